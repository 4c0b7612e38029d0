/*
 * Holds the device, port and cable settings and the byte buffers that Java code passes to and
 * reads back from the NativeLinks native library, and declares that library's entry points.
 * Setters swap in the caller's arrays and getters hand back the stored references, so the buffers
 * are shared, not copied. StopEmul works with the mStopEmul and mSimRunning flags to request a
 * stop and wait for it.
 */
package com.ti.eps.playerservices;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LinkModules{

	public String mdeviceName;
	public String mPort;
	public String mCable;
	public String mASCII;
	public String mTokenizedText;
	public String mVarName;
	/**
	 * Stays 0 until setmemType is called.
	 */
	public byte mem_Type = 0;
        /**
         * The buffers start as empty arrays, not null, so the getters return zero-length arrays
         * before any setter runs.
         */
        public  byte[] tokenData = new byte[0];
        public  byte[] varData = new byte[0];
        public  byte[] convertedData = new byte[0];
        boolean mStopEmul = false;
        boolean mSimRunning = false;
        public static final Logger mLogger = Logger
			.getLogger("Player Services");


        static {
                // Catching Error lets class initialization finish when the library is missing; the
                // failure is only logged.
                try {
			System.loadLibrary("NativeLinks");
                } catch(Error e) {
			mLogger.log(Level.SEVERE, "Cannot load native library");
                }
        }

	/**
	 * Leaves all string fields null.
	 */
	public LinkModules(){ }
	
	public LinkModules(String device,String port,String cable) {
		mLogger.log(Level.FINEST,"In LinkModules OverLoaded ctor");
		mdeviceName = device;
		mPort = port;
		mCable = cable;
	}
        /**
         * Keeps the caller's array itself, so later writes by either side show up in both.
         */
        public void setVarArray(byte[] data1){
            varData = data1;

        }
        public void setTokenArray(byte [] data1){
            tokenData = data1;
        }
        public void setConvertedArray(byte[] data1){
            convertedData = data1;
            int i=0;
        }

	public String getmASCII(){
		return mASCII;
	}

	public String getmdeviceName(){
		return mdeviceName;
	}

	public String getmPort(){
		return mPort;
	}

	public String getmCable(){
		return mCable;
	}

        public String getmTokenizedText(){
            return mTokenizedText;
        }
        public byte[] getConvertedData(){
            return convertedData;
        }
        public byte[] getTokenData(){
            return tokenData;
        }
        public byte[] getVarData(){
            return varData;
        }
        public void setmemType(byte i){
            mem_Type = i;
        }
        public String getmVarName(){
            return mVarName;
        }

	/**
	 * These bodies live in NativeLinks; the meaning of each long result is defined there.
	 */
	public native long CoInitialize();

        public native long detectDeviceConnected();

        public native long SendFilestoDevice(String[] files);

        public native long FloatToBCD(double dtoken,byte[] varArray);

        public native long ReTokenizeText(String strToken);

	public native long DeTokenizeText(byte[] varArray);

	public native long BcdToAscii(byte[] varArray,String dToken);

	public native long loadAppvarfile(byte[] varArray,String outFileName);

	public native long makeAppvarfile(byte[] varArray, String outFileName,String fileName,String varName);

	// Requests a stop and waits until the simulation is no longer running.
	public int StopEmul(){
		// Set before waiting so whatever clears mSimRunning can see the request.
		mStopEmul = true;

		// Checks once a second and returns only after mSimRunning is false; interrupts are ignored
		// and the loop keeps polling.
		while(mSimRunning){
			try{
				Thread.sleep(1000);
			}catch(InterruptedException e){}
		}

		// Cleared so a later run does not see a stale stop request.
		mStopEmul = false;

		return 0;
	}
	
        public native long AppVarToEmul(String filename,String deviceType,String varName);    

        public native long GetVariables(String DeviceType,String ReqType);


	public native long GetList(String DeviceType,String type);
        public native long getVarname(String varName);
	public native long convertText(String inputStr,String DeviceType,String ReqType);
	public native long isValidName(String Name,boolean ProgOrVar);
        public native long convertTextEx(String  inputStr,byte[] convertedData,String DeviceType);
        public native long SendFileObjectstoDevice(RuntimeParamObj[] obj);
}
