/*
 * Reads the whole response of a URL into memory, then writes the bytes to a file under the skins
 * directory on external storage. Any IOException is logged instead of thrown.
 */
package factory.widgets.FlipClockClean;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

public final class ImageDownloader {

    /**
     * Resolved once when the class loads and ends in /large/, so the file name is appended
     * straight after that slash.
     */
    private static String cacheDirectory = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/").append("factory.widgets.skins").append("/large/").toString();

    public static void downloadToFile(String url, String fileName) {
        try
        {
            java.net.URL u;
            u = new java.net.URL(url);
            java.io.File f = new java.io.File(fileName);

            long startTime = System.currentTimeMillis();

            java.io.InputStream is = u.openConnection().getInputStream();
            BufferedInputStream bis = new BufferedInputStream
                (is, 8192);
            ByteArrayBuffer baf = new ByteArrayBuffer(50);

            int current;
            while ((current = bis.read()) != -1)
                baf.append((byte)current);
            bis.close();

            // File.toString gives the path as passed, so red.png lands at
            // factory.widgets.skins/large/red.png; because the body is buffered first, a read
            // failure writes no file.
            java.io.FileOutputStream fos = new java.io.FileOutputStream(new StringBuilder(String.valueOf(cacheDirectory)).append(f).toString());
            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }

        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        }
    }
}
