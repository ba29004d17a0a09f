/*
 * Abstract ML Kit task whose subclasses turn FrameMetadata into a result and report failure as
 * MlKitException.
 */
package com.walletconnect;

import com.google.mlkit.common.MlKitException;

public abstract class MlKitProcessorBase extends MlKitTaskBase {
    public abstract Object process(FrameMetadata imageData) throws MlKitException;
}
