/*
 * Singleton analytics event whose name is crop_photo_success.
 */
package com.walletconnect;

public final class CropPhotoSuccessEvent extends AnalyticsEvent {
    public static final CropPhotoSuccessEvent INSTANCE = new CropPhotoSuccessEvent();

    public CropPhotoSuccessEvent() {
        super("crop_photo_success");
    }
}
