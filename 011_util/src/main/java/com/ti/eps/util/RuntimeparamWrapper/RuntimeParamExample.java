package com.ti.eps.util.RuntimeparamWrapper;

import com.ti.nav.uiUtil.RunTimeParamsObject;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example program for the run-time parameters dialog: shows it for a file to send to a device
 * and prints the parameters chosen, or that none were.
 * Usage: RuntimeParamExample deviceFileName deviceFolder memoryLocation(0 RAM|128 Archive) assessmentType(0 Self Check|1 Exam)
 */
public class RuntimeParamExample {

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final RuntimeParam param = new RuntimeParam(new JFrame("RuntimeParamExample"), "Send to Device");
				param.addRuntimeparamListener(new RuntimeparamListener() {
					public void onCompletion(RuntimeparamEvent event) {
						RunTimeParamsObject rtp = param.getRTPObject();
						if (rtp == null) {
							System.out.println("No parameters chosen");
						} else {
							System.out.println("File " + rtp.getDeviceFileName() + ", folder " + rtp.getDeviceFolder()
									+ ", memory " + rtp.getMemoryLocation() + ", type " + rtp.getAssessmentType()
									+ ", login " + rtp.getRequireDeviceLogin());
						}
						System.exit(0);
					}
				});
				param.showRTPropertiesDlg(args[0], args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
			}
		});
	}
}
