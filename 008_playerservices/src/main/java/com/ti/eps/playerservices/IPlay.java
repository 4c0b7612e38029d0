package com.ti.eps.playerservices;

/**
 * A collection of methods used to communicate with different parts of the assessment conversion engine.
 */
public interface IPlay {

    /**
     * Converts the given file to an XML string.
     * 
     * @param fileName
     *            - name of the file to convert
     * @param newXMLStr
     *            - buffer of XML data that the caller wants to return to the user
     * @param errorStr
     *            - buffer for error text
     * @return the error number specific to an error. Please see the implementing class for specific error codes.
     */
    long usefiletoXML(String fileName, StringBuffer newXMLStr, StringBuffer errorStr);
        
    /**
     * Reads a QTI input file name and converts it to a z80 appvar and stores that in the file name.
     * 
     * @param inputFName -
     *            &lt;program&gt;...&lt;/program&gt; styled XML data
     * @param appvarStr -
     *            appvar data ready to be stored in a calculator file
     * @param xCode -
     *            Stores the error codes for the conversion
     * @param overwrite -
     *            defines if the appvar is going to be stored back to inputFName
     * @param isWin -
     *            is Windows operating system
     * @return the error number specific to an error. Please see the implementing class for specific error codes.
     * 
     */
    long QTI2appvarandSave(String inputFName, StringBuffer appvarStr, intObject xCode, boolean overwrite, boolean isWin);

    /**
     * Reads a QTI input file name and sends the z80 appvar to a connected calculator.
     * 
     * @param inputFName -
     *            &lt;program&gt;...&lt;/program&gt; styled XML data
     * @param xCode -
     *            Stores the error codes for the conversion
     * @param testAll -
     *            is testing all calcs if true
     * @return the error number specific to an error. Please see the implementing class for specific error codes.
     */
    long QTI2appvarandSend(String inputFName, intObject xCode, boolean testAll);

    /**
     * Reads a QTI input file name and sends the z80 appvar to a given emulator.
     * 
     * @param inputFName -
     *            &lt;program&gt;...&lt;/program&gt; styled XML data
     * @param emulatorName -
     *            name of the emulator
     * @param xCode -
     *            Stores the error codes for the conversion
     * @param isSL -
     *            determing if the conversion is set to check for syntax errors
     * @return the error number specific to an error. Please see the implementing class for specific error codes.
     */
    long QTI2appvarandSendtoEmul(String inputFName, String emulatorName, intObject xCode, boolean isSL);

    /**
     * Stops communicating with a calculator or emulator
     * 
     * @return the error number specific to an error. Please see the implementing class for specific error codes.
     */
    long StopEmul();

    /**
     * when TestAll is on, calculator information is set in this object before calling the TestForCalculator method
     * 
     * @param obj
     *            - an object that is modified to include the status and calculator name in used
     */
    void setRuntimeparamObj(RuntimeParamObj obj);

    /**
     * Retrieves details when testing multiple calculators.
     * 
     * @return an object that contains the state of communication and additional information about a calculator that may
     *         include APPVAR transfer test results.
     */
    RuntimeParamObj getRuntimeparamObj();

    /**
     * Retrieves the last error information encountered during processing.
     * 
     * @return an object that provides an information about errors and warnings that may have occurred during processing.
     */
    ErrorInfoObj getLastErrorInfo();
    
}
