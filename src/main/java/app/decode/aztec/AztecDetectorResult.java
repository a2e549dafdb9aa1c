package app.decode.aztec;

import t7.j_2;

import w7.b_2;
import w7.f_2;

/**
 * <p>Encapsulates the result of detecting an Aztec code in an image. This includes the raw
 * matrix of black/white pixels corresponding to the barcode, and possibly points of interest
 * in the image, like the location of finder patterns or corners of the barcode in the image.</p>
 */
public final class AztecDetectorResult extends f_2 {

    private final boolean compact;
    private final int dataBlocks;
    private final int layers;

    /**
     * bits and points go to the superclass unchanged, and the other three values are stored as
     * given with no range check.
     */
    public AztecDetectorResult(b_2 bits,
                               j_2[] points,
                               boolean compact,
                               int dataBlocks,
                               int layers) {
        super(bits, points);
        this.compact = compact;
        this.dataBlocks = dataBlocks;
        this.layers = layers;
    }

    public int getLayers() {
        return layers;
    }

    public int getDataBlocks() {
        return dataBlocks;
    }

    public boolean isCompact() {
        return compact;
    }
}
