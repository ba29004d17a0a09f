/*
 * Maps the three WebP kinds of Glide's image header type to case numbers 1, 2 and 3. The array is
 * indexed by enum ordinal, so switch code can branch on the type. Slots for every other type stay
 * 0.
 */
package com.walletconnect;

import com.bumptech.glide.load.ImageHeaderParser;

/**
 * Switch table for Glide image header types.
 */
public abstract class ImageTypeMapping {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageHeaderParser.ImageType.values().length];

    static {
        // Each store sits in its own try block. If an enum constant is absent at runtime, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the remaining stores still run.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
