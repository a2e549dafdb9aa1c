/*
 * Writes messages to logcat at five levels and can append the same line to a file. Each public
 * method returns early for levels below minLevel and replaces a null tag or text with an empty
 * string. It then decorates the text through formatMessage and passes it to both logcat and
 * writeToFile.
 */
package aiengine;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Logs to logcat with thread id and caller file:line, and appends
 * to the log file when one is set and writable.
 */
public final class DebugLog
{
	/**
	 * Levels run from 0 (debug) to 4 (error); with the value 1, debug calls return before doing
	 * anything.
	 */
	private static int minLevel = 1;
	private static File logFile = null;

	/**
	 * Five-character labels used in the file lines; any level above 4 still maps to ERROR.
	 */
	private static String levelName(int level) {
		if (level >= 4) return "ERROR";
		else if (level == 3) return " WARN";
		else if (level == 2) return " NOTI";
		else if (level == 1) return " INFO";
		else return "DEBUG";
	}

	private static String formatMessage(String msg) {
		long tid = Thread.currentThread().getId();
		// Index 0 is formatMessage and index 1 is the public level method, so index 2 is the code
		// that called DebugLog; this holds only while formatMessage is called directly from those
		// methods.
		StackTraceElement[] stackTrace = new Throwable().getStackTrace();
		if (stackTrace.length > 2) {
			String fileName = stackTrace[2].getFileName();
			int lineNumber = stackTrace[2].getLineNumber();
			return String.format("[tid:%d] %s (%s:%d)", tid, msg, fileName, lineNumber);
		}
		else {
			return String.format("[tid:%d] %s", tid, msg);
		}
	}

	private static void writeToFile(int level, String tag, String msg) {
		if (level < minLevel) return;
		// The file is never created here; it must already exist as a writable regular file, or the
		// message reaches logcat only.
		if (logFile == null || !logFile.exists() || !logFile.isFile() || !logFile.canWrite()) return;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	    String timestamp = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		String frmtLogMessage = String.format("%s %s/%s: %s", timestamp, levelName(level), tag, msg);
		Writer fw = null;
		try {
			// Opened in append mode and closed for every message, so each line is flushed at once;
			// I/O failures are printed and never reach the caller.
			fw = new FileWriter(logFile, true);
			fw.write(frmtLogMessage);
			fw.write("\n");
			fw.flush();
		}
		catch (IOException ioe) { ioe.printStackTrace(); }
		finally {
			if (fw != null) {
				try { fw.close(); } catch (IOException ioe) { ioe.printStackTrace(); }
			}
		}
	}

	public static void debug(String tag, String msg) {
		if (0 < minLevel) return;
		if (tag == null) { tag = ""; }
		if (msg == null) { msg = ""; }
		msg = formatMessage(msg);
		Log.d(tag, msg);
		writeToFile(0, tag, msg);
	}

	public static void info(String tag, String msg) {
		if (1 < minLevel) return;
		if (tag == null) { tag = ""; }
		if (msg == null) { msg = ""; }
		msg = formatMessage(msg);
		Log.i(tag, msg);
		writeToFile(1, tag, msg);
	}

	public static void notice(String tag, String msg) {
		if (2 < minLevel) return;
		if (tag == null) { tag = ""; }
		if (msg == null) { msg = ""; }
		msg = formatMessage(msg);
		// Notices share logcat's info level but are labelled NOTI in the file.
		Log.i(tag, msg);
		writeToFile(2, tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (3 < minLevel) return;
		if (tag == null) { tag = ""; }
		if (msg == null) { msg = ""; }
		msg = formatMessage(msg);
		Log.w(tag, msg);
		writeToFile(3, tag, msg);
	}

	public static void error(String tag, String msg) {
		if (4 < minLevel) return;
		if (tag == null) { tag = ""; }
		if (msg == null) { msg = ""; }
		msg = formatMessage(msg);
		Log.e(tag, msg);
		writeToFile(4, tag, msg);
	}
}
