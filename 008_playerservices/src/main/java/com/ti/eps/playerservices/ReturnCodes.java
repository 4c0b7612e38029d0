/*
 * Holds the result codes exchanged between the player services and their callers as long
 * constants, grouped by the section comments. The private constructor leaves the class as a set of
 * constants only. ProcessMsgRunnable appends a code as decimal text at the end of each reply, so
 * the receiver parses a number rather than a name. Codes in one group share their upper hex
 * digits, e.g. the data errors all begin 0x8C02.
 */
package com.ti.eps.playerservices;

/**

* This class is a listings of all possible return codes
*/
public class ReturnCodes {

/**
* Return codes
**/


// GENERAL RETURN CODES
// ========================================================
public static final long SUCCESS = 0;
/**
 * A second success value; callers testing only for SUCCESS would treat this as a failure.
 */
public static final long SUCCESSWITHCONDITION = 1;
/**
 * With the L suffix these literals are positive longs above Integer.MAX_VALUE, so == comparisons
 * against long results match them exactly.
 */
public static final long INVALID_FILE_PATH = 0x800700A1L;
public static final long INVALID_FILE = 0x80070570L;
public static final long FILE_DOESNOT_EXIST = 0x80070002L;
public static final long INVALID_DIRECTORY = 0x8007010BL;
public static final long CANNOT_PARSE_QTI = 0x8C060005L;
public static final long IO_ERROR = 0x80028CA2L;
public static final long NATIVE_CODE_FAILED = 0x80004005L;
public static final long CANNOT_CREATE_COMPONENT = 0x80040154L;
public static final long INCOMPLETE_ASSESSMENT = 0x8C060007L;
public static final long INTERNAL_ERROR = 0x80040206L;
public static final long EDCVERSION_NOT_COMPATIBLE = 0x8C060009L;
public static final long UNSUPPORTED_ENCODING = 0x800736F3L;
public static final long XML_TRANSFORMATION_FAILED = 0x8C06000BL;
public static final long NODEVICE_SELECTED = 0x8C061003L;
public static final long CANNOT_OPEN_APPVAR = 0x8C061002L;

// Native Protocol error codes
// ========================================================
public static final long TI_PROT_WRITE_TIMEOUT = 0x8C010000L;
/**
 * Link protocol codes, each in the 0x8C01 range and numbered upward from the write timeout.
 */
public static final long TI_PROT_READ_TIMEOUT = 0x8C010001L;
public static final long TI_PROT_CHK = 0x8C010002L;
public static final long TI_PROT_BAD_CRC = 0x8C010003L;
public static final long TI_PROT_EOR = 0x8C010004L;
public static final long TI_PROT_BAD_STATE = 0x8C010005L;
public static final long TI_PROT_NO_SUCH_STATE = 0x8C010006L;
public static final long TI_PROT_NO_SUCH_RETURN_CODE = 0x8C010007L;
public static final long TI_PROT_COMMAND_TYPE_INVALID = 0x8C010008L;
public static final long TI_PROT_FLOW_TYPE_INVALID = 0x8C010009L;
public static final long TI_PROT_FLOW_NOT_CREATED = 0x8C01000AL;
public static final long TI_PROT_PACKET_TYPE_INVALID = 0x8C01000BL;

// Data errors for import and export
// ========================================================
public static final long TI_DATA_NAME_FIRST_CHAR_INVALID = 0x8C020009L;
// int literal, sign-extended to a negative long
public static final long TI_DATA_NAME_INVALID = 0x8C02000A;
/**
 * Data import and export codes, each in the 0x8C02 range.
 */
public static final long TI_DATA_NAME_MISSING = 0x8C02000BL;
public static final long TI_DATA_NAME_TOO_LONG = 0x8C02000CL;
public static final long TI_DATA_TOO_MANY_ELEMENTS = 0x8C02000DL;
public static final long TI_DATA_TYPE_INVALID = 0x8C02000EL;
public static final long TI_DATA_UNIT_TYPE_INVALID = 0x8C02000FL;
public static final long TI_DATA_VALUE_INVALID = 0x8C020010L;
public static final long TI_DATA_VALUE_MISSING = 0x8C020011L;
public static final long TI_DATA_VALUE_OUT_OF_RANGE = 0x8C020012L;
public static final long TI_DATA_FILE_FORMAT_INVALID = 0x8C020013L;
public static final long TI_DATA_INVALID_MEMORY_TYPE = 0x8C020015L;
public static final long TI_DATA_NAME_ALREADY_EXISTS = 0x8C020016L;
public static final long TI_DATA_QUIT_MEMORY_FULL = 0x8C020017L;
public static final long TI_DATA_DUPLICATE_NAME = 0x8C020018L;
// Failure during send.  Dest memory full.
public static final long TI_DATA_MEMORY_FULL = 0x8C020019L;
public static final long TI_DATA_NO_DATA = 0x8C020020L;
public static final long TI_DATA_BUSY = 0x8C020021L;
public static final long TI_DATA_CERTIFICATE_INVALID = 0x8C020022L;
public static final long TI_DATA_NO_CERTIFICATE = 0x8C020023L;
public static final long TI_DATA_ERROR_LOW_BATTERY = 0x8C020024L;
public static final long TI_DATA_BAD_SIGNATURE = 0x8C020025L;
public static final long TI_DATA_EXPIRED_CERTIFICATE = 0x8C020026L;
public static final long TI_DATA_CANNOT_REPLACE_CERTIFICATION = 0x8C020027L;
public static final long TI_DATA_BAD_LOAD_ADDRESS = 0x8C020028L;
public static final long TI_DATA_RTS_OR_SEND_TOO_BIG = 0x8C020029L;
public static final long TI_DATA_CALCULATOR_MISMATCH = 0x8C020032L;
public static final long TI_DATA_BAD_FILE_FORMAT = 0x8C020033L;
public static final long TI_DATA_BATTERIES_LOW = 0x8C020034L;
public static final long TI_DATA_REQUESTED_NOT_FOUND = 0x8C020036L;
public static final long TI_DATA_BATTERIES_TOO_LOW_FOR_FLASH_OPER = 0x8C020037L;
public static final long TI_DATA_ITEM_IS_LOCKED = 0x8C020038L;
public static final long TI_DATA_ITEM_IS_ARCHIVED = 0x8C020039L;
public static final long TI_DATA_ILLEGAL_DATA_TYPE = 0x8C020040L;
public static final long TI_DATA_TYPE_MISMATCH = 0x8C020041L;
public static final long TI_DATA_FOLDER_NOT_EMPTY = 0x8C020042L;
public static final long TI_DATA_UNABLE_TO_DELETE = 0x8C020043L;
public static final long TI_DATA_OS_UPDATE_NOT_ALLOWED = 0x8C020044L;
public static final long TI_DATA_OVERWRITE_OF_DATA_OBJECT_FAILED = 0x8C020045L;
public static final long TI_DATA_CANNOT_OVERWRITE_RESERVED_SYSTEM_OBJECT= 0x8C020046L;
public static final long TI_DATA_NAME_IS_ILLEGAL_OR_TOO_LONG_OR_BAD = 0x8C020047L;
/**
 * ProcessMsgRunnable replies with this when no device handler was chosen; in decimal it is
 * 2348941384 (0x8C020000 = 2348810240, plus 0x48 = 72).
 */
public static final long TI_DATA_DEVICETYPE_INVALID = 0x8C020048L;

// IO subsystem errors (serial, USB)
public static final long TI_IO_WRITEFAILED = 0x8C030000L;
/**
 * Serial and USB transport codes, in the 0x8C03 range.
 */
public static final long TI_IO_NO_CONNECTION = 0x8C030001L; // Calc cannot be found
public static final long TI_IO_PORT_NOT_AVAILABLE = 0x8C030004L;
public static final long TI_IO_DISKFULL = 0x8C030005L; // Disk full

// Miscellaneous errors

public static final long TI_MISC_INVALID_COMPONENT = 0x8C050000L; // Invalid component.
/**
 * Miscellaneous component, file and OS or hardware version codes, in the 0x8C05 range.
 */
public static final long TI_MISC_FILE_OPEN_FAILED = 0x8C050001L; // File open failed.
public static final long TI_MISC_RDI_FAILED = 0x8C050002L; // RDI failed.
public static final long TI_MISC_83PLUS_OS_TOO_OLD = 0x8C050003L; // TI-83+ OS too old
public static final long TI_MISC_92PLUS_OS_TOO_OLD = 0x8C050004L; // TI-92+ OS too old
public static final long TI_MISC_73_OS_TOO_OLD = 0x8C050005L; // TI-73 OS too old
public static final long TI_MISC_OS_TOO_OLD = 0x8C050006L; // OS too old
public static final long TI_MISC_HW_TOO_OLD = 0x8C050007L; // HW too old
public static final long TI_MISC_OS_DOES_NOT_MATCH_DEVICE = 0x8C050008L; // OS does not match current calculator. cannot trust os data.

/**
 * These four codes share no range with the TI-prefixed groups above.
 */
public static final long E_WIN_GENERAL_COMM_FAILURE1 = 0x80070017L;
public static final long E_WIN_GENERAL_COMM_FAILURE2 = 0x8007001FL;
public static final long E_WIN_WRITE_ERROR = 0x80030107L;
public static final long E_ERROR_SHARING_VIOLATION = 0x80070020L;

/**
 * Blocks instantiation; the class exposes only static constants.
 */
private ReturnCodes(){} 
}
