/*
 * Builds a short debug report of app and device details and saves it as DebugInfo.txt in
 * app-private storage. It can also copy that report to a pumpCable folder on external storage.
 * createDebugTextFile must run before getDebugTextFile, because the copy reads the private file.
 * The remaining helpers only build File objects for either location and do not touch the disk.
 */
package com.synemex.pumpCable.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.synemex.pumpCable.BuildConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DocumentWriter {


    /**
     * Streams the private file to external storage in 1 KB chunks and returns the copy. It returns
     * null if any step throws or if the copy is missing afterwards.
     */
    private static File copyFileToExternal(String filename, Context context) {

        String fullPath = Environment.getExternalStorageDirectory() + "/pumpCable/";

        try {
            File file = new File(fullPath);
            // Creates the folder if needed; if it cannot be created, opening the output stream
            // throws and the method returns null.
            file.mkdirs();

            // Both streams are closed, also when reading or writing fails.
            try (FileInputStream in = context.openFileInput(filename);
                 FileOutputStream out = new FileOutputStream(fullPath + filename)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }

            File copiedFile = new File(fullPath + filename);
            if (copiedFile.exists())
                return copiedFile;
            else
                return null;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces any earlier DebugInfo.txt with a fresh report; errors are only printed, so the
     * caller gets no sign that it failed.
     */
    public static void createDebugTextFile(Context context) {

        try {
            FileOutputStream outputStream =
                    context.openFileOutput("DebugInfo.txt", Context.MODE_PRIVATE);
            outputStream.write(getDebugInfo().getBytes());
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the release codename by scanning Build.VERSION_CODES for the constant that equals the
     * running SDK level; e.g. SDK 30 appends " : R : sdk=30".
     */
    private static String getAndroidVersionName() {

        final StringBuilder builder = new StringBuilder();

        builder.append("android : ").append(Build.VERSION.RELEASE);

        final Field[] fields = Build.VERSION_CODES.class.getFields();

        for (final Field field : fields) {

            final String fieldName = field.getName();

            int fieldValue = -1;

            try {
                // The fields are static, so the object passed in is ignored; a field that cannot
                // be read keeps -1 and never matches.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);
            }
        }

        return builder.toString();
    }

    private static String getDate() {

        String dateFormat = "dd-MM-yyy HH:mm:ss z";

        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

        return sdf.format(now);
    }

    /**
     * One item per line, in the order Time, Application, Version, Build, Device and OS; every line
     * except the last ends with CRLF.
     */
    private static String getDebugInfo() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        return "Debug Info" + "\r\n" + "Time: " + getDate() + "\r\n" + "Application: " +
                "com.welldrilling" + "\r\n" + "Version: " + BuildConfig.VERSION_NAME +
                "\r\n" + "Build: " + BuildConfig.VERSION_CODE + "\r\n" + "Device: " + manufacturer +
                " " + model + "\r\n" + "OS: " + getAndroidVersionName();
    }

    public static File getDebugTextFile(Context context) {
        return copyFileToExternal("DebugInfo.txt", context);
    }

    /**
     * Points into the same pumpCable folder that copyFileToExternal writes to; the file may not
     * exist.
     */
    public static File getExternalFile(String fileName) {
        return new File(Environment.getExternalStorageDirectory() + "/pumpCable/" + fileName);
    }

    public static File getInternalFile(String fileName, Context context) {

        return new File(context.getFilesDir(), fileName);
    }

}
