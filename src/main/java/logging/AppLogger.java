/*
 * Funnels every public method into one synchronized write, which only picks INFO or ERROR and
 * turns throwables into stack trace text. Callers set enabled, logDirectory, deviceId and
 * versionCode before logging; until enabled nothing is written, and without a directory messages
 * reach only logcat.
 */
package logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger. While enabled, each message goes to logcat and is appended, with its time, to
 * the day's file in logDirectory; a new file starts with the device id and the app's
 * version code, so shared log files tell where they came from.
 */
public class AppLogger {

    /**
     * Static, so it switches logging for the shared instance and any other at once; false by
     * default.
     */
    public static boolean enabled;
    private static AppLogger instance;

    public File logDirectory;
    public String deviceId;
    public String versionCode;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public void log(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void log(String tag, Throwable throwable) {
        write(Log.INFO, tag, Log.getStackTraceString(throwable));
    }

    public void logError(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public void logError(String tag, Throwable throwable) {
        write(Log.ERROR, tag, Log.getStackTraceString(throwable));
    }

    public void logException(String tag, Throwable throwable) {
        logError(tag, throwable);
    }

    public void error(String tag, Throwable throwable) {
        logError(tag, throwable);
    }

    private synchronized void write(int priority, String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.println(priority, "AppLogger", tag + ": " + message);
        if (logDirectory == null) {
            return;
        }
        Date now = new Date();
        File file = new File(logDirectory, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        // Checked before the writer opens, because opening in append mode creates the file; this
        // is what limits the header to the first line of each day's file.
        boolean newFile = !file.exists();
        // The file is opened and closed per message, so no handle stays open between calls.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            if (newFile) {
                writer.println("device: " + deviceId + ", version: " + versionCode);
            }
            writer.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + (priority == Log.ERROR ? " E " : " I ") + tag + ": " + message);
        } catch (IOException e) {
            // A failed write goes to logcat and is not passed on to the caller.
            Log.w("AppLogger", "cannot write " + file, e);
        }
    }
}
