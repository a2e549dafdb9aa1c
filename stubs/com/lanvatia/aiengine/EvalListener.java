// Stand-in for the Lanvatia engine's result listener, which is missing from the tree (its files
// name it sdk.EvalListener and listener.EvalListener) and not served. One method per kind of
// result the engine delivers; each gets the evaluation's token id and the result. Kinds a
// listener does not handle are dropped.
package com.lanvatia.aiengine;

public interface EvalListener {
    void onError(String tokenId, EvalResult result);

    void onResult(String tokenId, EvalResult result);

    default void onBinResult(String tokenId, EvalResult result) {
    }

    default void onVad(String tokenId, EvalResult result) {
    }

    default void onSoundIntensity(String tokenId, EvalResult result) {
    }

    default void onOtherResult(String tokenId, EvalResult result) {
    }
}
