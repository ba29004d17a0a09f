/*
 * Carries the values of one transform step (start and current points, scale, angle, distance and
 * their differences) and a link to a successor RenderAnswer. Instances are pooled: obtain() takes
 * one from a shared 20-slot array or allocates a new one, then resets every field. recycle() marks
 * the instance recycled and stores it in the first free slot. A caller must stop using an instance
 * once it is recycled, because obtain() may hand the same object to another caller.
 */
package com.walletconnect;

public final class TransformDiff implements RenderAnswer {
    /**
     * Accessed only under synchronized(pool) in obtain and recycle. Both loops use 20 as a
     * literal, so the array size and those bounds must change together.
     */
    public static final TransformDiff[] pool = new TransformDiff[20];
    public float angleDiff;
    public float currentX;
    public float currentY;
    public float distanceDiff;
    public float scale;
    public float startAngle;
    public float startScale;
    public float startX;
    public float startY;
    public float totalDistance;
    /**
     * volatile, so a recycle on one thread is seen by other threads.
     */
    public volatile boolean recycled = false;
    public RenderAnswer parent = null;
    public float xDiff;
    public float yDiff;

    @Override
    public final RenderAnswer getSuccessor() {
        return this.parent;
    }

    // returns this instance to the shared pool if a slot is free
    @Override
    public final void recycle() {
        // A second recycle() of the same object returns here. This stops the object from taking
        // two slots and being handed out twice.
        if (this.recycled) {
            return;
        }
        this.recycled = true;
        synchronized (pool) {
            // When all 20 slots are taken, the instance is not stored and is left to the garbage
            // collector, with recycled still true.
            for (int i = 0; i < 20; i++) {
                if (pool[i] == null) {
                    pool[i] = this;
                    return;
                }
            }
        }
    }

    @Override
    public final void reset() {
    }

    /** How much farther from (centerX, centerY) the pointer is now than at the gesture's start. */
    public static float radiusDifference(TransformDiff diff, float centerX, float centerY) {
        // Example: center (0,0), start (3,4), current (6,8) gives radii 5 and 10, so the result is
        // 5. A negative result means the point moved closer to the center.
        float startRadius = (float) Math.hypot(diff.startX - centerX, diff.startY - centerY);
        float currentRadius = (float) Math.hypot(diff.currentX - centerX, diff.currentY - centerY);
        return currentRadius - startRadius;
    }

    @Override
    public final void setSuccessor(RenderAnswer parent) {
        this.parent = parent;
    }

    @Override
    public final String toString() {
        // startAngle, startScale, totalDistance and parent are left out of this text.
        StringBuilder sb = new StringBuilder("TransformDiff{isRecycled=");
        sb.append(this.recycled);
        sb.append(", distanceDiff=");
        sb.append(this.distanceDiff);
        sb.append(", angleDiff=");
        sb.append(this.angleDiff);
        sb.append(", xDiff=");
        sb.append(this.xDiff);
        sb.append(", yDiff=");
        sb.append(this.yDiff);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(", currentX=");
        sb.append(this.currentX);
        sb.append(", currentY=");
        sb.append(this.currentY);
        sb.append(", startX=");
        sb.append(this.startX);
        sb.append(", startY=");
        return ComposeUtils.appendFloatAndChar(sb, this.startY, '}');
    }

    /** A diff from the pool (or a new one), all values zero and scale 1. */
    public static TransformDiff obtain() {
        TransformDiff diff = null;
        synchronized (pool) {
            // Takes the first non-empty slot and clears it, still under the lock, so no other
            // caller can get the same object.
            for (int i = 0; i < 20; i++) {
                if (pool[i] != null) {
                    diff = pool[i];
                    pool[i] = null;
                    break;
                }
            }
        }
        if (diff == null) {
            diff = new TransformDiff();
        }
        // Every field is reset whether the instance is new or reused, so a pooled object carries
        // nothing over from its last use. scale and startScale start at 1; all other values start
        // at 0.
        diff.recycled = false;
        diff.parent = null;
        diff.angleDiff = 0f;
        diff.currentX = 0f;
        diff.currentY = 0f;
        diff.distanceDiff = 0f;
        diff.scale = 1f;
        diff.startAngle = 0f;
        diff.startScale = 1f;
        diff.startX = 0f;
        diff.startY = 0f;
        diff.totalDistance = 0f;
        diff.xDiff = 0f;
        diff.yDiff = 0f;
        return diff;
    }

    /** The current angle of the gesture (start angle plus its change), in degrees. */
    public final float getAngle() {
        // Example: startAngle 30 and angleDiff 15 give 45.
        return this.startAngle + this.angleDiff;
    }

    /** recycle() under the name the layers call. */
    public final void a() {
        recycle();
    }
}
