/*
 * Converts between Bitmap, Drawable, Base64 text and image files, and resizes images. Base64 input
 * is decoded to bytes and handed to BitmapFactory, and output goes the other way through
 * Bitmap.compress into a byte stream. scaleDrawable renders through drawableToBitmap, resizes with
 * a Matrix and wraps the result with toDrawable. saveBitmap writes compressed data to a path and
 * removes the file again when writing fails.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Base64解码字符串转换为Bitmap位图
     *
     * @param base64StrictWrap BASE64字符串
     * @return 位图
     */
    public static Bitmap decodeBase64(String base64StrictWrap) {
        return decodeBase64WithFlags(base64StrictWrap, Base64.DEFAULT);
    }

    public static Bitmap decodeBase64WithFlags(String base64, int flags) {
        byte[] bytes = Base64.decode(base64, flags);
        // BitmapFactory returns null when the bytes are not a decodable image, while malformed
        // Base64 makes Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 位图转化为Drawable
     *
     * @param bitmap    位图
     * @param resources Resources
     */
    public static Drawable toDrawable(Bitmap bitmap, Resources resources) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * 按较大的缩放比将Drawable缩放到目标尺寸
     */
    public static Drawable scaleDrawable(Drawable drawable, int targetWidth, int targetHeight, Resources resources) {
        int oldWidth = drawable.getIntrinsicWidth();
        int oldHeight = drawable.getIntrinsicHeight();
        // When the sizes already match, the caller gets the input object back rather than a new
        // drawable, and no bitmap is copied.
        boolean skipScaling = oldWidth == targetWidth && oldHeight == targetHeight;
        if (skipScaling) {
            return drawable;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth;
        float scaleHeight;
        float scale;
        scaleHeight = (float) targetHeight / oldHeight;
        scaleWidth = (float) targetWidth / oldWidth;

        // The larger factor makes the result cover the target box, so one side can exceed it: a
        // 200x100 drawable aimed at 100x100 gives max(0.5, 1.0) = 1.0 and stays 200x100.
        scale = Math.max(scaleWidth, scaleHeight);

        matrix.postScale(scale, scale);
        // The matrix is applied to the whole source region, and filter=true smooths the
        // resampling.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        return toDrawable(bitmap, resources);
    }

    /**
     * 位图转Base64
     *
     * @param bitmap Bitmap
     * @return Base64
     */
    public static String toJpegBase64(Bitmap bitmap) {
        return toBase64(bitmap, Base64.NO_WRAP, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 位图转Base64
     *
     * @param bitmap Bitmap
     * @param flag   Base64标志
     * @return Base64
     */
    public static String toBase64(Bitmap bitmap, int flag, Bitmap.CompressFormat compressFormat) {
        String base64 = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if (bitmap != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();

                // Quality 100 is the highest JPEG setting; PNG is lossless and ignores the value.
                bitmap.compress(compressFormat, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                byte[] bytes = byteArrayOutputStream.toByteArray();
                // NO_WRAP, used by both shortcuts, produces a single line with no line breaks.
                base64 = Base64.encodeToString(bytes, flag);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    public static String toPngBase64(Bitmap bitmap) {
        return toBase64(bitmap, Base64.NO_WRAP, Bitmap.CompressFormat.PNG);
    }

    /**
     * 按原比例缩放位图以适应最大宽高
     */
    public static Bitmap scaleToFit(Bitmap source, int maxWidth, int maxHeight) {
        if (source == null || source.isRecycled() || maxWidth <= 0 || maxHeight <= 0) {
            return source;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        float ratio = (float) width / height;

        int newWidth = maxWidth;
        int newHeight = maxHeight;

        // Comparing the source aspect ratio with the box ratio picks the limiting side: a 400x200
        // source in a 100x100 box has ratio 2 > 1, so width stays 100 and height becomes 50. One
        // side always reaches the box, so smaller sources are enlarged.
        if (ratio > (float) maxWidth / maxHeight) {
            // 需要限定宽度
            newHeight = (int) (newWidth / ratio);
        } else {
            // 需要限定高度
            newWidth = (int) (newHeight * ratio);
        }

        // 创建缩放后的Bitmap
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }

    /**
     * 将Drawable转换为Bitmap
     *
     * @param drawable Drawable对象
     * @return 转换后的Bitmap对象
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable that is not fully opaque gets ARGB_8888 to keep transparency, while an opaque
        // one uses the smaller RGB_565. Drawables with no intrinsic size report -1, which
        // createBitmap rejects.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // setBounds is needed because draw paints only inside the drawable's bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存Bitmap到文件
     *
     * @param bitmap   Bitmap对象
     * @param quality  图片质量
     * @param format   图片格式
     * @param filePath 文件路径
     * @return 保存成功返回true，失败返回false
     */
    public static boolean saveBitmap(Bitmap bitmap, int quality, Bitmap.CompressFormat format, String filePath) {
        if (bitmap == null || bitmap.isRecycled() || format == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean saved = false;
        File file = new File(filePath);
        File dir = file.getParentFile();
        // Missing parent folders are created first; if that fails, nothing is written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }

        // Deleting first means an existing file is replaced; if it can't be deleted, the call
        // fails before any stream is opened.
        if (file.exists() && !file.delete()) {
            return false;
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(format, quality, out);
            // 确保数据写入文件
            out.flush();
            // compress returns false when the data can't be written in this format, so the partly
            // written file is removed.
            if (!saved && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
            if (file.exists()) {
                file.delete();
            }
        }

        return saved;
    }

    /**
     * 保存Bitmap为JPEG格式文件
     *
     * @param bitmap   Bitmap对象
     * @param quality  图片质量
     * @param filePath 文件路径
     * @return 保存成功返回true，失败返回false
     */
    public static boolean saveJpeg(Bitmap bitmap, int quality, String filePath) {
        return saveBitmap(bitmap, quality, Bitmap.CompressFormat.JPEG, filePath);
    }
}
