package app.decode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

import t7.b_2;
import t7.h_2;
import t7.i_2;
import t7.j_2;
import t7.k;

import w7.d_2;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements h_2 {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return the decoded result
     * @throws NotFoundException if an Aztec code cannot be found
     * @throws FormatException   if an Aztec code cannot be decoded
     */
    @Override
    public i_2 a(b_2 image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {
        v7.a_2 detector = new v7.a_2(image.a());
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        d_2 decoderResult = null;
        j_2[] points = null;
        try {
            // The first attempt passes false to the detector, and the second attempt, with true,
            // runs only if this one produced no result.
            AztecDetectorResult detectorResult = detector.a(false);
            // Points are taken before decoding, so they always come from the attempt that last got
            // past detection.
            points = detectorResult.b();
            decoderResult = new Decoder().c(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        if (decoderResult == null) {
            try {
                AztecDetectorResult detectorResult = detector.a(true);
                points = detectorResult.b();
                decoderResult = new Decoder().c(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // If both attempts fail, the first attempt's exception is thrown in preference to
                // the second's, with NotFoundException checked before FormatException.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }

        // hints may be null, and the callback, when present, gets every result point in order.
        if (hints != null) {
            k rpcl = (k) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcl != null) {
                for (j_2 point : points) {
                    rpcl.a(point);
                }
            }
        }

        // The timestamp is the wall-clock time at which the result is built, not the time of
        // capture.
        i_2 result = new i_2(decoderResult.h(),
                decoderResult.e(),
                decoderResult.c(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis());

        List<byte[]> byteSegments = decoderResult.a();
        // Metadata is added only when the decoder supplied it, so callers must handle the keys
        // being absent.
        if (byteSegments != null) {
            result.h(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * No state is kept between calls, because each call builds a new detector and decoder.
     */
    @Override
    public void reset() {
        // do nothing
    }

}
