/*
 * Task that prepares an animated sticker layer when run. A layer that isn't a GIF is refreshed and
 * nothing more. For a GIF layer whose setup is done, the raw stream from the sticker settings is
 * loaded into the layer's GIF texture, and the sprite size is taken from that texture. When either
 * the stream or the texture is missing, the layer is switched to non-GIF and refreshed instead.
 */
package com.walletconnect;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;

public final class StickerGifTask extends NamedTask {
    public final AnimatedStickerGlLayer layer;
    public final ImageStickerLayerSettings settings;

    public StickerGifTask(String taskName, AnimatedStickerGlLayer animatedStickerGlLayer, ImageStickerLayerSettings imageStickerLayerSettings) {
        super(taskName);
        this.layer = animatedStickerGlLayer;
        this.settings = imageStickerLayerSettings;
    }

    @Override
    public final void run() {
        AnimatedStickerGlLayer animatedStickerGlLayer = this.layer;
        animatedStickerGlLayer.checkType();
        if (!animatedStickerGlLayer.isGif) {
            AnimatedStickerGlLayer.access$refresh$s1326451599(animatedStickerGlLayer);
            return;
        }
        // Before setup is done the run does nothing, and isGif stays set.
        if (animatedStickerGlLayer.isSetupDone()) {
            GifFrameTexture gifTexture = animatedStickerGlLayer.getGifTexture();
            InputStream inputStream = null;
            try {
                // A failure here is only printed; the stream stays null and the fallback below
                // takes over.
                inputStream = this.settings.w0().a.getRawStream();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a stream or texture the layer falls back to a static sticker.
            if (inputStream == null || gifTexture == null) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                animatedStickerGlLayer.isGif = false;
                AnimatedStickerGlLayer.access$refresh$s1326451599(animatedStickerGlLayer);
            } else {
                gifTexture.loadStream(inputStream);
                animatedStickerGlLayer.setSpriteWidth(gifTexture.width);
                animatedStickerGlLayer.setSpriteHeight(gifTexture.height);
            }
        }
    }
}
