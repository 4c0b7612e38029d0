package com.ti.nav.transfer.stub;

import com.ti.datamodel.foundation.v1.IConnection;
import com.ti.datamodel.foundation.v1.IConnectionPoint;
import com.ti.datamodel.foundation.v1.IDelete;
import com.ti.datamodel.foundation.v1.IDeleteFile;
import com.ti.datamodel.foundation.v1.IDeleteStatus;
import com.ti.datamodel.foundation.v1.IDeleteStatusFile;
import com.ti.datamodel.foundation.v1.IFactory;
import com.ti.datamodel.foundation.v1.ILocalFileSpec;
import com.ti.datamodel.foundation.v1.IReceive;
import com.ti.datamodel.foundation.v1.IReceiveFile;
import com.ti.datamodel.foundation.v1.IReceiveStatus;
import com.ti.datamodel.foundation.v1.IReceiveStatusFile;
import com.ti.datamodel.foundation.v1.ITransaction;
import com.ti.datamodel.foundation.v1.ITransactionStatus;
import com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Factory;
import com.ti.eps.playerservices.ReturnCodes;
import com.ti.nav.transfer.Transfer;
import com.ti.xml.binder.bind.PCData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the TI-Navigator transfer library jtransfer behind com.ti.nav.transfer.Transfer, which drives
 * the TI-Navigator hub and through it the class's calculators: stubs/native/jtransfer.c hands
 * startTransaction to the static method of the same name here. A folder stands for the class, named by the
 * system property {@code jtransfer.class} (default ~/TI-Navigator Class): each of its sub-folders is a
 * calculator, named by its device ID, holding AppVariable files "name.8xv" (TI-83 Plus), ".89y" (TI-89),
 * ".9xy" (TI-92 Plus), ".v2y" (Voyage 200); the folders of a calculator are sub-folders.
 * The transaction (foundation v1 Transaction XML) is carried out on every calculator: Receive copies the
 * named file to the local file its LocalFileSpec gives (and deletes it from the calculator when
 * DeleteOnSuccess is Yes), Delete deletes the named file. The outcome goes back as a TransactionStatus
 * through Transfer.setStatusXML.
 */
public final class JTransfer {

	private static final Logger LOG = Logger.getLogger(JTransfer.class.getName());
	private static final IFactory FACTORY = new Factory();

	/** The file extension of each calculator family, with the device type the status gives. */
	private static final String[][] TYPES = { { "8xv", "TI-83P" }, { "89y", "TI-89" }, { "9xy", "TI-92P" },
		{ "v2y", "V200" } };

	/** The formats of the date and time parts of a LocalFileSpec. */
	private static final Map<String, String> DATE = Map.of("Year", "%tY", "Month", "%tm", "Day", "%td", "Hour", "%tH",
			"Minutes", "%tM", "Seconds", "%tS");

	private JTransfer() {
	}

	/**
	 * Carries out the transaction on every calculator of the class and hands the TransactionStatus to the
	 * transfer. A file that fails makes its calculator and the transaction fail with its code; with no
	 * calculator in the class the transaction fails with NODEVICE_SELECTED.
	 * @return 0, or E_FAIL (negative) when the transaction cannot be read or its status written
	 */
	public static long startTransaction(Transfer transfer, String request) {
		ITransaction trans;
		try {
			trans = FACTORY.createTransaction(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			LOG.log(Level.WARNING, "Cannot read the transaction", e);
			return (int) ReturnCodes.NATIVE_CODE_FAILED;
		}
		String folder = System.getProperty("jtransfer.class", System.getProperty("user.home") + "/TI-Navigator Class");
		File[] calcs = new File(folder).listFiles(File::isDirectory);
		ITransactionStatus status = FACTORY.createTransactionStatus();
		long failed = calcs == null || calcs.length == 0 ? ReturnCodes.NODEVICE_SELECTED : 0;
		if (failed == 0) {
			IConnectionPoint hub = FACTORY.createConnectionPoint();
			status.getConnectionPoint().add(hub);
			Arrays.sort(calcs);
			for (File calc : calcs) {
				IConnection con = FACTORY.createConnection();
				con.setDeviceID(calc.getName());
				hub.getConnection().add(con);
				failed = first(failed, outcome(con::setStatusSeverity, con::setStatusCode, carryOut(trans, calc, con)));
			}
		}
		outcome(status::setStatusSeverity, status::setStatusCode, failed);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		try {
			status.validateAndMarshal(xml);
		} catch (Exception e) {
			LOG.log(Level.WARNING, "Cannot write the transaction status", e);
			return (int) ReturnCodes.NATIVE_CODE_FAILED;
		}
		transfer.setStatusXML(new String(xml.toByteArray(), StandardCharsets.UTF_8));
		return 0;
	}

	/**
	 * Carries out the actions on a calculator, adding their statuses to its connection (Send is not
	 * carried out: nothing sends through the stand-in).
	 * @return 0, or the first failure code
	 */
	private static long carryOut(ITransaction trans, File calc, IConnection con) {
		long failed = 0;
		for (Object action : trans.getActions()) {
			if (action instanceof IReceive) {
				IReceiveStatus rs = FACTORY.createReceiveStatus();
				for (Object o : ((IReceive) action).getReceiveFile()) {
					IReceiveFile rf = (IReceiveFile) o;
					IReceiveStatusFile f = FACTORY.createReceiveStatusFile();
					f.setDeviceFileName(rf.getDeviceFileName());
					f.setDeviceFileType(rf.getDeviceFileType());
					failed = first(failed, outcome(f::setStatusSeverity, f::setStatusCode, receive(calc, con, rf, f)));
					rs.getReceiveStatusFile().add(f);
				}
				con.getActionStatus().add(rs);
			} else if (action instanceof IDelete) {
				IDeleteStatus ds = FACTORY.createDeleteStatus();
				for (Object o : ((IDelete) action).getDeleteFile()) {
					IDeleteFile df = (IDeleteFile) o;
					IDeleteStatusFile f = FACTORY.createDeleteStatusFile();
					f.setDeviceFileName(df.getDeviceFileName());
					f.setDeviceFileType(df.getDeviceFileType());
					File file = find(calc, df.getDeviceFileName());
					failed = first(failed, outcome(f::setStatusSeverity, f::setStatusCode, file == null
							? ReturnCodes.TI_DATA_REQUESTED_NOT_FOUND : file.delete() ? 0 : ReturnCodes.IO_ERROR));
					ds.getDeleteStatusFile().add(f);
				}
				con.getActionStatus().add(ds);
			}
		}
		return failed;
	}

	/** Copies the calculator's file to the local file. @return 0, or the failure code */
	private static long receive(File calc, IConnection con, IReceiveFile rf, IReceiveStatusFile f) {
		File from = find(calc, rf.getDeviceFileName());
		if (from == null) {
			return ReturnCodes.TI_DATA_REQUESTED_NOT_FOUND;
		}
		String[] type = type(from);
		con.setDeviceType(type[1]);
		String name = rf.getDeviceFileName().substring(rf.getDeviceFileName().lastIndexOf('\\') + 1);
		File to = rf.getLocalFileSpec() == null ? new File(rf.getLocalFileName())
				: localFile(rf.getLocalFileSpec(), calc.getName(), name, type);
		try {
			to.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			LOG.log(Level.WARNING, "Cannot receive " + from + " into " + to, e);
			return ReturnCodes.IO_ERROR;
		}
		f.setLocalFileName(to.getPath());
		if ("Yes".equalsIgnoreCase(rf.getDeleteOnSuccess())) {
			from.delete();
		}
		return 0;
	}

	/**
	 * The local file a LocalFileSpec names, with the extension of the received file: its text, the device
	 * ID, file name and type, the date and time; AutoNum numbers the file from 1 so that it is a new one.
	 * No user signs in on these calculators, so UserID gives nothing.
	 */
	private static File localFile(ILocalFileSpec spec, String deviceId, String name, String[] type) {
		Calendar now = Calendar.getInstance();
		StringBuilder b = new StringBuilder();
		int autoNum = -1;
		for (Object part : spec.getContent()) {
			String p = part.getClass().getSimpleName().replace("LocalFileSpec", "");
			if (p.equals("AutoNum")) {
				autoNum = b.length();
			} else {
				b.append(part instanceof PCData ? ((PCData) part).getChars() : p.equals("DeviceID") ? deviceId
						: p.equals("DeviceFileName") ? name : p.equals("DeviceType") ? type[1]
						: DATE.containsKey(p) ? String.format(DATE.get(p), now) : "");
			}
		}
		for (int n = 1;; n++) {
			File f = new File((autoNum < 0 ? b : new StringBuilder(b).insert(autoNum, n)) + "." + type[0]);
			if (autoNum < 0 || !f.exists()) {
				return f;
			}
		}
	}

	/** The calculator's file of a device path "folder\name": in the folder, else among the top files. */
	private static File find(File calc, String path) {
		int sep = path.lastIndexOf('\\');
		File folder = sep < 0 ? null : child(calc, path.substring(0, sep), true);
		File file = folder == null ? null : child(folder, path.substring(sep + 1), false);
		return file != null ? file : child(calc, path.substring(sep + 1), false);
	}

	/** The sub-folder, or the calculator file, of that name (any case: calculator names are upper case). */
	private static File child(File dir, String name, boolean folder) {
		File[] found = dir.listFiles(f -> folder ? f.isDirectory() && f.getName().equalsIgnoreCase(name)
				: f.isFile() && type(f) != null && f.getName().regionMatches(true, 0, name + ".", 0, name.length() + 1)
						&& f.getName().length() == name.length() + 4);
		return found == null || found.length == 0 ? null : found[0];
	}

	/** @return the extension and device type of a calculator file, or null */
	private static String[] type(File f) {
		for (String[] t : TYPES) {
			if (f.getName().toLowerCase().endsWith("." + t[0])) {
				return t;
			}
		}
		return null;
	}

	/** Gives a status element the severity (and failure code) of a code: 0 is SUCCESS. @return the code */
	private static long outcome(Consumer<String> severity, Consumer<String> code, long c) {
		severity.accept(c == 0 ? "SUCCESS" : "ERROR");
		if (c != 0) {
			code.accept("0x" + Long.toHexString(c).toUpperCase());
		}
		return c;
	}

	/** @return the first failure code of the two, or 0 */
	private static long first(long failed, long c) {
		return failed != 0 ? failed : c;
	}
}
