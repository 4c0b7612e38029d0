/*
 * Shows a run-time parameters dialog for a device file and tells registered listeners when it
 * closes. showRTPropertiesDlg fills a RunTimeParamsObject and opens RunTimeParamsDialog with an
 * inner listener. When the dialog closes, that listener calls onRTParamsDialogClose. It keeps the
 * dialog's parameters in m_rtp only on OK, disposes the dialog, then notifies each
 * RuntimeparamListener, and callers read the result through getRTPObject.
 */
package com.ti.eps.util.RuntimeparamWrapper;

import com.ti.nav.uiUtil.RTParamsDialogEvent;
import com.ti.nav.uiUtil.RTParamsDialogListener;
import com.ti.nav.uiUtil.RunTimeParamsDialog;
import com.ti.nav.uiUtil.RunTimeParamsObject;

import java.util.EventListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

public class RuntimeParam {

    private EventListenerList eventListeners = new EventListenerList();
    /**
     * Holds the parameters of the last dialog closed with OK; it is null until then, and a
     * cancelled dialog leaves the previous value in place.
     */
    public RunTimeParamsObject m_rtp = null;
    private JFrame m_appFrame = null;
    private String m_title= "";
    
	public RuntimeParam(JFrame frame, String dlgtitle) {
		m_appFrame = frame;
		m_title = dlgtitle;
	}
	
    // Builds the run-time parameters for the device and shows the properties dialog
    public void showRTPropertiesDlg(String devfileName, String devfolder,int memType, int asmtType) {


        RunTimeParamsObject runTimeParams = new RunTimeParamsObject();

        runTimeParams.setIsEdc(true);
        runTimeParams.setDeviceFileName(devfileName);
        runTimeParams.setDeviceFolder(devfolder);
        runTimeParams.setMemoryLocation(memType);
        runTimeParams.setAssessmentType(asmtType);

        RunTimeParamsDialog propDlg;
        propDlg = new RunTimeParamsDialog(m_appFrame, m_title, runTimeParams);
        propDlg.addRTParamsDialogListener(new MyRTParamsDialogListener());
        propDlg.setVisible(true);
    }

    public void onRTParamsDialogClose(RTParamsDialogEvent evt) {
        // The completion state of this event is never set here, so it keeps the int default 0, the
        // value of STATE_OK.
        RuntimeparamEvent event = new RuntimeparamEvent(this);
        RunTimeParamsDialog dlg = (RunTimeParamsDialog)evt.getSource();
        if (evt.getAction() == JOptionPane.OK_OPTION) {
                m_rtp = dlg.getRunTimeParameters();
        }
        
        // The dialog is disposed before listeners run, so they see the result only through
        // getRTPObject.
        dlg.dispose();
        dlg = null;
        fireRuntimeparamEvent(event);
    }

    public RunTimeParamsObject getRTPObject() {
    	return m_rtp;
    }
    
    public void addRuntimeparamListener(RuntimeparamListener listener) {
        // listenerClass is resolved by name on first use and then shared by all instances as the
        // key for adding, removing and firing listeners.
        eventListeners.add((listenerClass==null?
                (listenerClass=classForName("com.ti.eps.util.RuntimeparamWrapper.RuntimeparamListener")):listenerClass), 
                listener);
}

    public void removRuntimeparamListener(RuntimeparamListener listener) {
        eventListeners.remove((listenerClass==null?(listenerClass=classForName("com.ti.eps.util.RuntimeparamWrapper.RuntimeparamListener")):listenerClass), 
               		listener);
   	}
    
	private void fireRuntimeparamEvent(RuntimeparamEvent event) {
		EventListener[] listenerList = eventListeners.getListeners((listenerClass==null?(listenerClass=classForName("com.ti.eps.util.RuntimeparamWrapper.RuntimeparamListener")):listenerClass));
		int n = listenerList.length;
		// Listeners are called in the order they were added.
		for (int i = 0; i < n; i++)
			((RuntimeparamListener) listenerList[i]).onCompletion(event);
	}
	
	static Class classForName(String shrtClassName) {
		try {
			return Class.forName(shrtClassName);
		}
		catch (ClassNotFoundException cnfe) {
			// A missing listener class becomes an unchecked error, so callers need no throws
			// clause.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
    }
   
	static Class listenerClass;

    class MyRTParamsDialogListener implements RTParamsDialogListener {
        public void onDialogClose(RTParamsDialogEvent evt) {
            onRTParamsDialogClose(evt);
        }
    }
}
