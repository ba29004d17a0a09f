/*
 * Decodes images through Android's ImageDecoder. Kind 0 takes a ByteBuffer source, and any other
 * kind takes an InputStream that is first turned into a ByteBuffer. Both paths build an
 * ImageDecoder.Source and hand it, with the target size and options, to the SourceDecoder.
 */
package com.walletconnect;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageSourceDecoder implements ResourceDecoder {

    /**
     * Fixed in the constructor; decode and handles use it to pick the expected source type.
     */
    public final int kind;
    public final SourceDecoder decoder;

    public ImageSourceDecoder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.decoder = new SourceDecoder();
                break;
            default:
                this.decoder = new SourceDecoder();
        }
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) source;
                ImageDecoder.Source source1 = ImageDecoder.createSource(byteBuffer);
                return decoder.decode(source1, width, height, options);
            default:
                InputStream inputStream = (InputStream) source;
                ImageDecoder.Source source2 = ImageDecoder.createSource(ByteBufferUtils.fromStream(inputStream));
                return decoder.decode(source2, width, height, options);
        }
    }

    /**
     * Accepts every source, but the cast still throws ClassCastException when the source is not
     * the type its kind expects.
     */
    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) source;
                return true;
            default:
                InputStream inputStream = (InputStream) source;
                return true;
        }
    }
}
