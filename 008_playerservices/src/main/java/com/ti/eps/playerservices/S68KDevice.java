/*
 * Converts assessment files into device application-variable files, and converts a returned
 * results variable into an XML file. QTI2appvarandSave checks the paths, has the shared
 * S68KAppvarFile build the payload, then calls WriteFile, which passes the payload to
 * LinkModules.makeAppvarfile; the send and emulator methods both go through it. usefiletoXML runs
 * the other way: it loads a variable, checks its four-byte ID, converts its text through the link,
 * writes XML and runs an XSLT transform. Methods return 0 on success or a fixed long error code.
 * Runtime parameters and error info live on the one S68KAppvarFile instance, so they persist
 * across calls.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.win32.Registry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class S68KDevice implements IPlay, Cloneable 
{
    S68KAppvarFile mFile = null;
    LinkModules mLink = null;
    Thread t1;
    /**
     * Variable ID passed to makeAppvarfile for built payloads.
     */
    public static final String varID68K = "ASMT"; 
    /**
     * ID that usefiletoXML requires in the first four bytes of a results variable.
     */
    public static final String uvarID68K = "USFL"; 
    public static final Logger mLogger = Logger.getLogger("Player Services");
    public static final Registry reg = new Registry();
    protected static String xsltpath = null;
    protected static String xtpath = null;
    
    static {
        // Both paths are resolved once, when the class loads; xsltpath is the stylesheet
        // usefiletoXML applies.
        xsltpath = reg.readRegStringValue( "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\Shared", "68Kanalysis", "C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\68Kanalysis.xslt");
        xtpath = reg.readRegStringValue( "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\Shared", "xt", "C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\xt.jar");
    }
    
    public S68KDevice( LinkModules linkObj ) {
        mLogger.log(Level.FINE, "In 68KDevice C'tor");
        mLink = linkObj;
        mFile = new S68KAppvarFile(mLink);
        mLogger.log(Level.FINE, "out of 68KDevice C'tor");
    }

    public S68KDevice( String mdeviceName) {
        // Create LinkModules obj here and make self.mFile have the handle
        mLogger.log(Level.FINE, "In Link Modules overloaded c'tor");
        // This constructor builds its own link and calls CoInitialize on it before the file object
        // is created with it.
        mLink = new LinkModules(mdeviceName, "", "");
        mLink.CoInitialize();
        mFile = new S68KAppvarFile(mLink);

    }

   
    /**
     * Returns 0, a code for a missing source or bad directory, one code per conversion exception
     * kind, or WriteFile's result. When the extension is stripped, the parameter is rebound to a
     * new buffer, so the caller's buffer does not receive WriteFile's appends.
     */
    public long QTI2appvarandSave(String source, StringBuffer appvarDestPath, intObject appvarSize, boolean ShowDialog, boolean CompletePathgiven) {        
        mLogger.log(Level.FINE, "Entering S68KDevice QTI2appvarandSave");
        
        //check if source file is a valid file
        File testsourcefile = new File(source); 
        if (testsourcefile.exists() == false) {
            mLogger.log(Level.SEVERE, "edcfile does not exist");
            return 2147942402L; 
        }  

        // check if destination path is a valid directory or not. If not then return error
        if (appvarDestPath.toString() != "") {                
             File destinationpath = new File(appvarDestPath.toString());
             // The directory check applies only when CompletePathgiven is true. Otherwise the path
             // names a file, and the text after its last dot is dropped so WriteFile can append
             // the device extension. For example, "C:\\out\\quiz.9xy" becomes "C:\\out\\quiz".
             if (destinationpath.isDirectory() != true && CompletePathgiven == true) {
                 mLogger.log(Level.SEVERE, "Invalid destination directory");
                 return 2147942667L; 
             }
             if (CompletePathgiven == false){
                int pos = appvarDestPath.lastIndexOf(".");
                 if (pos > 0) {
                     appvarDestPath = new StringBuffer(appvarDestPath.substring(0, pos));
                 }
             }
        }

        String filein = source;
        // fill data structure from input file
        try {
            mFile.FillStackData(filein, ShowDialog);
        } catch (java.io.IOException ioException) {
            mLogger.log(Level.SEVERE, ioException.toString());
            return 2147650722L; 
        } catch (QTIParsingException e) {
            mLogger.log(Level.SEVERE, e.toString());
            return 2349203461L; 
        } catch (AssessmentIncompleteException e) {
            mLogger.log(Level.SEVERE, e.toString());
            return 2349203463L;
        } catch (EDCCompatabilityException e) {
            mLogger.log(Level.SEVERE, e.toString());
            return 2349203465L;
        } catch (Throwable e) {
            mLogger.log(Level.SEVERE, e.toString()); //Throwable Exceptions are Generic Exceptions
            return 2147746310L;
        }

        //Write to file
        long retVal = WriteFile (appvarDestPath, CompletePathgiven);
        mLogger.log(Level.FINE, "After writefile - appvardestpath is:" + appvarDestPath.toString());

        if(retVal != 0)
        {
            mLogger.log(Level.SEVERE, "WriteFile returned failure");
            return retVal;

        }

        // appvarSize is optional; when given, it receives the payload length in bytes.
        if(appvarSize != null) {
            appvarSize.value = mFile.mStackDataArray.length; //set the return value
        }

        mLogger.log(Level.FINE, "Exiting S68KDevice QTI2appvarandSave");
        return retVal;
    }

    public long QTI2appvarandSend(String sourceFilePath, intObject appvarSize, boolean ShowDialog)
    {
        // An empty destination with CompletePathgiven false passes the empty path straight to
        // makeAppvarfile.
        long retVal = QTI2appvarandSave(sourceFilePath, new StringBuffer(""), appvarSize, ShowDialog, false);
        return retVal;        
    }

    public long QTI2appvarandSendtoEmul(String source, String imagefilePath, intObject appvarSize, boolean ShowDialog) {

        mLogger.log(Level.FINE, "Entering S68KDevice QTI2appvarandSendtoEmul");

        //terminate emulator here once, status is ignored
        mLink.StopEmul();

        mLogger.log(Level.FINE, "After call to StopEmul");

        long retVal = 0;
         // Create temp file here

       File tempFile = null;
       String tempFilePath = imagefilePath;
       try {
            // The temp file already has the device extension. Save strips it and WriteFile appends
            // getExt again on its own buffer, so the unchanged appvarDestPath here still names the
            // written file.
            tempFile = File.createTempFile("TXI", getExt());
            tempFilePath = tempFile.getPath();
            } 
       catch (IOException e) {
                    mLogger.log(Level.SEVERE, "Temp file creation failed");
                    return 2147650722L;
        }

        StringBuffer appvarDestPath = new StringBuffer(tempFilePath);
       
        retVal = QTI2appvarandSave(source, appvarDestPath, appvarSize, ShowDialog, false);
        if(retVal != 0)
        {
            mLogger.log(Level.SEVERE, "QTI2AppvarandSave returned failure");
            return retVal;

        }
          // Must spawn this thread here
        EmulRunnable player = new EmulRunnable();

        player.mLink = mLink;
        player.sourceTitle = mFile.mTitle;

        //set path for appvardestination + fileobject for imagespath
        player.appvarpath = appvarDestPath.toString();
        player.imagefilePath = imagefilePath + "\\";
        t1 = new Thread(player);
        t1.start();

        if (tempFile != null) {
            // Deletion happens at JVM exit, not now, so the emulator thread can still read the
            // file.
            tempFile.deleteOnExit();
        }

        mLogger.log(Level.FINE, "Exiting S68KDevice QTI2appvarandSendtoEmul");
        return retVal;
    }

    public long usefiletoXML(String appvarFile, StringBuffer outFolder, StringBuffer sErrorDate) {
        mLogger.log(Level.FINE, "In usefiletoCSV - 68KDevice");
        String dbgmsgstr = "input parameters: " + appvarFile + "," + outFolder + "," + sErrorDate;
        String strData = "";
        mLogger.log(Level.FINE, dbgmsgstr);
        long retVal = 0;
        try {
            //Initialize current month date for if it is empty
            if (sErrorDate.length() < 2) {
                TimeZone.getAvailableIDs();
                TimeZone tz = TimeZone.getTimeZone("US/Central");

                Calendar CurCal = new GregorianCalendar(tz);
                Date dt = new Date();
                CurCal.setTime(dt);

                sErrorDate.delete(0, sErrorDate.length());
                sErrorDate.append("" + CurCal.get(Calendar.YEAR) + "-" + (CurCal.get(Calendar.MONTH) + 1));
            }


            File f = new File(appvarFile);
            if (f.exists() == false) {
                return 2147942402L;
            }

            byte[] header = new byte[100];
            mLogger.log(Level.FINE, "Before calling loadappvar");
            // The link keeps the loaded variable; getVarData returns its bytes afterwards.
            retVal = mLink.loadAppvarfile(header, appvarFile);
            if(retVal != 0) {
                mLogger.log(Level.SEVERE, "Cannot load usefile appvar in 68K");                
                return retVal;
            }
            mLogger.log(Level.FINE, "done loading appvar");

            String varIDStr = "";
            byte[] fileData = mLink.getVarData();
            int varSize = fileData.length;
        	byte zeroChar = 0;
        	// A trailing zero byte is not part of the text.
        	if(fileData[varSize - 1] == zeroChar) {
        		varSize--;
        	}

            // The first four bytes, read as chars, form the ID. The rest is decoded before the ID
            // check.
            for (int idx = 0; idx < 4; idx++) {
                varIDStr = varIDStr + (char) (fileData[idx]);
            }

            byte[] textData = new byte[varSize - 4];
            System.arraycopy(fileData, 4, textData, 0, textData.length);
            strData = new String(textData, "TI-RAW");
            
            if (varIDStr.compareTo(uvarID68K) != 0) {
                mLogger.log(Level.SEVERE, "Not a valid content player appvar");
                return 2348941331L;
            }

            // On success the converted bytes are read back with getConvertedData and decoded as
            // UTF-16LE.
            retVal = mLink.convertText(mLink.getmdeviceName(), strData, "TIUni");            
            if(retVal != 0) {
                
                mLogger.log(Level.SEVERE, "ConvertText failed in 68K");
                return retVal;
            }


            byte[] convertedXMLData = mLink.getConvertedData();
            String strXML = new String(convertedXMLData, "UTF-16LE");

            File f1 = new File(appvarFile);
            String fileName = f1.getName();

            // Plain concatenation, so outFolder must end with a separator. For example,
            // "C:\\res\\" and "class1.89y" give "C:\\res\\class1.usf".
            String modFileName = fileName.substring(0, fileName.lastIndexOf("."));
            modFileName = outFolder.toString() + modFileName;

            //create a new file in the folder specified with the .usf extension
            FileOutputStream fopXMLTemp = new FileOutputStream(modFileName + ".usf");
            
            OutputStreamWriter xmlWriter = new OutputStreamWriter(fopXMLTemp, "UTF-8");


            // The written declaration matches the UTF-8 writer.
            String prepend = new String("<?xml version='1.0' encoding='UTF-8'?>\n");

            xmlWriter.write(prepend);
            xmlWriter.write(strXML);
            xmlWriter.close();

            // The transform's input and output name the same .usf file.
            String[] sa = new String[3];
            sa[0] = modFileName + ".usf";
            sa[1] = xsltpath;
            sa[2] = modFileName + ".usf";
            XMLTransformObject xto = new XMLTransformObject();
            boolean success = xto.startTransform(sa);
            if (!success) {
                mLogger.log(Level.SEVERE, "In 68K conversion - XML transformation failed");
                return 2349203467L;
            }
            // outFolder is reused to return the result file path to the caller.
            outFolder.delete(0, outFolder.length());
            outFolder.append(sa[0]);

            mLogger.log(Level.FINE, outFolder.toString());

           
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mLogger.log(Level.SEVERE, e.toString());
            return 2147942402L;
        } catch (IOException e) {
            e.printStackTrace();
            mLogger.log(Level.SEVERE, e.toString());
            return 2147650722L;
        }catch (Throwable e) {
            mLogger.log(Level.SEVERE, e.toString());
            return 2147746310L;
        }

        return 0;
    }

    /**
     * Widens each byte to a little-endian 16-bit unit with a zero high byte; for example, {0x41}
     * becomes {0x41, 0x00}. Write errors are printed, not thrown.
     */
    void WriteUnicode(FileOutputStream fout, byte[] uni) {
        byte[] newByte = new byte[uni.length * 2];
        int iCount = 0;
        for (byte unicode : uni) {
            newByte[iCount] = unicode; // low byte
            iCount++;
            newByte[iCount] = 0x00; // high byte
            iCount++;
        }
        try {
            fout.write(newByte);
        } catch (IOException e) {
           e.printStackTrace();
        }
    }

    public void setRuntimeparamObj(RuntimeParamObj runTimeObj) {
        mFile.runTime = runTimeObj;
    }

    public RuntimeParamObj getRuntimeparamObj() {
        return mFile.runTime;
    }

    public ErrorInfoObj getLastErrorInfo() {
        return mFile.errorInfo;
    }

    public long StopEmul( )
    {
        mLink.StopEmul();
        return 0L;
    }

    /**
     * Defaults to ".9xy"; two tests on the device name replace it.
     */
    public String getExt() {
        String fileExt = ".9xy";
        if(mLink.getmdeviceName().startsWith("TI-89")) {
            fileExt = ".89y";
        }
        if(mLink.getmdeviceName().compareTo("V200") == 0) {
            fileExt = ".v2y";
        }
        return fileExt;
    }

    /**
     * Appends the variable name to the directory only when a complete path was given, so that
     * directory must end with a separator. The extension is appended afterwards whatever
     * makeAppvarfile returns, so the caller's buffer ends up holding the final file path.
     */
    protected long WriteFile(StringBuffer appvarDestPath, boolean bCompletePathgiven) {
       
        mLogger.entering(this.getClass().getName(), "In 68KDevice Writefile ftn");        

        long lRetVal = -1;
        
        if (appvarDestPath.toString() != "" && bCompletePathgiven == true) {            
            appvarDestPath.append(mFile.mAppvarName);
        }
        
        
        lRetVal = mLink.makeAppvarfile(mFile.mStackDataArray, appvarDestPath.toString(), mFile.mAppvarName, varID68K);
        
        String dbgmsg = "makeAppvarfile returned  :" + Long.toString(lRetVal);
        mLogger.log(Level.FINE, dbgmsg);
        appvarDestPath.append(getExt());
        return lRetVal;
    }    
}
