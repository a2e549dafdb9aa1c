/*
 * Encodes text as a QR code bitmap and decodes barcodes from bitmaps with ZXing. Each encode
 * overload fills in one default and calls the next: no logo, black foreground, a logo factor of
 * 0.2, then UTF-8, error correction level H and a margin of 1, ending in
 * encodeTextWithHintsAndLogo, which paints the bit matrix and optionally overlays the logo.
 * Decoding turns a bitmap into an RGBLuminanceSource and tries it as given, inverted and rotated,
 * each with two binarizers. Failures during encoding or decoding are caught and come back as null
 * instead of an exception.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.Result;

import com.google.zxing.common.GlobalHistogramBinarizer;

public final class QrCodeUtils {

    public static Bitmap encodeText(String content, int sizeInPixels) {
        return encodeTextWithLogo(content, sizeInPixels, null);
    }

    public static Bitmap encodeTextWithLogo(String content, int sizeInPixels, Bitmap logo) {
        return encodeTextWithColor(content, sizeInPixels, logo, Color.BLACK);
    }

    public static Bitmap encodeTextWithColor(String content, int sizeInPixels, Bitmap logo, int color) {
        return encodeTextWithHints(content, sizeInPixels, logo, 0.2f, color);
    }

    public static Bitmap encodeTextWithHints(String content, int sizeInPixels, Bitmap logo, float logoFactor, int color) {
        Map<EncodeHintType, Object> hintsMap = new HashMap<>();
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");// 字符转码格式设置
        hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 容错级别设置
        hintsMap.put(EncodeHintType.MARGIN, 1);// 空白边距设置
        return encodeTextWithHintsAndLogo(content, sizeInPixels, logo, logoFactor, hintsMap, color);
    }

    /**
     * sizeInPixels serves as both width and height, so the code bitmap is always square.
     */
    public static Bitmap encodeTextWithHintsAndLogo(String content, int sizeInPixels, Bitmap logo, float logoFactor, Map<EncodeHintType, ?> hints, int color) {
        try {
            // 1.设置二维码相关配置
            BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
            // 2.根据配置参数生成位矩阵对象
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, barcodeFormat, sizeInPixels, sizeInPixels, hints);

            // 3.创建像素数组,并根据位矩阵对象为数组元素赋颜色值
            int[] pixels = new int[sizeInPixels * sizeInPixels];
            // Pixels are filled row-major, so row r and column c land at index r * sizeInPixels +
            // c; for size 4, column 1 of row 2 is index 9. bitMatrix.get takes x (column) before y
            // (row).
            for (int row = 0; row < sizeInPixels; row++) {
                for (int col = 0; col < sizeInPixels; col++) {
                    // 位矩阵中被置位的点使用前景色，其余为白色
                    if (bitMatrix.get(col, row)) {
                        pixels[row * sizeInPixels + col] = color;// 前景色像素设置
                    } else {
                        pixels[row * sizeInPixels + col] = Color.WHITE;
                    }
                }
            }

            // 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象
            Bitmap bitmap = Bitmap.createBitmap(sizeInPixels, sizeInPixels, Bitmap.Config.ARGB_8888);
            // A stride of sizeInPixels matches the row-major layout filled above.
            bitmap.setPixels(pixels, 0, sizeInPixels, 0, 0, sizeInPixels, sizeInPixels);
            return null == logo ? bitmap : overlayLogo(bitmap, logo, logoFactor);
        } catch (Exception e) {
            // Any failure, including a WriterException from encode, is printed and the method
            // falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap overlayLogo(Bitmap bmp, Bitmap logo, float logoFactor) {
        if (bmp == null) {
            return null;
        }
        if (logo == null) {
            return bmp;
        }
        // 参数解析
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // An empty code bitmap yields null, while an empty logo leaves the code unchanged.
        if (width == 0 || height == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bmp;
        }

        // The scale makes the logo logoFactor of the code width: a 500 px code with factor 0.2 and
        // a 200 px logo gives 500 * 0.2 / 200 = 0.5, so the logo ends up 100 px wide.
        float scaleFactor = width * logoFactor / logoWidth;
        Bitmap overlay = null;
        try {
            Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            // 构建画布
            canvas.drawBitmap(bmp, 0, 0, null);
            // 打logo
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);

            // The logo is centred in unscaled coordinates and the scale pivots on the canvas
            // centre, so it stays centred: for the 500 px code and 200 px logo, it is drawn from
            // 150 to 350 and after scaling by 0.5 around 250 it covers 200 to 300.
            canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
            // 保存
            canvas.save();
            canvas.restore();
            overlay = canvasBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return overlay;
    }

    /**
     * Tries the bitmap wrapped in HybridBinarizer first, then in GlobalHistogramBinarizer; each failure is swallowed and the
     * result is null when both fail.
     */
    private static Result decodeWithReader(com.google.zxing.MultiFormatReader reader, com.google.zxing.LuminanceSource binaryBitmap) {
        Result result = null;
        try {
            // decodeWithState uses the hints already stored on the reader by decodeWithHints
            // instead of setting them again.
            result = reader.decodeWithState(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(binaryBitmap)));
        } catch (Exception ignore) {
        }

        if (null == result) {
            try {
                result = reader.decodeWithState(new com.google.zxing.BinaryBitmap(new GlobalHistogramBinarizer(binaryBitmap)));
            } catch (Exception ignore) {

            }
        }
        return result;
    }

    private static com.google.zxing.RGBLuminanceSource bitmapToSource(Bitmap bitmap) {
        // One ARGB int per pixel in row-major order; a stride of getWidth() covers the whole
        // bitmap, so a 300x200 bitmap gives 60000 values.
        int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        return new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    public static Result decodeBitmap(Bitmap bitmap) {
        return decodeWithHints(bitmapToSource(bitmap), DecodeHints.DEFAULT_HINTS);
    }

    /**
     * Up to three attempts: the source as given, then invert(), then rotateCounterClockwise() only when isRotateSupported() is true. A null
     * source returns null without decoding.
     */
    public static Result decodeWithHints(com.google.zxing.LuminanceSource binaryBitmap, Map<DecodeHintType, Object> hints) {
        com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();
        Result result = null;
        try {
            // The hints are set once here and reused by every decode attempt below.
            reader.setHints(hints);
            if (binaryBitmap != null) {
                result = decodeWithReader(reader, binaryBitmap);
                if (null == result) {
                    // The inverted source reverses luminance, which covers light codes on a dark
                    // background.
                    result = decodeWithReader(reader, binaryBitmap.invert());
                }
                if (null == result && binaryBitmap.isRotateSupported()) {
                    // The rotated attempt starts from the original source, not the inverted one.
                    result = decodeWithReader(reader, binaryBitmap.rotateCounterClockwise());
                }
            }
        } catch (Exception e) {
            // Uninteresting, fall through
            e.printStackTrace();
        } finally {
            // reset() runs whether the attempts succeeded, returned null or threw.
            reader.reset();
        }

        return result;
    }
}
