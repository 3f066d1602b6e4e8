package com.syrovo.error;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.syrovo.utils.Constant;
import com.syrovo.utils.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves uncaught exceptions as "*.stacktrace" files in the app's files folder and posts saved ones to the ride
 * server's crash report address (G.URL) on the next start.
 */
public class ExceptionHandler {
    private static final String SUFFIX = ".stacktrace";

    /**
     * Fills G, installs the crash handler once and sends traces saved by earlier runs on a background thread.
     * The url's host is not used: the report goes to Constant.BASE_URL plus the url's path (e.g. "crashcall.php").
     *
     * @return whether saved traces were found
     */
    public static boolean register(Context context, String url) {
        G.FILES_PATH = context.getFilesDir().getAbsolutePath();
        G.PHONE_MODEL = Build.MODEL;
        G.ANDROID_VERSION = Build.VERSION.RELEASE;
        G.APP_PACKAGE = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            G.APP_VERSION = String.valueOf(pi.versionName);
        } catch (Exception e) {
            DebugLog.e("ExceptionHandler: " + e);
        }
        G.URL = Constant.BASE_URL + reportPath(url);

        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof DefaultExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(current));
        }

        boolean found = searchForStackTraces().length > 0;
        if (found) {
            Thread sender = new Thread(new Runnable() {
                @Override
                public void run() {
                    submitStackTraces();
                }
            }, "stacktrace-sender");
            sender.setDaemon(true);
            sender.start();
        }
        return found;
    }

    /**
     * The url's path without the leading "/", e.g. "crashcall.php"; "" when there is none.
     */
    private static String reportPath(String url) {
        String path = null;
        try {
            path = new URI(url).getPath();
        } catch (Exception e) {
            DebugLog.e("ExceptionHandler: " + e);
        }
        if (path == null) {
            return "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static File[] searchForStackTraces() {
        if (G.FILES_PATH == null) {
            return new File[0];
        }
        File[] files = new File(G.FILES_PATH).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(SUFFIX);
            }
        });
        return files == null ? new File[0] : files;
    }

    /**
     * Posts each saved trace as a form and deletes it once the server answered; on a connection error it is kept
     * for the next start.
     */
    private static synchronized void submitStackTraces() {
        OkHttpClient client = new OkHttpClient();
        for (File file : searchForStackTraces()) {
            try {
                String stacktrace = readFile(file);
                FormBody body = new FormBody.Builder()
                        .add("package_name", G.APP_PACKAGE)
                        .add("package_version", G.APP_VERSION)
                        .add("phone_model", G.PHONE_MODEL)
                        .add("android_version", G.ANDROID_VERSION)
                        .add("stacktrace", stacktrace)
                        .build();
                Response response = client.newCall(new Request.Builder().url(G.URL).post(body).build()).execute();
                response.close();
                file.delete();
            } catch (Exception e) {
                DebugLog.e("ExceptionHandler: sending " + file.getName() + " failed: " + e);
            }
        }
    }

    private static String readFile(File file) throws IOException {
        StringBuilder contents = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                contents.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return contents.toString();
    }

    /**
     * Writes the trace to a new file, then hands the exception to the previous handler.
     */
    static class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler defaultHandler;

        DefaultExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                File file = new File(G.FILES_PATH, UUID.randomUUID().toString() + SUFFIX);
                FileWriter writer = new FileWriter(file);
                try {
                    writer.write("Version: " + G.APP_VERSION + "\n");
                    writer.write("Package: " + G.APP_PACKAGE + "\n");
                    writer.write("Phone model: " + G.PHONE_MODEL + "\n");
                    writer.write("Android version: " + G.ANDROID_VERSION + "\n");
                    writer.write(trace.toString());
                } finally {
                    writer.close();
                }
            } catch (Exception e) {
                DebugLog.e("ExceptionHandler: saving the trace failed: " + e);
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
