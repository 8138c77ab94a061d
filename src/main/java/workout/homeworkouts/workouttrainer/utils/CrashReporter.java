/*
 * Collects failure reports for the app. installHandler puts an UncaughtHandler in front of the
 * previous default handler. That handler writes each uncaught stack trace to crash.log through the
 * singleton's appendLog and then calls reportError. reportError builds a form-encoded body with
 * buildReport: device, locale and text-to-speech details plus the trace, encrypted into a hex
 * field. sendReport then posts that body on a new thread. crash.log lives under
 * StorageUtils.getStoragePath and is recreated empty once it grows past about 1000 KB.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.format.Time;

import com.zj.lib.tts.TtsManager;
import workout.homeworkouts.workouttrainer.data.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class CrashReporter {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still share
     * one object.
     */
    private static CrashReporter instance;
    private StringBuffer logBuffer = new StringBuffer();

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * Appends one entry made of CRLF, timestamp, "-->" and the text, opening crash.log in append
     * mode on each call after getLogFile has rotated or created it. Being synchronized on the
     * singleton keeps entries from different threads from interleaving. Any Exception, including
     * the one from a null log, is printed and swallowed, so callers such as the crash handler
     * continue.
     */
    public synchronized void appendLog(Context context, String log) {
        try {
            {
                File logFile = getLogFile(context);
                String logHead = "\r\n" + getTimestamp() + "-->";
                FileOutputStream outputStream = new FileOutputStream(logFile,
                        true);
                try {
                    outputStream.write(logHead.getBytes());
                    outputStream.write(log.getBytes());
                    outputStream.flush();
                } finally {
                    // Closed in finally so the descriptor is released even when a write fails.
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses local time with no zero padding: 9 h 7 min 2 s gives "9:7:2", and a single-digit month
     * or day also stays one digit.
     */
    public String getTimestamp() {
        Time today = new Time();
        today.setToNow();

        int year = today.year;
        // Time.month counts from 0, so one is added to print the first month as 1.
        int month = today.month + 1;
        int day = today.monthDay;
        int hour = today.hour;
        int minute = today.minute;
        int second = today.second;

        String timeStamp = "" + year + "-" + month + "-" + day + " " + hour
                + ":" + minute + ":" + second;

        return timeStamp;
    }

    /**
     * Makes sure crash.log exists before a write. An existing file larger than 1000 KB is deleted
     * and recreated empty; for example, 1,100,000 bytes is about 1074 KB and gets cleared. A
     * missing file is simply created. IOException reaches the caller, and getLogFile prints it.
     */
    public void ensureLogFile(Context context) throws IOException {
        File logFile = new File(StorageUtils.getStoragePath(context)
                + "/crash.log");
        boolean logExists;

        boolean isOldLogFile = false;

        if (logFile.exists()) {
            logExists = true;

            FileInputStream inputStream = new FileInputStream(logFile);
            int length = inputStream.available();
            double size = length / 1024.0;
            inputStream.close();

            // Start a fresh log once the old one exceeds about 1000 KB
            if (size > 1000) {
                isOldLogFile = true;
                logFile.delete();
                logFile.createNewFile();
            }
        } else {
            logExists = false;
        }

        // isOldLogFile can only be true when the file existed, so this branch is the missing-file
        // case.
        if (!logExists && !isOldLogFile) {
            logFile.createNewFile();
        }
    }

    /**
     * Errors from ensureLogFile are printed and dropped, so the returned File may not exist yet.
     * In that case appendLog's FileOutputStream creates it, or fails inside appendLog's own catch.
     */
    public File getLogFile(Context context) {
        try {
            ensureLogFile(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File logFile = new File(StorageUtils.getStoragePath(context)
                + "/crash.log");
        return logFile;
    }

    /**
     * Posts the report on a new thread so crash-handler and UI callers don't wait on the network.
     * Each call opens its own connection with 10-second connect and read timeouts. A null report,
     * which buildReport returns when the key or encryption step fails, posts nothing. Exceptions
     * and Errors are printed and swallowed, and the streams are closed in finally.
     */
    private static void sendReport(final Context context, final String report) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String mailUrl = "https://reports.example/errorreport_homeworkout.php";
                HttpURLConnection urlConnection = null;
                OutputStream out = null;
                InputStreamReader in = null;
                try {
                    URL mail = new URL(mailUrl);
                    urlConnection = (HttpURLConnection) mail.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    urlConnection.setRequestProperty("Charset", "utf-8");
                    out = urlConnection.getOutputStream();

                    if (report != null) {
                        // getBytes uses the platform charset, but the body is plain ASCII:
                        // buildReport URL-encodes the address and hex-encodes the data.
                        out.write(report.getBytes());
                        // getResponseCode sends the request and waits for the status; the response
                        // body is read only for HTTP 200.
                        int responseCode = urlConnection.getResponseCode();

                        if (HttpURLConnection.HTTP_OK == responseCode) {
                            in = new InputStreamReader(
                                    urlConnection.getInputStream());
                            char[] buffer = new char[1024];
                            int numberOfChars;
                            StringBuffer results = new StringBuffer();
                            while ((numberOfChars = in.read(buffer)) != -1) {
                                results.append(buffer, 0, numberOfChars);
                            }
                        }
                        urlConnection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }

                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Makes this the report of uncaught exceptions: the trace goes to crash.log (the feedback mail
     * attaches it) and is sent, then the handler that was there before runs. Installed again, it
     * takes the place of the earlier one.
     */
    public static void installHandler(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Unwrapping a previously installed UncaughtHandler keeps a single level of wrapping, so
        // installing twice does not log and report each crash twice.
        if (current instanceof UncaughtHandler) {
            current = ((UncaughtHandler) current).defaultHandler;
        }
        // Only the application context is kept, so the handler does not hold an Activity alive.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(context.getApplicationContext(), current));
    }

    private static class UncaughtHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final Thread.UncaughtExceptionHandler defaultHandler;

        UncaughtHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
            this.context = context;
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            // The trace is written synchronously first, so it is on disk before the background
            // upload even starts.
            getInstance().appendLog(context, trace.toString());
            reportError(context, throwable, true);
            // This is null when no default handler existed at install time; then nothing runs
            // after the report.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Sends a report without an extra message; a null context returns before anything is built or
     * sent. uncatched only switches the first report line between "Exception:uncatched" and
     * "Exception:catched".
     */
    public static void reportError(Context context, Throwable exception,
                                   boolean uncatched) {
        if (context == null)
            return;
        String data = buildReport(context, exception, uncatched, null);
        sendReport(context, data);

    }

    /**
     * Same as the overload above, but msg follows the stack trace after a blank line.
     */
    public static void reportError(Context context, Throwable exception,
                                   boolean uncatched, String msg) {
        if (context == null)
            return;
        String data = buildReport(context, exception, uncatched, msg);
        sendReport(context, data);
    }

    /**
     * Returns "to=<URL-encoded address>&version=<versionCode>&data=<hex>". The data field holds
     * the plain-text report passed through AesUtils.encryptAes with a 16-character key, then
     * through AesUtils.toHexString. Returns "" for a null context. Returns null when the digest is
     * shorter than 16 characters or encryption yields null.
     */
    @SuppressLint("NewApi")
    private static String buildReport(Context context, Throwable exception,
                                      boolean uncatched, String msg) {
        if (context == null)
            return "";
        String version = "unknown";
        int code = 2;
        // If the package lookup fails, the report carries "unknown" and the preset code 2.
        try {
            version = "v"
                    + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            code = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer data = new StringBuffer();
        final String email = "bugreports@mail.example";
        data.append("to=");
        data.append(URLEncoder.encode(email));
        data.append("&version=" + code);
        data.append("&data=");
        // The key is the first 16 characters of the digest of "email=" plus the recipient address.
        String datakey = new com.zjsoft.baseadlib.util.DigestHelper().digest("email="
                + email);
        if (datakey == null || datakey.equals("") || datakey.length() < 16)
            return null;
        datakey = datakey.substring(0, 16);
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);

        // A null exception leaves the trace part empty, so only the header lines and msg are
        // encrypted.
        if (exception != null) {
            exception.printStackTrace(printWriter);
        }
        StringBuffer errors = new StringBuffer();
        if (uncatched) {
            errors.append("Exception:uncatched\n");
        } else {
            errors.append("Exception:catched\n");
        }


        // The second line is AppState text and name joined by "_". One line follows with app
        // version, model, OS release, screen pixels, language_country and the short time-zone
        // name.
        errors.append("From:" + AppState.getInstance().text + "_" + AppState.getInstance().name + "\n");
        errors.append("App ");
        errors.append(version + "-" + code);
        errors.append(",Model ");
        errors.append(Build.MODEL);
        errors.append(",OS v");
        errors.append(Build.VERSION.RELEASE);
        errors.append(",Screen ");
        errors.append(context.getResources().getDisplayMetrics().widthPixels);
        errors.append("x");
        errors.append(context.getResources().getDisplayMetrics().heightPixels);
        Locale locale = context.getResources().getConfiguration().locale;
        errors.append(", ");
        errors.append(locale.getLanguage() + "");
        errors.append("_");
        errors.append(locale.getCountry() + ", ");


        errors.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        errors.append(", ");
        String engin = " ";
        String tlanguage = " ";
        // A throwaway TextToSpeech with no init listener is created only to read the system
        // default engine and language, and is shut down right after. If reading fails, each slot
        // keeps a single space.
        TextToSpeech tts = new TextToSpeech(context, null);
        if (tts != null) {
            try {
                engin = tts.getDefaultEngine() + "";
                tlanguage = tts.getDefaultLanguage() + "";
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            tts.shutdown();
        }


        errors.append("engine " + engin + " " + "/" + " " + tlanguage);
        errors.append(", ");
        // The app's own TTS choices from TtsManager are appended next: its language, then selected
        // engine / selected language.
        errors.append("lang " + TtsManager.getTtsLanguage(context));
        errors.append(", ");
        errors.append("select " + TtsManager.getSelectedEngine(context) + " / " + TtsManager.getSelectedLanguage(context));
        errors.append("\n\n");

        errors.append(result.getBuffer());
        if (msg != null) {
            errors.append("\n\n");
            errors.append(msg);
        }
        byte[] encrypt = AesUtils.encryptAes(datakey, errors.toString());
        if (encrypt != null) {
            data.append(AesUtils.toHexString(encrypt));
            return data.toString();
        }
        return null;
    }

}
