/*
 * Builds a calculator application-variable (appvar) file from an assessment content file and
 * either saves it, sends it over the link or hands it to an emulator thread, and turns a returned
 * binary use-file appvar back into XML. QTI2appvarandSave is the core path: it checks the paths,
 * has the shared Z80AppvarFile fill its stack data from the content, then WriteFile passes those
 * bytes to LinkModules to create the file; the send and emulator methods call it with fixed
 * destination arguments. usefiletoXML loads a use-file through mLink, walks its tagged records
 * into a header and a list of item responses, writes them ordered by section and item, and runs an
 * XSLT transform over the result. Methods report status as a long, zero on success and a fixed
 * code per failure. The send and write paths read the memory type from mFile's runtime parameters
 * object.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.win32.Registry;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements IPlay by pairing one link-module wrapper with a Z80AppvarFile built on that same
 * link.
 */
public class Z80Device implements IPlay, Cloneable 
{

	/**
	 * Holds the built stack data, appvar name, title, runtime parameters and error info that the
	 * save, write and getter methods share.
	 */
	Z80AppvarFile mFile = null;
	/**
	 * Performs file creation, emulator control and text conversion; the same instance is shared
	 * with mFile and with each emulator thread.
	 */
	LinkModules mLink = null;
   
	/**
	 * Set to the most recently started emulator thread; a later emulator send replaces it, and
	 * nothing here joins it.
	 */
	Thread t1;

	/**
	 * Record tags in a use-file: each record starts with one tag byte, and the layout after it
	 * differs by tag as parsed in usefiletoXML.
	 */
	public static final byte TAG_APPVAR_VERSION = (byte)0x29;
	public static final byte TAG_GUID = (byte)0x01;
	public static final byte TAG_REVISION = (byte)0x2e;
	public static final byte TAG_FILENAME = (byte)0x1f;
	public static final byte TAG_SERIAL_NUM = (byte)0x2a;
	public static final byte TAG_STUDENT_ID = (byte)0x2b;
	public static final byte TAG_VERSION = (byte)0x02;
	public static final byte TAG_TYPE = (byte)0x08;
	public static final byte TAG_AUTO_DELETE = (byte)0x0a;
	public static final byte TAG_END_HEADER = (byte)0x0b;

	public static final byte TAG_ITEM_RESPONSE = (byte)0x2c;
	public static final byte TAG_FIB_RESPONSE =  (byte)0x24;
	public static final byte TAG_TEXT_RESPONSE =  (byte)0x26;
	public static final byte TAG_NUMERIC_RESPONSE = (byte)0x27;
	public static final byte TAG_MULTIPLE_RESPONSE = (byte)0x23;
	public static final byte TAG_EXPLANITORY_RESPONSE = (byte)0x28;
	
	/**
	 * Ends the record loop in usefiletoXML as soon as it is read.
	 */
	public static final byte TAG_END_RESPONSES = (byte)0x07;
	
	/**
	 * Expected value of the first four bytes of a use-file's variable data, read little-endian.
	 */
	public static final int USEFILE_APPVARID_Z80 = (int)0x0576616e;

	//logging
	static public final Logger mLogger = Logger.getLogger("Player Services");

	//reading the .xslt file location from registry
	static protected String xsltpath = null;
	static protected String xtpath = null;
	static public final Registry reg = new Registry();

	static {
		// Read once at class load; xsltpath is the stylesheet passed to the transform at the end
		// of usefiletoXML.
		xsltpath = reg.readRegStringValue("HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\Shared", "Z80analysis",
				"C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\Z80analysis.xslt");
		xtpath = reg.readRegStringValue("HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\Shared", "xt",
				"C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\xt.jar");
	}
	
   /**
    * Creates a private link for the named device and initializes it with CoInitialize before the
    * Z80AppvarFile is built on it.
    */
   public Z80Device(String deviceName)
	{
	   mLink = new LinkModules( deviceName, "", "");
	   mLogger.log(Level.FINE,"Before CoInitialize");
	   mLink.CoInitialize();
	   mLogger.log(Level.FINE,"After CoInitialize");
	   mFile = new Z80AppvarFile(mLink);
	}
	
   /**
    * Uses a caller-supplied link without calling CoInitialize, so the caller owns its setup.
    */
   public Z80Device(LinkModules lnkModules )
   {   
	   mLogger.log(Level.FINE,"In Z80Device C'tor");  
	   mLink = lnkModules;
	   mFile = new Z80AppvarFile(mLink );
	   mLogger.log(Level.FINE,"out of Z80Device C'tor");  
   }
   
	/**
	 * Fills the stack data from the content file, then writes it. With compatibleWithNative the
	 * destination must be an existing directory and WriteFile adds the appvar name; otherwise the
	 * destination's extension is removed first, so "out\quiz1.8xv" becomes "out\quiz1" and
	 * WriteFile appends ".8xv" again. Each failure returns its own code.
	 */
	public long QTI2appvarandSave(String edcfilepath, 
								  StringBuffer appvardestpath, 
								  intObject appvarsize,
								  boolean compressSceremVars,
								  boolean compatibleWithNative)
	{
	 	mLogger.log(Level.FINE,"Entering Z80Device QTI2appvarandSave");
		
		/*
		 * Check if the edc exists
		 */
		File f = new File(edcfilepath);
	 	// A missing content file stops the method before any build work starts.
	 	if(!f.exists()){
	 		mLogger.log(Level.SEVERE,"edcfile does not exist");
	 		return 2147942402L;
	 	}
	 	
	 	if(appvardestpath.toString() != ""){
	 		/*
	 		 * Check destpath existance.
	 		 */
	 		File destfile = new File(appvardestpath.toString());
	 		if (compatibleWithNative && !destfile.isDirectory()){
		 		mLogger.log(Level.SEVERE,"Invalid destination directory");			 		
		 		return 2147942667L;				
	 		}
	 		else if(!compatibleWithNative){
	 			//take off the extension
	 			int extindex = appvardestpath.lastIndexOf(".");
	 				// Requiring extindex > 0 leaves names with no dot, or only a leading dot,
	 				// unchanged.
	 				if ( extindex > 0 ) {
	 					appvardestpath = new StringBuffer( appvardestpath.substring(0,
	 							extindex) );	 			
	 			}
	 		}	
	 	}
	
	
	
	try {
	        		 
		String appvarName = edcfilepath;
		    	
      
		// FillStackData sets mFile.mstackDataArray and mAppvarName, which WriteFile needs; each
		// exception type maps to its own return code, and any other Throwable gets a catch-all
		// code.
		mFile.FillStackData(appvarName,compressSceremVars);
		
	} catch (IOException e) {
		mLogger.log(Level.SEVERE,e.toString());
		return 2147650722L;	
	} catch (QTIParsingException e) {
		mLogger.log(Level.SEVERE,e.toString());			
		return 2349203461L;

	} catch (AssessmentIncompleteException e) {
		mLogger.log(Level.SEVERE,e.toString());			
		return 2349203463L;

	} catch (EDCCompatabilityException e) {
		mLogger.log(Level.SEVERE,e.toString());
		return 2349203465L;
	}
	catch (Throwable e) {
		mLogger.log(Level.SEVERE,e.toString());
		return 2147746310L;
	}
	
	// Writing runs only after a successful build; a non-zero link code is returned unchanged.
	long retval = WriteFile(appvardestpath,compatibleWithNative);
	 mLogger.log(Level.FINE,"After writefile - appvardestpath is:" + appvardestpath.toString());
	if (retval != 0) { 
	 	String strmsg = "Writefile returned : " + retval;
	        mLogger.log(Level.SEVERE,strmsg);
		return retval; 
	}else
	{   
		// appvarsize is optional; when given it receives the length of the built stack data, not
		// the size of the written file.
		if(appvarsize != null){
			appvarsize.value = mFile.mstackDataArray.length;
		}
	}

	mLogger.log(Level.FINE,"Exiting Z80Device QTI2appvarandSave");
	
	return 0;

	}
	
   /**
    * Builds in non-native mode with an empty destination. If the runtime parameters carry no
    * memory type, the link's memory type is set to -128 here, and WriteFile then leaves it alone
    * because getMemoryType is still null.
    */
   public long QTI2appvarandSend(String edcfilepath, 
			  					 intObject appvarsize,			  					 
			  					 boolean compressSceremVars)
  {
   		if(mFile.runTime.getMemoryType() == null){
   			this.mLink.setmemType((byte) -128);
		}
		return QTI2appvarandSave(edcfilepath,
								 new StringBuffer(""),
								 appvarsize,
								 compressSceremVars,
								 false);
  }//QTI2appvarandSend
	
	
	/**
	 * Stops any running emulator, builds the appvar into a fresh temp file, then starts an
	 * EmulRunnable thread that loads it together with the given image file.
	 */
	public long QTI2appvarandSendtoEmul(String edcfilepath, 
			  							String imagefilePath,
			  							intObject appvarsize,
			  							boolean compressSceremVars)
  {
		mLogger.log(Level.FINE,"Entering Z80Device QTI2appvarandSendtoEmul");
	long rc = 0;
		
	/*
	 * Stop any running emulators before starting this one. 
	 * 
	 * Ignore the status.
	 */
	mLink.StopEmul();
	
	
	//create a temp file for the appvar
	File dummyfile;
		try {
		// QTI2appvarandSave strips the ".8xv" extension and WriteFile adds it back, so the appvar
		// is written to this temp file's own path, which is also the path handed to the thread.
		dummyfile = File.createTempFile("TXI",".8xv" );
		}
		catch (IOException e)
		{
		    mLogger.log(Level.SEVERE,"Temp file creation failed");
			return 2147650722L;
		}
		String tempapppath = dummyfile.getPath();
		
		//generate the appvar for the app to load
   		StringBuffer destpath = new StringBuffer(tempapppath);
   		// A build failure returns before any thread is started.
   		rc = QTI2appvarandSave(edcfilepath, 
				 			   destpath, 
				 			   appvarsize, 
				 			   compressSceremVars, 
				 			   false);
		if ( rc != 0 ) {
			mLogger.log(Level.SEVERE,"QTI2AppvarandSave returned failure");
			return rc;
		}
		//start the thread and go
   	    EmulRunnable runObj = new EmulRunnable();
   	    
	    
   	    // The runnable shares this device's link and gets the content title and both file paths,
   	    // all set before start.
   	    runObj.mLink = this.mLink;
		runObj.sourceTitle = mFile.mTitle;
 	    runObj.appvarpath = destpath.toString();
 		runObj.imagefilePath =  imagefilePath;
 		//start the emulator
 		t1   = new Thread( runObj );
 		t1.start();
		// The temp file is deleted only when the JVM exits, so the emulator thread can still read
		// it after this method returns.
		if(dummyfile != null)
			dummyfile.deleteOnExit();

		mLogger.log(Level.FINE,"Exiting Z80Device QTI2appvarandSendtoEmul");
		return rc;
  } //QTI2appvarandSendtoEmul
	
	//OPTIONALS

	public long StopEmul() {
		
			
		mLogger.entering("Z80Device","StopEmul"); 
		mLogger.log(Level.FINE,"In Stop Emul");
		
		// Delegates to the link and always returns 0, whatever the link reports.
		mLink.StopEmul(); 
			
		
		mLogger.exiting("Z80Device","StopEmul");
		return 0;
	}
	
	
	// Converts the raw binary usefile appvar to xml.
	// GUIDs in ERF format are converted to hex here.
	public long usefiletoXML(String usefilePath, 
							 StringBuffer outputDirpath ,
							 StringBuffer mGMTdateandTime)
	{


		mLogger.log(Level.FINE,"In usefiletoXML - Z80Device");
		

		/*
		 * required items: appvar version, serial number and assessment type
		 */
		boolean assessmentTypeSet = false;
		// Set by the first TAG_END_HEADER record; a second such record ends the loop.
		boolean endResponseReached = false;
		boolean serialNumSet = false;
		try {
				 // When the caller's buffer holds fewer than 2 characters it is replaced with year
				 // and month in the US Central zone; the month is 0-based plus 1 and not padded,
				 // so March gives "<year>-3".
				 if(mGMTdateandTime.length() < 2)
				 {
					 TimeZone.getAvailableIDs();
					 TimeZone  ztimezone = TimeZone.getTimeZone("US/Central");
					 Calendar devicetime = new GregorianCalendar(ztimezone);
					 Date curretnTime = new Date();	
					 devicetime.setTime(curretnTime);
					 mGMTdateandTime.delete(0, mGMTdateandTime.length());
					 mGMTdateandTime.append(
						//Calendar.YEAR
						devicetime.get(1) +  "-" + 
						//Calendar.MONTH
						(devicetime.get(2) + 1)								
						);
			}
			File file = new File(usefilePath);
			// A missing use-file returns before any output file is created.
			if(!file.exists()){
				return 2147942402L;
			}
			
			
			// make sure it is a correct appvar
			// the first 4 bytes should be the appvar id (0x0576616e)
			
		
			byte[] data = new byte[100];
			mLogger.log(Level.FINE,"Before calling loadappvar");								
			// Parsing reads the loaded bytes back from mLink.getVarData(), not from the local
			// buffer passed here.
			long retvalue = mLink.loadAppvarfile(data, usefilePath);
						
			if (retvalue != 0) {
	
				mLogger.log(Level.SEVERE,"Cannot load usefile appvar in Z80");
								return retvalue;
			}
			mLogger.log(Level.FINE,"done loading appvar");								
			
			long appvarId	=  0;						
			byte[] data1 = mLink.getVarData();
	
			// Little-endian assembly: bytes 6e 61 76 05 give 0x0576616e, the value the next check
			// expects.
			appvarId  |= ((int)data1[0]) ;
			appvarId |= ((int)data1[1] << 8);
			appvarId |= ((int)data1[2] << 16);
			appvarId |= ((int)data1[3] << 24);
			mLogger.log(Level.FINE,Long.toString(appvarId));
			if (appvarId != USEFILE_APPVARID_Z80) {
				mLogger.log(Level.SEVERE,"Z80 -Not a valid content player appvar");
								return 2348941331L;
			}
			
			//create the xml file
			String newfilename = file.getName();	
			// Output is the use-file's name without extension plus ".usf", joined directly to
			// outputDirpath, so that path needs its trailing separator.
			newfilename =  newfilename.substring(0, newfilename.lastIndexOf("."));
		    FileOutputStream outf = new FileOutputStream(outputDirpath.toString() + newfilename + ".usf");
			XMLWriter 		 xmlWriter = new XMLWriter(outf,"UTF-8");
			
			
			//parse the tags
			
			
			int tag = data1[4];
			int dataIndex = 6 +tag ;
			boolean endHeader = false;
	
			String outString = "";
			String studentIdString = "";
			String versionString = "";
	
			int standAloneVersion = 0;
			String guIdString = "";
	
			boolean autodeleteSet = false;
			boolean assessmentTypeSEt = false;
			boolean appvarVersionSet = false; 
			Vector itemResponseAr = new Vector();
			long section,item;
			// The Header element stays open until a TAG_END_HEADER record.
			xmlWriter.start("Usefile", 2); 
			xmlWriter.start("Header"); 
			ItemResponse mItemResponse;
			// Response records attach to the current item; any that come before the first item
			// record go to this placeholder, which is never added to the list.
			mItemResponse = new ItemResponse();
			while(!endHeader )
			{
				switch (data1[dataIndex])
				{
				case (TAG_GUID):
				{
						dataIndex++;//move pass tag
						// GUID length is two bytes little-endian, e.g. 0x10 0x00 gives 16.
						tag = (data1[dataIndex++]&0xff) + ((data1[dataIndex++]&0xff)<<8);
						guIdString = new String(data1, dataIndex, tag);
						outString = "";
						try {
							outString = guIdString.substring(0,3);
						} catch (IndexOutOfBoundsException e) {
							//too short for the ERF prefix
						}
						// An "ERF" prefix is kept as text and the remaining tag-3 bytes become
						// two-digit lowercase hex, e.g. 0x0a 0xff gives "0aff"; any other GUID is
						// decoded as raw text and its bytes skipped.
						if (outString.compareToIgnoreCase("ERF") == 0)
						{
						//keep the prefix and append the rest as hex
						dataIndex = dataIndex + 3;
						for(int i = 0; i<tag-3;i++)
						{
							String dummy = Integer.toHexString((data1[dataIndex++])&0xff);
							if(dummy.length() == 1)
								outString += "0";
							outString += dummy;
						}
						guIdString = outString;
					}
					else
					{
						dataIndex = dataIndex + tag;
					}
				xmlWriter.leaf("Guid", guIdString);
				 
				break;	
				}
				
		   			case (TAG_VERSION):
				
		   				dataIndex++;//move pass tag
		   				// One length byte, then that many bytes taken as characters.
		   				tag = data1[dataIndex++]&0xff;
		   				for(int i = 0;i<tag;i++)
		   				{		   					
		   					char revision = (char)data1[dataIndex++];
		   					versionString += revision;	
		   				}	
							
						break;
				case TAG_END_RESPONSES:
					dataIndex++;//move pass tag
					endHeader = true;
						break;
				// Type byte 1 gives "eXamination", 2 gives "Erf", anything else "SelfAssess"; this
				// sets the assessment type required at the end.
				case TAG_TYPE:
						outString = "SelfAssess";
						dataIndex++;//move pass tag
						tag = data1[dataIndex++];
						if (tag == (byte)0x01)
							outString = "eXamination";
						else if (tag == (byte)0x02)
							outString = "Erf";
						xmlWriter.leaf("AssessmentType", outString);
						assessmentTypeSEt = true;		
						assessmentTypeSet = true;
						break;
		   			case (TAG_AUTO_DELETE):
				
		   				dataIndex++;//move pass tag
		   				tag = data1[dataIndex++];
		   				// Values other than 0 and 1 are written as 2.
		   				if(tag != 0 && tag != 1)
		   					tag = 2;
							
						xmlWriter.leaf("AutoDelete", Integer.toString((int)tag));		
						autodeleteSet = true;
						break;
						
						
		   			// No length byte; the single byte after the tag is written as a signed
		   			// decimal.
		   			case (TAG_APPVAR_VERSION):
						dataIndex++;//move pass tag
						outString = Byte.toString(data1[dataIndex]);
						dataIndex++;//move pass it again
						xmlWriter.leaf("aPpvarversion", outString);
						appvarVersionSet = true;
						break;
	
					case TAG_REVISION:
						
						
						dataIndex++;//move pass tag
						
						// Two bytes little-endian, no length byte: 0x2c 0x01 gives 300.
						standAloneVersion = (data1[dataIndex++])&0xff;
						standAloneVersion |= ((data1[dataIndex++])&0xff) << 8;
						
						xmlWriter.leaf("reVision", Integer.toString(standAloneVersion));

						break;							
		   			case (TAG_FILENAME):
		   			{
						dataIndex++;//move pass tag
						// One length byte; the bytes go through two mLink conversions and are read
						// back as UTF-16LE, and a conversion failure returns the link's code.
						tag = data1[dataIndex++]&0xff;
						byte[] dataArr = new byte[tag];
						System.arraycopy(data1,dataIndex,dataArr,0,tag);
						String temp =  new String(dataArr, "TI-RAW");
						
						retvalue = mLink.convertText("TI-83P",temp,"TIUni");
						
						if (retvalue != 0) {
								mLogger.log(Level.SEVERE,"strfileName convertText failed");
								return retvalue;
						}
						String decodedFilname = new String (mLink.getConvertedData(), "UTF-16LE");
						
						dataIndex = dataIndex + tag;
						
						xmlWriter.leaf("Filename", decodedFilname);
						
						break;
		   			}
		   			// Closes the header, writing default AutoDelete and AssessmentType values when
		   			// no record set them; the defaults do not count toward the required-field
		   			// check.
		   			case (TAG_END_HEADER):
		   			
		   				dataIndex++;//move pass tag
		   				if(endResponseReached)
		   					endHeader = true;
		   				 
						if(!autodeleteSet)
						{
							xmlWriter.leaf("AutoDelete", "No_Delete");
						}
						if(!assessmentTypeSEt)
						{
							xmlWriter.leaf("AssessmentType", "SelfAssess");
						}
						
						xmlWriter.end("Header");		
						endResponseReached = true;
						break;
						
						
						case (TAG_STUDENT_ID):
						{	
							dataIndex++;
							tag = data1[dataIndex++]&0xff;
							for(int i = 0;i<tag;i++)
		   				{		   					
		   					char revision = (char)data1[dataIndex++];
		   					studentIdString += revision;	
		   				}
								// begIndex + tag equals the current dataIndex, so the index is
								// left past the student id.
								int begIndex = dataIndex-tag;
								xmlWriter.leaf("studentId", studentIdString);
								
								dataIndex = begIndex+tag;
						break;
						}
						
						
						
		   			// Serial bytes become uppercase two-digit hex: 0x0a 0x1b gives "0A1B".
		   			case (TAG_SERIAL_NUM):
		   			{
		   				dataIndex++;//move pass tag
		   				tag = data1[dataIndex++]&0xff;
		   				outString = "";
		   				String dummy = "";
		   				for(int i = 0;i<tag;i++)
		   				{
		   					dummy = Integer.toHexString((int)data1[dataIndex++]&0xff);
		   					if(dummy.length() ==  1)
		   							outString += "0";
			   				outString += dummy ;
		   				}	
		   				//convert to upper case
		   				outString =  outString.toUpperCase();
		   				
		   				xmlWriter.leaf("serialNumber", outString);
						
						serialNumSet = true;
						break;
					
		   			}
		   			case (TAG_ITEM_RESPONSE):
					{
		   				dataIndex++;//move pass tag
		   				// Section then item, each two bytes little-endian; later response records
		   				// attach to this new item.
		   				section = (data1[dataIndex++]&0xff) | ((data1[dataIndex++]&0xff)<<8);
		   				item = (data1[dataIndex++]&0xff) | ((data1[dataIndex++]&0xff)<<8);

						mItemResponse = new ItemResponse();
						mItemResponse.sectionNum = (long)section;
						mItemResponse.itemNum = (long)item;
						itemResponseAr.addElement(mItemResponse);
						break;
					}
		   			case (TAG_MULTIPLE_RESPONSE):
		   			{  				
		   			    dataIndex++;//move pass tag
	   					ResponseTag responseTagItem = new ResponseTag();
		   				responseTagItem.responseType = TAG_MULTIPLE_RESPONSE;
		   				responseTagItem.respID = mItemResponse.respID;		   			
	
		   				
		   				// One count byte, then that many signed logical ids, each appended with a
		   				// trailing "@" that the writer later splits on.
		   				int numberofResponses = (data1[dataIndex++])&0xff;
		   				responseTagItem.respElement = "LogicalId";
		   				for(int i = 0; i < numberofResponses; i++ )
		   				{
		   					byte logicalId = (data1[dataIndex++]);
	
		   					responseTagItem.respString += Byte.toString(logicalId);
		   					responseTagItem.respString += "@";
		
		  				}

		   				//keep it in vector
		   				mItemResponse.responseTags.addElement(responseTagItem);
		   				
		   				break;
	
		   			}		   			
	
		   			case (TAG_TEXT_RESPONSE):
		   			{
		   				dataIndex++;//move pass tag
	   					ResponseTag responseTagItem = new ResponseTag();
		   				responseTagItem.responseType = TAG_TEXT_RESPONSE;
		   				// Two-byte little-endian length; the bytes are detokenized, then converted
		   				// to UTF-16LE text through mLink.
		   				int nchars = (data1[dataIndex++])&0xff;
		   				nchars |= ((data1[dataIndex++])&0xff)<<8;
		   				byte[] tempArray = new byte[nchars];
		   				System.arraycopy(data1,dataIndex,tempArray,0,nchars);
		   				retvalue = mLink.DeTokenizeText(tempArray);
		   				if (retvalue != 0) {
									mLogger.log(Level.SEVERE,"Cannot Detokenize Text");			
									return retvalue;
		   				}
		   				
		   				
		   				retvalue = mLink.convertText("ASCII",mLink.getmTokenizedText(),"TIUni");
	
		   				if (retvalue != 0) {
								mLogger.log(Level.SEVERE,"convertText failed");			
								return retvalue;
		   				}
		   				
		   				String detokAscii = new String (mLink.getConvertedData(), "UTF-16LE"); 
		   				
		   				dataIndex = dataIndex + nchars;
		   				
		   				responseTagItem.respID = mItemResponse.respID;
		   				responseTagItem.respElement = "Text";
		   				responseTagItem.respString = detokAscii;
		   				
		   				//keep it in vector
		   				mItemResponse.responseTags.addElement(responseTagItem);
		   				
		   				break;
			
		   			}
		   			case (TAG_NUMERIC_RESPONSE):
		   			{
		   				dataIndex++;//move pass tag
	   					ResponseTag responseTagItem = new ResponseTag();
		   				responseTagItem.responseType = TAG_NUMERIC_RESPONSE;
		   				responseTagItem.respID = mItemResponse.respID;
		   				// Nine fixed bytes of BCD; mLink converts them and the text is read from
		   				// getmASCII, since a Java String argument cannot carry output back.
		   				byte[] bcdArray = new byte[9];
		   				for(int i = 0;i<9;i++)
		   				{
		   					bcdArray[i] = (data1[dataIndex++]);
		   				}
		   					String decazciiStr = new String("");
		   					retvalue = mLink.BcdToAscii(bcdArray, decazciiStr);
			   				if (retvalue != 0) {
								mLogger.log(Level.SEVERE,"Cannot covert from BCD to ASCII");			
								return retvalue;
			   				}
			   				
			   				responseTagItem.respElement = "Text";
			   				responseTagItem.respString = mLink.getmASCII();
				   			mItemResponse.responseTags.addElement(responseTagItem);
						break;
						
		   			}
		   			case (TAG_EXPLANITORY_RESPONSE):
					{
		   				dataIndex++;//move pass tag
	   					ResponseTag responseTagItem = new ResponseTag();
		   				// No payload; only marks that the item has an explanatory response.
		   				responseTagItem.responseType = TAG_EXPLANITORY_RESPONSE;
		   				mItemResponse.responseTags.addElement(responseTagItem);
						break;
		   			}
			  		case TAG_FIB_RESPONSE:
					{
		   				dataIndex++;//move pass tag
		   				mItemResponse.fib = true;
		   				// One byte sets respID, which multiple, text and numeric records read
		   				// later copy into their tags.
		   				mItemResponse.respID = (data1[dataIndex++]);
						break;	
		   			}
			   			default:
							
		   				// Unknown tags are skipped assuming a one-byte length followed by that
		   				// many bytes.
		   				dataIndex++;//move pass tag
		   				tag = data1[dataIndex++]&0xff;
		   				//skip unknown tag
		   				for(int i = 0;i<(tag);i++)
		   					dataIndex++; //neglect the data
						break;
				}
			}

			//write the responses
			int index,itemindex;
			ResponseTag responseTagItem;
			long itemIdent  = 0;
			boolean  imsections = true;
			  
			// 65535 marks that no section is open yet and also seeds each minimum search below.
			int cursection = 65535;
			if(itemResponseAr.size() > 0)
			{
			// Each pass writes the item with the lowest section, then the lowest item number in
			// it, and removes it, so (2,1), (1,5), (1,3) are written as (1,3), (1,5), (2,1).
			while(imsections)			  
				{
				//find the lowest section number
				section = 65535;
				for(index = 0; index<itemResponseAr.size();index++)
				{
					mItemResponse = (ItemResponse)itemResponseAr.elementAt(index);
					if ((mItemResponse.sectionNum) < section)
					{
						section = mItemResponse.sectionNum;	
					} // if
				}

				//find the lowest item number within that section
				itemIdent = 65535;
				mItemResponse = new ItemResponse();
				index = 0;
				for(itemindex = 0; itemindex< itemResponseAr.size();itemindex++)
				{
					ItemResponse candidate = (ItemResponse )itemResponseAr.elementAt(itemindex);
					if((candidate.sectionNum == section) &&(candidate.itemNum < itemIdent) )
					{
						itemIdent = candidate.itemNum;
						mItemResponse = candidate;
						index = itemindex;

					}
				}
				//build the tags for the response						

				if(cursection != section)
				{
					if(cursection != 65535)
					{
						xmlWriter.end("Section");
					}
					cursection = (int)section;
					outString = "Section";
					xmlWriter.start(outString);
					outString = "Ident";
					xmlWriter.attribute(outString, Long.toString(section));
				}
									
				//if fib response 
				//but you dont have responsetags - caution !!!!
				if(mItemResponse.fib ){
					xmlWriter.start("Item");
					xmlWriter.attribute("tEmplateId", "FIB_Response");
					xmlWriter.attribute("Ident", Long.toString(mItemResponse.itemNum));
					xmlWriter.attribute("Visited", "True");
				}

				//write each response tag
 				for ( int i = 1 ; i <= mItemResponse.responseTags.size(); i++ ) {
					responseTagItem = (ResponseTag)mItemResponse.responseTags.elementAt(
							i - 1 );
										
					// For other items, each explanatory, multiple, numeric or text tag opens an
					// Item whose template id follows the tag type.
					if ( responseTagItem.responseType == TAG_EXPLANITORY_RESPONSE &&
						!mItemResponse.fib){
						xmlWriter.start("Item");
						xmlWriter.attribute("tEmplateId", "Explanatory_Response");
			    		xmlWriter.attribute("Ident", Long.toString(mItemResponse.itemNum));
			    		xmlWriter.attribute("Visited", "True");
					}
										
	 				if(responseTagItem.responseType == TAG_MULTIPLE_RESPONSE){
						if(!mItemResponse.fib){
						 	xmlWriter.start("Item");
							xmlWriter.attribute("tEmplateId", "Multiple_Response_Label");
							xmlWriter.attribute("Ident", Long.toString(mItemResponse.itemNum));
							xmlWriter.attribute("Visited", "True");
						}
						xmlWriter.start("studentrespOnse");
						xmlWriter.attribute("respId", Long.toString(responseTagItem.respID));
						xmlWriter.attribute("Type", "Lid");
						// Splits the "@"-joined ids back into one element each.
						StringTokenizer tokens = new StringTokenizer(responseTagItem.respString, "@");
						while(tokens.hasMoreTokens())
						{
							xmlWriter.start(responseTagItem.respElement);
							xmlWriter.attribute("Ident", tokens.nextToken());
			 			  	xmlWriter.end(responseTagItem.respElement);

						}
			 	    	xmlWriter.end("studentrespOnse");
					}else if (responseTagItem.responseType == TAG_NUMERIC_RESPONSE){
						if(!mItemResponse.fib){
						 	xmlWriter.start("Item");
							xmlWriter.attribute("tEmplateId", "Text_Response");
							xmlWriter.attribute("Ident", Long.toString(mItemResponse.itemNum));
							xmlWriter.attribute("Visited", "True");
						}
						
						xmlWriter.start("studentrespOnse");
						xmlWriter.attribute("respId", Long.toString(responseTagItem.respID));
						xmlWriter.attribute("Type", "Numeric");
						xmlWriter.leaf(responseTagItem.respElement, responseTagItem.respString);
						xmlWriter.end("studentrespOnse");

					}else if (responseTagItem.responseType== TAG_TEXT_RESPONSE){
						if(!mItemResponse.fib){
							xmlWriter.start("Item");
							xmlWriter.attribute("tEmplateId", "Text_Response");
							xmlWriter.attribute("Ident", Long.toString(mItemResponse.itemNum));
							xmlWriter.attribute("Visited", "True");								
						}
						
						xmlWriter.start("studentrespOnse");
						xmlWriter.attribute("respId", Long.toString(responseTagItem.respID));
						xmlWriter.attribute("Type", "String");
						xmlWriter.leaf(responseTagItem.respElement, responseTagItem.respString);
 				  		xmlWriter.end("studentrespOnse");
					}
 				}
				//close the item if one was opened
 				if(mItemResponse.fib || mItemResponse.responseTags.size() > 0)
 					xmlWriter.end("Item");
				// Removing the written item lets the next pass find the next lowest one.
				itemResponseAr.removeElementAt(index);
 				if (itemResponseAr.size() == 0 )
 					imsections = false;
			}//while
			xmlWriter.end("Section");
			}	//if 
			// Appvar version, serial number and an explicit type record are required; if any is
			// missing, the partial file is deleted and a fixed code returned.
			if(!(appvarVersionSet && serialNumSet && assessmentTypeSet)){
				outf.close();
				File deletefile = new File(outputDirpath.toString() + newfilename + ".usf");
				deletefile.delete();
				return 2147943792L;
			}
			xmlWriter.end("Usefile");
			mLogger.log(Level.FINE,"done writing to file\n");
		    xmlWriter.flush();
			outf.close();
			// outputDirpath is in/out: the caller gets the full .usf path, which is both the
			// transform's input and its output.
			outputDirpath.append(newfilename + ".usf");
			
			String inPath = outputDirpath.toString();
			String[] args = {inPath,xsltpath,outputDirpath.toString()};

			XMLTransformObject trans = new XMLTransformObject();
				if(!trans.startTransform(args))
				{
					mLogger.log(Level.SEVERE,"In Z80 conversion - XML transformation failed");
					return 2349203467L;
				}
			mLogger.log(Level.FINE,outputDirpath.toString());
		}	
		catch (FileNotFoundException e) {		
			e.printStackTrace();
			mLogger.log(Level.SEVERE,e.toString());	
			return 2147942402L;
	
		} catch (IOException e) {
				e.printStackTrace();
				mLogger.log(Level.SEVERE,e.toString());
				return 2147650722L;  
					} catch (Throwable e) {
						mLogger.log(Level.SEVERE,e.toString());
						return 2147746310L;
					}
	
			return 0;	
	}
	  
	/* Writes each byte followed by a zero byte,
	 	i.e. ASCII data as UTF-16LE
	 */
	void WriteUnicode(FileOutputStream outf,byte[] string )
	{
		// Each byte is followed by a zero byte, e.g. 0x41 0x42 becomes 41 00 42 00; a write
		// failure is printed, not returned.
		byte[] temp = new byte[string.length * 2];
		int index = 0;
		for (int i = 0; i < string.length;i++)
		{
			temp[index++] = string[i];
			temp[index++] = (byte)0;
		}

		try {
			outf.write(temp);
		} catch (IOException e) {
			e.printStackTrace();
			
		} 
	}
	/**
	 * Same conversion limited to len bytes starting at start; a len of zero writes an empty array.
	 */
	void WriteUnicode(FileOutputStream outf,byte[] string,int start,int len )
	{
		byte[] temp = new byte[len * 2];
		int index = 0;
		for (int i = start; i < len+start;i++)
		{
			temp[index++] = string[i];
			temp[index++] = (byte)0;
		}

		try {
			outf.write(temp);
		} catch (IOException e) {
			e.printStackTrace();
			
		} 
	}
	
	public void setRuntimeparamObj(RuntimeParamObj runObj) {
		// Replaces the runtime parameters that QTI2appvarandSend and WriteFile read for the memory
		// type.
		this.mFile.runTime = runObj ;
		
	}

	public RuntimeParamObj getRuntimeparamObj() {
		return this.mFile.runTime ;
	}
	
	public ErrorInfoObj getLastErrorInfo() {
		// Error details come from mFile, which sets them during builds.
		return this.mFile.errorInfo ;
	}

	
	/**
	 * In native mode the appvar name is appended to the directory path; makeAppvarfile receives
	 * the stack data, base path and name. ".8xv" is appended afterwards whatever the result, so
	 * "out\quiz1" becomes "out\quiz1.8xv" for the caller's log.
	 */
	protected long WriteFile( StringBuffer destpath, boolean compatibleWithNative )
	{	
		mLogger.entering(this.getClass().getName(),"In Writefile ftn");		
		
		if(destpath.toString() != "" && compatibleWithNative)
		{
			destpath.append( this.mFile.mAppvarName );
		}
		
		//if memory type is set up - assign it
		if(mFile.runTime.getMemoryType() != null){
			// The link's memory type is overridden only when the runtime parameters supply one.
			mLink.setmemType(mFile.runTime.getMemoryType());
		}
				 
		long errorcode = mLink.makeAppvarfile( mFile.mstackDataArray, destpath.toString(), mFile.mAppvarName, "");
		destpath.append( ".8xv" );
		
		String strmessage = "makeAppvarfile returned  :" + Long.toString(errorcode);
		mLogger.log(Level.FINE,strmessage);
		return  errorcode;

	}
	

}
