/*
 * Decodes one PDF417 symbol from a binary image. decode calls decodeAll with multiple set to
 * false. The detector returns a bit matrix and one point array per symbol. For each array, points
 * 4 to 7 bound the decode, and the codeword width range comes from horizontal distances between
 * paired points. Each decoded symbol becomes a result carrying its error correction level and any
 * extra metadata. decode returns the first result, and every failure, checked or not, reaches the
 * caller unwrapped.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import barcode.BarcodeReader;
import barcode.BarcodeResult;
import barcode.ImagePoint;

import decoding.DecodedData;

/**
 * 此实现仅识别 PDF417 码，不能对其他类型的条形码进行解码。
 *
 * 实际上，PDF417码的检测确实存在。 条形码实际上是使用此检测器定位的。
 */
public final class Pdf417Reader implements BarcodeReader {

  private static BarcodeResult[] decodeAll(barcode.BinaryImage image, Map<DecodeHintType,?> hints, boolean multiple)
          {
    List<BarcodeResult> results = new ArrayList<>();
    // The same bit matrix serves every point array the detector returns.
    detector.Pdf417Detection detectorResult = detector.Pdf417Detector.detect(image, hints, multiple);
    for (ImagePoint[] points  : detectorResult.getPoints()) {
      DecodedData decoderResult = com.google.zxing.pdf417.decoder.PDF417ScanningDecoder.decode(detectorResult.getBits(),
              points[4],
              points[5],
              points[6],
              points[7],
              minWidth(points),
              maxWidth(points));
      BarcodeResult result = new BarcodeResult(decoderResult.getText(),
              decoderResult.getRawBytes(),
              points,
              BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getErrorCorrectionLevel());
      // The extra must be Pdf417ExtraMetadata or null, or this cast throws ClassCastException;
      // null adds no metadata entry.
      Pdf417ExtraMetadata pdf417ResultMetadata = (Pdf417ExtraMetadata) decoderResult.getExtra();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return results.toArray(new BarcodeResult[results.size()]);
  }

  private static int maxWidth(ImagePoint[] points) {
    // The pairs (6, 2) and (7, 3) are scaled by 17/18, with the multiplication done first. Four
    // distances of 36 give max(36, 34) = 36 here, and 34 in minWidth.
    return Math.max(
            Math.max(pointDistance(points[0],  points[4]), pointDistance(points[6], points[2]) * 17 / 18),
            Math.max(pointDistance(points[1],  points[5]), pointDistance(points[7], points[3]) * 17 / 18));
  }

  private static int pointDistance(ImagePoint a, ImagePoint b) {
    if (a == null || b == null) {
      // A missing point gives 0, which adds nothing to the maximum unless every pair is missing.
      return 0;
    } else {
      // Only the x difference counts, and the cast drops the fraction, so 35.7 becomes 35.
      return (int) Math.abs(a.getX() - b.getX());
    }
  }

  private static int minWidth(ImagePoint[] points) {
    return Math.min(
            Math.min(safePointDistance(points[0],  points[4]), safePointDistance(points[6], points[2]) * 17 / 18),
            Math.min(safePointDistance(points[1],  points[5]), safePointDistance(points[7], points[3]) * 17 / 18));
  }

  private static int safePointDistance(ImagePoint a, ImagePoint b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    } else {
      return (int) Math.abs(a.getX() - b.getX());
    }
  }

  @Override
  public BarcodeResult decode(barcode.BinaryImage image,
                     Map<DecodeHintType,?> hints)
          {
    try {
      BarcodeResult[] result = decodeAll(image, hints, false);
      // No detected symbol leaves the array empty, which is reported as NotFoundException.
      if (result == null || result.length == 0 || result[0] == null) {
        throw NotFoundException.getNotFoundInstance();
      }
      return result[0];
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void reset() {
    // nop
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generics erase the cast at runtime, so the original checked exception is thrown as is. The
    // method never returns, and its RuntimeException return type only lets callers write "throw".
    throw (T) thrown;
  }

}
