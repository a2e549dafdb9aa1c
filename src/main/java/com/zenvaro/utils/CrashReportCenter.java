/*
 * Collects custom events, coded errors and crashes, turns them into report strings through
 * CrashHandler.formatCrash, and sends them to the configured Uploader. If there is no uploader, or
 * the upload throws or fails, the report is saved through CrashHandler instead, and flush later
 * resends saved .trace files from the crash directory. All state is static and volatile: uploader,
 * overrides and user tag. init must run first, because formatting and saving silently drop a
 * report while CrashHandler.getInstance() is null. Nothing is reported or saved while debug is on.
 */
package com.zenvaro.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import util.CrashHandler;
import app.util2.FileUtils;
import app.util.Logger;
import app.util2.RandomUtils;
import app.util2.TimeUtil;

public final class CrashReportCenter {
    private CrashReportCenter() {
    }

    private static volatile Uploader uploader;
    private static volatile boolean enabled = true;

    /**
     * When null, the debug state comes from Logger.isDebugEnabled().
     */
    private static volatile Boolean debugOverride;

    private static volatile Boolean deviceOverride;
    private static volatile String userTag;

    /**
     * Sends one report, falling back to saveReport on every failure path.
     */
    private static void upload(final String report) {
        Uploader currentUploader = uploader;
        if (currentUploader == null) {
            saveReport(report);
            return;
        }
        try {
            String id = createReportId();
            // onFailure saves the report so a later flush can retry it; success only logs.
            currentUploader.upload(id, report, new Uploader.UploadCallback() {
                @Override
                public void onSuccess() {
                    Logger.info("CrashReportCenter", "upload success");
                }
                @Override
                public void onFailure(Throwable throwable) {
                    Logger.error("CrashReportCenter", throwable);
                    saveReport(report);
                }
            });
        } catch (Throwable throwable) {
            Logger.error("CrashReportCenter", throwable);
            saveReport(report);
        }
    }
    /**
     * Installs the crash handler and pushes the overrides and user tag stored so far into it.
     */
    public static void init(Context context) {
        if (context == null) {
            Logger.error("CrashReportCenter", "init skip, context is null");
            return;
        }
        CrashHandler handler = CrashHandler.install(context);
        applyConfig(handler);
    }
    /**
     * Sets the override before init, so applyConfig forwards it and shouldReport uses it from now
     * on.
     */
    public static void initWithDebug(Context context, boolean debug) {
        debugOverride = debug;
        init(context);
    }

    /**
     * Forwards only overrides that were set, so the handler keeps its own defaults for the rest.
     */
    private static void applyConfig(CrashHandler handler) {
        if (debugOverride != null) {
            handler.setDebug(debugOverride);
        }
        if (deviceOverride != null) {
            handler.setDeviceOverride(deviceOverride);
        }

        if (userTag != null) {
            handler.setUserTag(userTag);
        }
    }

    public static void setUploader(Uploader newUploader) {
        uploader = newUploader;
    }

    /**
     * The tag is stored for a later init and is also applied at once if a handler already exists.
     */
    public static void setUserTag(String tag) {
        userTag = tag;
        CrashHandler handler = CrashHandler.getInstance();
        if (handler != null) {
            handler.setUserTag(tag);
        }
    }

    public static void reportEvent(String eventCode, String message) {
        reportEventFull(eventCode, message, null, null);
    }

    public static void reportEventWithExtras(String eventCode, String message, Map<String, Object> extras) {
        reportEventFull(eventCode, message, extras, null);
    }

    /**
     * Extras are added after crashType, event and message, so an extra with one of those keys
     * replaces it.
     */
    public static void reportEventFull(String eventCode, String message, Map<String, Object> extras, Throwable throwable) {
        if (!shouldReport()) {
            return;
        }
        String report = buildReport(eventCode, message, extras, throwable);
        // A null report means no CrashHandler instance, so the event is dropped.
        if (report == null || report.length() == 0) {
            return;
        }
        upload(report);
    }

    public static void reportCoded(String moduleName, String callName, int code, String msg, Throwable throwable, Map<String, Object> extras) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        // These keys are written after extras, so they override extras with the same names. A null
        // throwable yields null causeClass and causeMessage, which sanitizeParams turns into the
        // text "null".
        params.put("code", code);
        params.put("msg", msg);
        params.put("causeClass", throwable == null ? null : throwable.getClass().getName());
        params.put("causeMessage", throwable != null ? throwable.getMessage() : null);
        reportEventFull(moduleName, callName, params, throwable);
    }


    /**
     * A null throwable reports nothing. Data is added after crashType and can overwrite it.
     */
    public static void reportCrash(String crashType, Throwable throwable, Map<String, Object> data) {
        if (!shouldReport() || throwable == null) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("crashType", crashType);
        if (data != null) {
            params.putAll(data);
        }
        String report = formatReport(params, throwable);
        if (report == null || report.length() == 0) {
            return;
        }
        upload(report);
    }

    public static void reportException(Throwable throwable) {
        reportCrash("ExceptionEngine", throwable, null);
    }

    public static void saveEvent(String eventCode, String message, Map<String, Object> extras) {
        saveEventFull(eventCode, message, extras, null);
    }

    public static void saveEventFull(String eventCode, String message, Map<String, Object> extras, Throwable throwable) {
        if (!shouldReport()) {
            return;
        }
        String report = buildReport(eventCode, message, extras, throwable);
        if (report == null || report.length() == 0) {
            return;
        }
        saveReport(report);
    }

    /**
     * Resends every saved .trace file. Each file is deleted only after its own upload succeeds, so
     * failed files stay for the next flush.
     */
    public static void flush() {
        if (!shouldReport()) {
            return;
        }
        Uploader currentUploader = uploader;
        if (currentUploader == null) {
            Logger.info("CrashReportCenter", "flush skip, uploader is null");
            return;
        }
        CrashHandler handler = CrashHandler.getInstance();
        if (handler == null) {
            Logger.info("CrashReportCenter", "flush skip, CrashHandler is null");
            return;
        }
        File dir = new File(handler.getCrashDir());
        if (!dir.exists()) {
            return;
        }

        // A null result means the directory could not be listed.
        File[] files = dir.listFiles((d, name) -> isTraceFile(d, name));
        if (files == null) {
            return;
        }
        for (File file : files) {
            uploadFile(currentUploader, file);
        }
    }

    /**
     * An explicit override wins over the logger's debug setting.
     */
    private static boolean isDebug() {
        return debugOverride != null ? debugOverride : Logger.isDebugEnabled();
    }
    private static boolean shouldReport() {
        return enabled && !isDebug();
    }

    private static void uploadFile(Uploader uploader,final File file) {
        String report = readFile(file);
        // An empty string means either an empty file or a read error; both are skipped and the
        // file is left in place.
        if (report.isEmpty()) {
            return;
        }
        try {
            String id = createReportId();
            uploader.upload(id, report, new Uploader.UploadCallback() {
                @Override
                public void onSuccess() {
                    // Deletion happens only on success, so a file is never lost before it has been
                    // sent.
                    FileUtils.delete(file);
                }
                @Override
                public void onFailure(Throwable throwable) {
                    Logger.error("CrashReportCenter", throwable);
                }
            });
        } catch (Throwable throwable) {
            Logger.error("CrashReportCenter", throwable);
        }
    }


    private static boolean isTraceFile(File dir, String name) {
        return name.endsWith(".trace");
    }

    /**
     * Reads the whole file as UTF-8 in 4096-byte chunks and returns "" on any error. Both streams
     * are closed in every case.
     */
    private static String readFile(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            return bos.toString("UTF-8");
        } catch (Throwable throwable) {
            Logger.error("CrashReportCenter", throwable);
            return "";
        } finally {
            FileUtils.closeQuietly(fis, bos);
        }
    }

    /**
     * The id is the server time in milliseconds followed by RandomUtils.randomString(8).
     */
    private static String createReportId() {
        return TimeUtil.getServerTimeMillis() + RandomUtils.randomString(8);
    }

    private static String buildReport(String eventCode, String message, Map<String, Object> extras, Throwable throwable) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("crashType", "ExceptionCustom");
        params.put("event", eventCode);
        params.put("message", message);
        if (extras != null) {
            params.putAll(extras);
        }
        // Without a caller-supplied throwable, a synthetic one marks where the event was reported.
        Throwable useThrowable = throwable != null ? throwable : buildThrowable(eventCode, message);
        return formatReport(params, useThrowable);
    }

    private static String formatReport(Map<String, Object> params, Throwable throwable) {
        CrashHandler handler = CrashHandler.getInstance();
        if (handler == null) {
            Logger.error("CrashReportCenter", "CrashHandler is null");
            return null;
        }
        return handler.formatCrash(throwable, sanitizeParams(params));
    }

    /**
     * Copies the map in the same order and replaces each null value with the string "null" before
     * it reaches formatCrash.
     */
    private static Map<String, Object> sanitizeParams(Map<String, Object> params) {
        Map<String, Object> fixed = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                value = "null";
            }
            fixed.put(entry.getKey(), value);
        }
        return fixed;
    }

    /**
     * Trims the leading frames that belong to this class, so the trace starts at the caller. For
     * example, the frames buildThrowable, buildReport, reportEventFull, reportEvent, Caller.run
     * give skip = 4, and the trace becomes Caller.run onward.
     */
    private static Throwable buildThrowable(String eventCode, String message) {
        Throwable throwable = new UnexpectedStateException(eventCode + ":" + message);
        StackTraceElement[] elements = throwable.getStackTrace();
        // Counts only the unbroken run of matching frames at the top; the first foreign frame
        // stops the count.
        int skip = 0;
        for (int i = 0; i < elements.length; i++) {
            String cls = elements[i].getClassName();
            if (CrashReportCenter.class.getName().equals(cls) || UnexpectedStateException.class.getName().equals(cls)) {
                skip++;
            } else {
                break;
            }
        }
        // Keep the full trace when every frame belongs to this class
        if (skip == elements.length) {
            skip = 0;
        }
        // When skip is 0 the trace is left as it is; otherwise the remaining frames are copied
        // into a shorter array.
        if (skip > 0) {
            StackTraceElement[] fixed = new StackTraceElement[elements.length - skip];
            System.arraycopy(elements, skip, fixed, 0, fixed.length);
            throwable.setStackTrace(fixed);
        }
        return throwable;
    }

    /**
     * Checks shouldReport again, because the upload fallback paths reach here directly.
     */
    private static void saveReport(String report) {
        if (!shouldReport()) {
            return;
        }
        CrashHandler handler = CrashHandler.getInstance();
        if (handler == null) {
            Logger.error("CrashReportCenter", "save skip, CrashHandler is null");
            return;
        }
        handler.save(report);
    }

    /**
     * Its own type lets buildThrowable recognise these frames and separates synthetic events from
     * real exceptions.
     */
    private static final class UnexpectedStateException extends IllegalStateException {
        UnexpectedStateException(String message) {
            super(message);
        }
    }
}
