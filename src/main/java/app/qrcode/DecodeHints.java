package app.qrcode;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hints QrCodeUtils decodes a picture with: try harder, text as UTF-8. No format is named, so the
 * reader tries every format it knows.
 */
public final class DecodeHints {
    public static final Map<DecodeHintType, Object> DEFAULT_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        DEFAULT_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DEFAULT_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private DecodeHints() {
    }
}
