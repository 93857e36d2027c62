/*
 * Shrinks, saves and publishes JPEG images. compressImage lowers JPEG quality in steps until the
 * output is about 200 KB or less. compressBitmap and compressBtoB subsample a file while decoding
 * so its shorter side lands near half the screen width stored under "screenwidth". saveBitmap and
 * saveJPGE_After write a bitmap to disk, and the latter also asks the media scanner to index the
 * file.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.talbenex.firegod.app.FireGodApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtils {

    /*
     * 质量压缩方法
     */
    public static ByteArrayInputStream compressImage(Bitmap image) {
        // Quality falls by 10 from 100 down to 10, then by 2 to a floor of 2, and the whole bitmap
        // is re-encoded each time: 100→90→…→10→8→6→4→2 is at most thirteen re-encodes, so the
        // result can still be over 200 KB.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Log.d("zzg", "图片初始大小" + baos.toByteArray().length / 1024 + "k");
        while (baos.toByteArray().length / 1024 > 200 && options > 2) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩，对于质量就没办法了
            baos.reset(); // 重置baos即清空baos
            if (options > 10) {
                options -= 10;// 每次都减少10
                Log.d("zzg", "图片初始大小" + options + "k");
            } else if (options > 2 && options <= 10) {
                options -= 2;// 每次都减少2
                Log.d("zzg", "图片初始大小" + options + "k");
            }
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

        }
        Log.d("zzg", "图片压缩后大小" + baos.toByteArray().length / 1024 + "k");
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return isBm;
    }

    /**
     * 根据路径生成压缩后的图片流
     * 
     * @param srcPath
     * @return 压缩后的图片数据
     */
    public static ByteArrayInputStream compressBitmap(String srcPath) {
        // Decoding takes two passes: the first, with inJustDecodeBounds set, only fills outWidth
        // and outHeight without allocating pixels, and the second decodes for real with the
        // computed sample size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        int height = Math.min(newOpts.outHeight, newOpts.outWidth);
        int screenWidth = SpUtil.getInt(FireGodApplication.getContext(), "screenwidth");
        int ratio = 1;
        // ratio is the shorter side divided by half the screen width, truncated. For example, a
        // 3000x4000 photo on a 1080-wide screen gives 3000/540 = 5, and the decoder rounds
        // inSampleSize down to a power of two, so it samples by 4.
        if (height > screenWidth / 2) {
            ratio = (int) ((float) height / ((float) screenWidth / 2f));
        }
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = ratio;
        LogUtil.i("size", ratio+"ratio");
        // The subsampled bitmap is re-encoded at quality 100 with no size loop, so the output size
        // depends only on the pixel count.
        Bitmap source2 = BitmapFactory.decodeFile(srcPath, newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        source2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 根据路径生成压缩后的bitmap
     * 
     * @param srcPath
     * @return 压缩后的bitmap
     */
    public static Bitmap compressBtoB(String srcPath) {
        // Uses the same bounds-then-decode sizing as compressBitmap, but returns the decoded
        // Bitmap directly instead of JPEG-encoding it.
        LogUtil.i("zzg", "btob");
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        int height = Math.min(newOpts.outHeight, newOpts.outWidth);
        int halfScreenWidth = SpUtil.getInt(FireGodApplication.getContext(), "screenwidth") / 2;
        int ratio = 1;
        if (height > halfScreenWidth) {
            ratio = (int) ((float) height / halfScreenWidth);
        }
        newOpts.inJustDecodeBounds = false;
        newOpts.inSampleSize = ratio;
        LogUtil.i("size", ratio+"ratio");
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG whose random UUID name is appended to
     * RecordUtil.OUTPUT_DIR_NAME, creating parent folders first. Returns the absolute path, or
     * null if any IO step throws.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String directory = RecordUtil.OUTPUT_DIR_NAME;
        File file;
        try {
            file = new File(directory + generateFileName() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 
     * @param bitmap
     * @param path
     *            包括文件名的全路径
     * @param rate
     *            压缩的比例0-100
     */
    public static void saveJPGE_After(Context context, Bitmap bitmap, String path, int rate) {
        // path must include the file name. The parent folder is created if needed, and the media
        // scan is requested even when compress reports failure.
        File file = new File(path);
        makeDir(file);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, rate, out)) {
                out.flush();
                out.close();
            }
            // 保存图片后通知媒体库扫描该文件
            updateResources(context, file.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 创建文件夹
    private static void makeDir(File file) {
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * With null MIME types and a null callback, the scanner infers the type itself and reports
     * nothing back.
     */
    public static void updateResources(Context ctx, String file) {

        MediaScannerConnection.scanFile(ctx, new String[] { file }, null, null);
    }
}
