/*
 * Static image and file helpers: Bitmap to PNG bytes, downloading a Bitmap over HTTP, shrinking a
 * local image into a JPEG in the app's external-storage folder for upload, resolving a media Uri
 * to a path, and locating that folder.
 */
package com.dralelor.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dralelor.Dralelor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件与图片工具
 */
public class FileUtil {

    private static final String APP_DIR = "dralelor";
    /**
     * A fixed name, so each getSmallBitmap call overwrites the previous shrunken file.
     */
    private static final String SMALL_IMAGE = "small_upload_image.jpg";

    /**
     * Bitmap 转字节（微信缩略图）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // When needRecycle is true, bmp is recycled after compressing and must not be used by the
        // caller afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 从网址读取图片，失败返回 null
     */
    public static Bitmap getImage(String imgPath) {
        try {
            // A blocking network call; Android throws when it runs on the main thread. Any
            // exception, including a 5-second connect or read timeout, yields null, and so does
            // data that decodeStream cannot decode.
            HttpURLConnection conn = (HttpURLConnection) new URL(imgPath).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片(最长边不超过 800px)后写入应用目录，返回该文件用于上传
     */
    public static File getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the image size into options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longer side divided by it is at most 800. For
        // 3000×2000, 3000/2 = 1500 is still too large and 3000/4 = 750 is not, so the image
        // decodes at about 750×500. If the size could not be read, outWidth is -1 and the sample
        // stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // When decoding fails, the original path is returned, and the same happens when writing
        // fails.
        if (bitmap == null) {
            return new File(path);
        }
        File file = new File(getAppLocalSDDir(), SMALL_IMAGE);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            // Runs after the write whether or not it succeeded, so the scaled Bitmap is always
            // recycled.
            bitmap.recycle();
        }
        return file;
    }

    /**
     * 相册返回的 Uri 转文件路径
     */
    public static String uri2File(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the DATA column. A null cursor, an empty result or a null
        // value each fall back to uri.getPath().
        Cursor cursor = Dralelor.appContext.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return path == null ? uri.getPath() : path;
    }

    /**
     * 应用在外部存储上的目录，不存在时创建
     */
    public static File getAppLocalSDDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        // The folder, along with any missing parents, is created on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
