package util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps crash reports as ".trace" files in the app's crash directory, where CrashReportCenter
 * uploads them from. install() also makes it the process's handler for uncaught exceptions: the
 * crash is saved, then the previous handler runs (which ends the process as before).
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile CrashHandler instance;

    private final String crashDir;
    private final Thread.UncaughtExceptionHandler previous;
    private volatile boolean debug;
    /**
     * When set, reports say whether the app runs on one of the company's own devices (null: not
     * stated).
     */
    private volatile Boolean deviceOverride;
    private volatile String userTag;

    private CrashHandler(Context context) {
        crashDir = new File(context.getFilesDir(), "crash").getAbsolutePath();
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Installs once per process; later calls return the installed handler.
     */
    public static synchronized CrashHandler install(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    /**
     * Null until install() has run.
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDeviceOverride(Boolean deviceOverride) {
        this.deviceOverride = deviceOverride;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getCrashDir() {
        return crashDir;
    }

    /**
     * Time, device, user tag and the given parameters, one per line, then the stack trace.
     */
    public String formatCrash(Throwable throwable, Map<String, Object> params) {
        StringBuilder report = new StringBuilder();
        report.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                .format(new Date())).append('\n');
        report.append("model=").append(Build.MODEL).append('\n');
        report.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        if (deviceOverride != null) {
            report.append("device=").append(deviceOverride).append('\n');
        }
        if (userTag != null) {
            report.append("user=").append(userTag).append('\n');
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                report.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            report.append(trace);
        }
        return report.toString();
    }

    /**
     * Writes the report as a new ".trace" file; returns false when it could not be written.
     */
    public boolean save(String report) {
        if (report == null || report.isEmpty()) {
            return false;
        }
        File dir = new File(crashDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, System.currentTimeMillis() + "-" + Thread.currentThread().getId() + ".trace");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!debug) {
            save(formatCrash(throwable, null));
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
