package com.ti.eps.tilogger.stub;

import com.ti.eps.tilogger.TILoggerJni;
import com.ti.eps.tilogger.TILoggerParameter;
import com.ti.eps.tilogger.TransferDataVector;
import com.ti.eps.tilogger.TransferLogData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the TI event log that the native library TILoggerJni keeps for com.ti.eps.tilogger.TILoggerJni:
 * stubs/native/TILoggerJni.c hands each native method to the static method of the same name here. The log
 * is a text file named by the system property {@code tilogger.file} (default ~/.ti-logger.log), one record
 * a line: time, component id, level, event id and message, separated by tabs (the message with backslash,
 * newline and tab escaped). The transfer log is the records of component COMPID_TRANSFER_LOG, whose
 * message is "action?date?file?student?device?status", or "Summary?date?summary". Methods return 1 when
 * done and 0 when the file cannot be written, as TILoggerJni's own methods do.
 */
public final class TILogFile {

	private TILogFile() {
	}

	public static synchronized long TILogC(TILoggerJni self, int compID, int level, int eventID, String message) {
		String text = String.valueOf(message).replace("\\", "\\\\").replace("\n", "\\n").replace("\t", "\\t");
		String line = LocalDateTime.now() + "\t" + compID + "\t" + level + "\t" + eventID + "\t" + text + "\n";
		try {
			Files.write(file().toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	public static long TIInitLogger(TILoggerJni self) {
		File dir = file().getAbsoluteFile().getParentFile();
		return dir.isDirectory() || dir.mkdirs() ? 1 : 0;
	}

	public static long TICloseLogger(TILoggerJni self) {
		return 1;
	}

	/** The latest transfer-log record, or null when there is none. */
	public static synchronized TransferLogData TIGetTransferData(TILoggerJni self) {
		TransferDataVector all = TIGetAllTransferData(self);
		return all.isEmpty() ? null : all.getTransferLogData(all.size() - 1);
	}

	public static synchronized TransferDataVector TIGetAllTransferData(TILoggerJni self) {
		TransferDataVector records = new TransferDataVector();
		String summary = TransferLogData.Action_Summary + records.getParseToken();
		for (String line : lines(true)) {
			String message = unescape(line.split("\t", 5)[4]);
			if (message.startsWith(summary)) {
				records.createLogSummary(message.substring(summary.length()));
			} else {
				records.createLogData(message);
			}
		}
		return records;
	}

	/** Removes the transfer-log records; the other records stay. */
	public static synchronized long TIClearLog(TILoggerJni self) {
		try {
			List<String> keep = lines(false);
			Files.write(file().toPath(), keep.isEmpty() ? new byte[0]
					: (String.join("\n", keep) + "\n").getBytes(StandardCharsets.UTF_8));
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	private static String unescape(String s) {
		return Pattern.compile("\\\\(.)").matcher(s).replaceAll(m -> m.group(1).equals("n") ? "\n"
				: m.group(1).equals("t") ? "\t" : Matcher.quoteReplacement(m.group(1)));
	}

	private static File file() {
		return new File(System.getProperty("tilogger.file", System.getProperty("user.home") + "/.ti-logger.log"));
	}

	/** The log's lines that are (or are not) transfer-log records. */
	private static List<String> lines(boolean transfer) {
		List<String> lines = new ArrayList<String>();
		try {
			for (String line : Files.readAllLines(file().toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.split("\t", 5);
				if (fields.length == 5 && fields[1].equals("" + TILoggerParameter.COMPID_TRANSFER_LOG) == transfer) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			// no log yet
		}
		return lines;
	}
}
