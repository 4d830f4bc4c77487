/*
 * get decodes a key's file back to a bitmap, or returns null when the file is missing.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.log.ErrorLogger;

/** Bitmaps kept as PNG files in one folder, named by their cache key. */
public class BitmapDiskCache {

    private final File dir;

    public BitmapDiskCache(File dir) {
        this.dir = dir;
        // Creates the folder and any parents up front, so that put can open files in it.
        dir.mkdirs();
    }

    public Bitmap get(String key) {
        File file = new File(dir, key);
        // isFile skips both a missing key and a folder with that name. decodeFile may still return
        // null for unreadable data.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void put(String key, Bitmap bitmap) {
        // A failed write is logged, not thrown, so the caller cannot tell it happened.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
