// Stand-in for the outside lsxlibrary: writes the image again as a JPEG in the cache dir.
package com.lsx.lsxlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lsx.lsxlibrary.my_interface.LSXOnCompressImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LSXImageUtils {
    public static void compressImages(Context context, String path, LSXOnCompressImageListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.onCompressError("not an image: " + path);
            return;
        }
        File compressed = new File(context.getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (IOException e) {
            listener.onCompressError(e.toString());
            return;
        }
        listener.onCompleted(compressed.getPath());
    }
}
