// Stands in for part of img.ly's camera SDK, written from its callers (CameraManager, GlCameraInputCorrectionOperation): a camera picture or preview size, with its width and height as the display turned by the given rotation shows them.
package com.walletconnect;

import android.hardware.Camera;
import android.view.Surface;

public class CameraSize {
    public final int width;
    public final int height;
    public final int rotatedWidth;
    public final int rotatedHeight;

    /** rotation: a Surface.ROTATION_* constant or degrees; a quarter turn swaps the rotated sides. */
    public CameraSize(Camera.Size size, int rotation) {
        this(size.width, size.height, rotation);
    }

    public CameraSize(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        boolean quarterTurn = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
                || rotation % 180 == 90;
        this.rotatedWidth = quarterTurn ? height : width;
        this.rotatedHeight = quarterTurn ? width : height;
    }
}
