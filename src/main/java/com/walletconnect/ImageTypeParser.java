/*
 * Contract for reading an image's type and orientation from either a ByteBuffer or an InputStream.
 * The orientation variants also receive a ByteArrayPool.
 */
package com.walletconnect;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
    int getOrientationFromBuffer(ByteBuffer byteBuffer, ByteArrayPool arrayPool) throws IOException;

    int getOrientationFromStream(InputStream inputStream, ByteArrayPool arrayPool) throws IOException;

    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;

    ImageHeaderParser$ImageType getTypeFromStream(InputStream inputStream) throws IOException;
}
