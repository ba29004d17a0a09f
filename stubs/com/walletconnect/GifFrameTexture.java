// Stands in for part of img.ly's editor SDK, written from its callers (AnimatedStickerGlLayer, StickerGifTask): the texture that shows the frame of an animated GIF sticker for a point in time (GL drawing does not run here: no GL context under Robolectric; it reads the GIF's size, keeps the time of the frame asked for, and uploads nothing).
package com.walletconnect;

import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;

public class GifFrameTexture extends GlTexture {
    /** The GIF's size in pixels (0 until a GIF was loaded); StickerGifTask reads them as fields. */
    public int width = 0;
    public int height = 0;

    /** The size the sticker is drawn at. */
    public int spriteWidth = 0;
    public int spriteHeight = 0;

    private long frameTimeInMilliseconds = 0L;

    public GifFrameTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The time (milliseconds) of the frame last asked for. */
    public long getFrameTimeInMilliseconds() {
        return frameTimeInMilliseconds;
    }

    /** The filters and wrap modes of the texture. */
    public void setParameters(int minFilter, int magFilter, int wrapS, int wrapT) {
        setTextureParameters(minFilter, magFilter, wrapS, wrapT);
    }

    /** Reads the GIF from stream (its size; the stream is closed). */
    public void load(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(stream, null, options);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    /** loadStream: load under the name the GIF task calls. */
    public void loadStream(InputStream stream) {
        load(stream);
    }

    /** Shows the frame at timeInMilliseconds; while paused the shown frame stays. */
    public void updateFrame(long timeInMilliseconds, boolean paused) {
        if (!paused) {
            frameTimeInMilliseconds = timeInMilliseconds;
        }
    }
}
