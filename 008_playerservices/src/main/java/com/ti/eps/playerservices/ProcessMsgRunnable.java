/*
 * Handles one request taken from the socket bridge. run() splits the title bytes into a device id,
 * two port strings and a command name, then builds and initializes a LinkModules for that device.
 * It picks a device handler from the name the link reports, and dispatches on the command. Each
 * command parses the comma-separated text bytes as its arguments, removes the message from the
 * bridge by nMsgID, calls the handler and sends a "Reply" carrying the result code to strFrom.
 * run() relies on sb, strTitle, strText, strFrom and nMsgID being set before it is called.
 */
package com.ti.eps.playerservices;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Processes a single message received through the socket bridge and sends
 * the reply back to the sender.
 */
class ProcessMsgRunnable implements Runnable
{
    public static final Logger mLogger =
            Logger.getLogger("Player Services");

    /**
     * Used only to look up this message's index in the bridge so it can be removed from the
     * bridge's message list.
     */
    int nMsgID ;
    int nSenderMsgID ;
    int nAppSpecific;
    byte strFrom[];
    byte strTitle[];
    byte strText[];
    SocketBridge sb ;
    /**
     * Static, so one handler is shared by every instance. Each run() replaces it, and sets it to
     * null when the device name is not recognized.
     */
    static IPlay i;

    LinkModules link = null;

// Supported Devices
    public static final String TIDEVICE83PLUS = "TI-83P";
    public static final String TIDEVICE89 = "TI-89";
    public static final String TIDEVICE92P = "TI-92P";
    public static final String TIDEVICE73 = "TI-73";
    public static final String TIDEVICEV200 = "V200";
    public static final String TIDEVICETIV200 = "TI-V200";


    /**
     * Builds a link named "NoDevice", initializes it and asks it to detect a connected device. The
     * result is stored in the link field as well as returned.
     */
    public LinkModules getDeviceObject()
    {
        link = new LinkModules();
        link.mdeviceName = "NoDevice";
        link.CoInitialize();
        link.detectDeviceConnected();
        return link;
    }

    public void run()
    {

        mLogger.log(Level.FINE,"In run");
        mLogger.log(Level.FINE, "strTitle" + strTitle);
        // Decodes the title bytes with the platform default charset.
        String Title = new String( strTitle);
        // Title is in format deviceid,comport,usbport,message,parameters
        // Parse the Title to get device information
        String[] mainarg = Title.split(",");
        // At least four comma-separated fields are needed, because indexes 0 to 3 are read. A
        // shorter title throws ArrayIndexOutOfBoundsException before any reply is sent.
        mLogger.log(Level.FINE, "mainarg 0" + mainarg[0]);
        String deviceId = mainarg[0];
        // "TI-V200" is turned into "V200" before the link is built, so the link is only ever given
        // the short form.
        if(deviceId.compareTo(TIDEVICETIV200) == 0)
        {
            deviceId = TIDEVICEV200;
        }
        link = new LinkModules( deviceId, mainarg[1], mainarg[2]);
        link.CoInitialize();
        // The handler is chosen from the name the initialized link reports, not from the raw id in
        // the title.
        String deviceName = link.mdeviceName;
        mLogger.log(Level.FINE, "deviceName =" + deviceName);

        if( (deviceName.compareTo(TIDEVICE83PLUS)) ==0
                || ( deviceName.compareTo(PSModule.TIDEVICE83PLUSSE) ) == 0
                    || ( deviceName.compareTo(PSModule.TIDEVICE84PLUS) ) == 0
                    || ( deviceName.compareTo(PSModule.TIDEVICE84PLUSSE) ) == 0)
        {
            mLogger.log(Level.FINE, "Before creating Z80Device");
            i  = new Z80Device( link);
            mLogger.log(Level.FINE, "After creating Z80Device");
        }

        else if( (deviceName.compareTo(TIDEVICE89) ) == 0
                || ( deviceName.compareTo(TIDEVICE92P) ) == 0
                    || ( deviceName.compareTo(TIDEVICEV200) ) == 0
                    || ( deviceName.compareTo(TIDEVICETIV200)) == 0
                    || ( deviceName.compareTo(PSModule.TIDEVICE89T)) == 0)
        {
            mLogger.log(Level.FINE, "Before creating 68KDevice");
            i = new S68KDevice( link);
            mLogger.log(Level.FINE, "Before creating 68KDevice");
        }

        else
        {
            // With no handler, every command below except Quit replies TI_DATA_DEVICETYPE_INVALID
            // instead of calling into a device.
            i = null;

            mLogger.log(Level.FINE,"Device not supported");
        }





        String message = mainarg[3];
        int MESSAGE_LENGTH = message.length();
        if(message.equals("QTI2appvarandSave"))
        {
            // Six fields are needed (indexes 0 to 5) and a seventh is optional. For example,
            // "quiz.xml,FOLDER,1,0,MEM_ARCHIVE,Examination" gives saveConfig true, forceAppVar
            // false, archive memory and the exam stack type.
            String[] param = new String( strText).split(",");

            // Make sure that message is removed from the list
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );

            // Process the message
            long retCode = 0;
            // parameter structure = filename,devicefolder,force,send
            // ,memory,querytype
            boolean forceAppVar = true;
            boolean saveConfig = false;
            // Only an exact "0" turns forcing off. Any other value keeps the default of true.
            if((param[3].compareTo("0")) == 0)
            {
                forceAppVar = false;
            }

            // Only an exact "1" turns saving on.
            if((param[2].compareTo("1")) == 0)
            {
                saveConfig = true;
            }
            // Passed as a mutable buffer, so the reply sends whatever the handler leaves in it.
            StringBuffer deviceFolder = new StringBuffer(param[1]);
            RuntimeParamObj obj = new RuntimeParamObj();
            // Any value other than these two leaves the stack type at the object's default.
            if(param[5].compareTo("Examination") == 0)
            {
                obj.setStackType( RuntimeParamObj.STACKTYPE_EXAM );
            }
            else if( param[5].compareTo("Self Check") == 0)
            {
                obj.setStackType( RuntimeParamObj.STACKTYPE_SELFASSES );
            }
            // Memory Type.
            if(param[4].compareTo("MEM_RAM") == 0)
            {
                obj.setMemoryType( (byte)RuntimeParamObj.MEMORY_TYPE_RAM);
            }
            else if(param[4].compareTo("MEM_ARCHIVE") == 0)
            {
                obj.setMemoryType((byte)RuntimeParamObj.MEMORY_TYPE_ARCHIVE);
            }
            // The internal name is set only when a seventh field exists and is not empty.
            if(param.length > 6)
                if(!param[6].equals(""))
                    obj.setInternalName(param[6]);
            if ( i != null)
            {   i.setRuntimeparamObj(obj);
                retCode = i.QTI2appvarandSave( param[0],
                    deviceFolder,
                    null,
                    saveConfig,
                    forceAppVar);
            }
            else
            {
               retCode = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
            }
            // The reply reads "folder,code", for example "FOLDER,0".
            StringBuffer Messg = new StringBuffer();
            Messg.append(deviceFolder.toString());
            Messg.append(",");
            Messg.append(retCode);
            sb.SendMessage( strFrom, "Reply".getBytes(), Messg.toString().getBytes(), 0);
        }
        else if (message.equals("usefiletoXML"))
        {
            mLogger.log(Level.FINE,"In SocketBridge UsefiletoXML");
            Title = new String( strText);
            mLogger.log(Level.FINE,Title);
            String[] param = Title.split(",");
            // Make sure that message is removed from the list
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );

            // Process the message
            long retCode = 0;
            StringBuffer quesTypes = new StringBuffer("");
            // Question types are copied only when a third field exists and has more than one
            // character. Otherwise the buffer stays empty.
            if(param.length > 2)
            {
                if(param[2].length() > 1)
                    quesTypes.append( param[2]);
            }
            // Like the folder buffer in the save command, this buffer may be rewritten by the
            // handler, and its final contents are echoed in the reply.
            StringBuffer deviceFolder = new StringBuffer(param[1]);
            String message2 = new String("just before calling device usefiletoXML args[0] = " + param[0]);
            if (i != null)
            {
                mLogger.log(Level.FINE, message2);
                retCode = i.usefiletoXML(param[0],
                                        deviceFolder,
                                        quesTypes);
                mLogger.log(Level.FINE,deviceFolder.toString());
            }
            else
            {
                retCode = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
            }
            // The reply reads "types,folder,code". When there are no question types, the reply
            // starts with a comma.
            StringBuffer Messg = new StringBuffer();
            Messg.append(quesTypes.toString());
            Messg.append(",");
            Messg.append(deviceFolder.toString());
            Messg.append(",");
            Messg.append(retCode);
            sb.SendMessage( strFrom, "Reply".getBytes(), Messg.toString().getBytes(), 0);
        }
        else if (message.equals("QTI2appvarandSend"))
        {
            String[] param = new String( strText).split(",");
            // Make sure that message is removed from the list
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );

            // Process the message
            long retCode = 0;
            if ( i != null)
            {
              // Boolean.parseBoolean gives true only for "true" in any letter case. Every other
              // value, including "1", becomes false.
              retCode = i.QTI2appvarandSend(param[0],
                                        null,
                                        Boolean.parseBoolean(param[1]) );
            }
            else
            {
               retCode = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
            }
            // The reply body is only the numeric return code.
            StringBuffer Messg = new StringBuffer();
            Messg.append("");
            Messg.append(retCode);
            sb.SendMessage( strFrom, "Reply".getBytes(), Messg.toString().getBytes(), 0);
        }
        else if( message.equals("QTI2appvarandSendtoEmul") )
        {
            String[] param = new String( strText).split(",");
            // Make sure that message is removed from the list
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );

            // Process the message
            long retCode = 0;
            if( i != null)
            {
              // Three fields are read here: two string arguments and a flag parsed the same way as
              // in the send command.
              retCode = i.QTI2appvarandSendtoEmul(param[0],
                                            param[1],
                                            null,
                                            Boolean.parseBoolean(param[2]) );
            }
            else
            {
               retCode = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
            }
            StringBuffer Messg = new StringBuffer();
            Messg.append("");
            Messg.append(retCode);
            sb.SendMessage( strFrom, "Reply".getBytes(), Messg.toString().getBytes(), 0);
        }
        else if(message.equals("SetRuntimeParam"))
        {
            String[] param = new String( strText).split(",");
            // Make sure that message is removed from the list
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );

            // Process the message
            long retCode = 0;
            // Three fields are required. Integer.parseInt throws NumberFormatException on
            // non-numeric input, and in that case no reply is sent.
            RuntimeParamObj obj = new RuntimeParamObj();
            obj.setStackType( Integer.parseInt(param[0]) );
            obj.setStackEcho( Boolean.parseBoolean(param[1]) );
            obj.setDeleteOption( Integer.parseInt(param[2]) );
            // The new settings replace the current handler's runtime parameters. The reply code
            // stays 0 when a handler exists.
            if (i != null)
                i.setRuntimeparamObj(obj);
            else
                retCode = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
            StringBuffer Messg = new StringBuffer();
            Messg.append("");
            Messg.append(retCode);
            sb.SendMessage( strFrom, "Reply".getBytes(), Messg.toString().getBytes(), 0);
        }
        else if (message.equals("Quit") )
        {
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );
            mLogger.log(Level.FINE,"quiting");
            // Sets the bridge's quit flag. No reply is sent for this command.
            sb.m_quitSelf = true;
        }
        else{
            // Unrecognized commands are removed from the bridge without any reply.
            sb.RemoveMessage( sb.GetMessageIndex( nMsgID) );
        }
    }
}
