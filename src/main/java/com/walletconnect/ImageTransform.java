/*
 * Mutable transform state for an image: offset, rotation, pivot, scale and handle size, starting
 * at unit scale, handle size 8 and timestamp TimeConstants.defaultValue.
 */
package com.walletconnect;

public final class ImageTransform {
    public float offsetX;
    public float offsetY;
    public long timestamp;
    public float rotation;
    public float pivotX;
    public float pivotY;
    public float scaleX;
    public float scaleY;
    public float handleSize;
    public ImageTransform() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.handleSize = 8.0f;
        int i = TimeConstants.defaultCount;
        this.timestamp = TimeConstants.defaultValue;
    }
}
