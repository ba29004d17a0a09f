/*
 * Wraps Android motion events for layered touch handling, keeping a pool of up to six reusable
 * wrappers. Each wrapper made with a custom matrix gets a companion screen event made with the
 * identity matrix, and init runs tap and double-tap detection on static flags shared by all
 * events, timed from the last down. Gesture state comes from one of two static slots, screen or
 * transformed, and clearState releases it so the next gesture starts fresh. Callers take events
 * through obtain and give them back with recycle, which also recycles the companion.
 */
package com.walletconnect;

import android.graphics.Matrix;
import android.view.MotionEvent;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public final class PooledTouchEvent implements RenderAnswer {
    /**
     * Holds up to six idle wrappers; obtain and recycle both synchronize on this array.
     */
    public static final PooledTouchEvent[] pool = new PooledTouchEvent[6];
    public static final Matrix identityMatrix = new Matrix();
    /**
     * Time of the last down; reset to 0 whenever more than one pointer is down, so the 200 ms tap
     * window cannot match.
     */
    public static long lastDownTime = 0L;
    public static final TouchStateSlot touchSlot = new TouchStateSlot();
    public static final TouchStateSlot screenTouchSlot = new TouchStateSlot();
    /**
     * Static tap flags shared by every event; init sets them to true only for screen events, and
     * other events read them through their screen companion.
     */
    public static boolean tapDetected = false;
    public static boolean doubleTapDetected = false;
    public static boolean doubleTapPending = false;
    public RenderAnswer successor;
    public boolean recycled;
    public MotionEvent motionEvent;
    public PooledTransformMatrix transformMatrix;
    public boolean stateCleared;
    public float[] mappedPoint;
    public boolean isScreenEvent;
    /**
     * Companion event in screen space; for a screen event it is the event itself.
     */
    public PooledTouchEvent screenEvent;

    public PooledTouchEvent(MotionEvent motionEvent, Matrix matrix, boolean isScreen) {
        this.isScreenEvent = false;
        this.successor = null;
        init(motionEvent, matrix, isScreen);
    }

    public static PooledTouchEvent obtain(MotionEvent motionEvent, Matrix matrix, boolean isScreen) {
        synchronized (pool) {
            // The scan takes the first pooled wrapper marked recycled and reinitializes it; with
            // no such wrapper a new one is allocated.
            for (int i = 0; i < 6; i++) {
                PooledTouchEvent[] pooledTouchEventArr = pool;
                PooledTouchEvent pooledTouchEvent = pooledTouchEventArr[i];
                if (pooledTouchEvent != null) {
                    pooledTouchEventArr[i] = null;
                    if (pooledTouchEvent.recycled) {
                        pooledTouchEvent.init(motionEvent, matrix, isScreen);
                        return pooledTouchEvent;
                    }
                }
            }
        }
        return new PooledTouchEvent(motionEvent, matrix, isScreen);
    }

    @Override // com.walletconnect.RenderAnswer
    public final void recycle() {
        // The flag makes recycle idempotent: a screen event whose companion is itself returns at
        // once on the nested call instead of looping.
        if (this.recycled) {
            return;
        }
        this.recycled = true;
        PooledTouchEvent pooledTouchEvent = this.screenEvent;
        if (pooledTouchEvent != null) {
            pooledTouchEvent.recycle();
        }
        synchronized (pool) {
            int i = 0;
            while (true) {
                // When all six slots are full the wrapper is not pooled and is left to the garbage
                // collector.
                if (i >= 6) {
                    break;
                }
                PooledTouchEvent[] pooledTouchEventArr = pool;
                if (pooledTouchEventArr[i] == null) {
                    pooledTouchEventArr[i] = this;
                    break;
                }
                i++;
            }
        }
    }

    @Override // com.walletconnect.RenderAnswer
    public final void reset() {
    }

    @Override // com.walletconnect.RenderAnswer
    public final void setSuccessor(RenderAnswer renderAnswer) {
        this.successor = renderAnswer;
    }

    public final int getPointerCount() {
        return this.motionEvent.getPointerCount();
    }

    @Override // com.walletconnect.RenderAnswer
    public final RenderAnswer getSuccessor() {
        return this.successor;
    }

    // First pointer position mapped through the event's transformation
    public final float[] getTransformedFirstPoint() {
        float[] point = {this.motionEvent.getX(0), this.motionEvent.getY(0)};
        this.transformMatrix.mapPoints(point);
        return point;
    }

    /** Whether this event starts a gesture: its touch state was cleared (a down, or a new pointer count). */
    public final boolean isReleased() {
        return this.stateCleared;
    }

    /** isReleased under the name the layers read (released). */
    public final boolean getReleased() {
        return this.stateCleared;
    }

    public final boolean isActionUp() {
        // Masking with 255 keeps only the action code, so a secondary pointer lifting (pointer-up,
        // code 6) does not count as an up.
        return (this.motionEvent.getAction() & 255) == 1;
    }

    public final boolean isInside(MultiRect multiRect, PooledTransformMatrix pooledTransformMatrix) {
        ly.img.android.pesdk.utils.q transformedVector = ly.img.android.pesdk.utils.q.Y.o();
        try {
            transformedVector.P(pooledTransformMatrix, 1, 1);
            transformedVector.x(this.motionEvent.getX(0), this.motionEvent.getY(0), 0.0f, 0.0f);
            return multiRect.contains(transformedVector.r(), transformedVector.s());
        } finally {
            transformedVector.a();
        }
    }

    public final boolean isTapDetected() {
        // Only screen events read the static flag; other events ask their companion.
        if (this.isScreenEvent) {
            return tapDetected;
        }
        return this.screenEvent.isTapDetected();
    }

    public final void mapPoint(float x, float y) {
        // Stores (x, y) mapped through the inverse of this event's matrix, taking a point in this
        // event's space back to untransformed space; the temporary inverse is recycled at once.
        this.mappedPoint = new float[]{x, y};
        PooledTransformMatrix inverted = this.transformMatrix.createInverted();
        inverted.mapPoints(this.mappedPoint);
        inverted.recycle();
        if (this.stateCleared) {
            clearState();
        }
    }

    public final void init(MotionEvent motionEvent, Matrix matrix, boolean isScreen) {
        this.recycled = false;
        this.stateCleared = false;
        this.mappedPoint = null;
        this.isScreenEvent = isScreen;
        // A non-screen event obtains its companion with the identity matrix and isScreen true, so
        // the nested init stops after one level.
        if (isScreen) {
            this.screenEvent = this;
        } else {
            this.screenEvent = obtain(motionEvent, identityMatrix, true);
        }
        this.motionEvent = motionEvent;
        // The matrix object is kept across reuses; only its values are replaced.
        if (this.transformMatrix == null) {
            this.transformMatrix = PooledTransformMatrix.obtainAcquired();
        }
        this.transformMatrix.set(matrix);
        // The touch state is read before any clearState below, so on a down it still measures the
        // gesture that just ended; it is recycled once the flags are set.
        TransformDiff touchState = getTouchState();
        long elapsed = System.currentTimeMillis() - lastDownTime;
        int action = this.motionEvent.getAction() & 255;
        if (action != 0) {
            // Example: a down at 0 ms and an up at 120 ms after a distance of 4 gives a tap; a
            // second down at 180 ms sets the pending flag, and its up within 200 ms of that down
            // marks a double tap.
            if (action == 1 && isScreen && elapsed < 200L && touchState.distanceDiff < 15.0f) {
                tapDetected = true;
                doubleTapDetected = doubleTapPending;
            }
        } else {
            if (isScreen) {
                doubleTapPending = tapDetected && !doubleTapDetected && elapsed < 200L && touchState.distanceDiff < 15.0f;
            }
            tapDetected = false;
            doubleTapDetected = false;
            clearState();
            lastDownTime = System.currentTimeMillis();
        }
        touchState.recycle();
        if (getPointerCount() != 1) {
            lastDownTime = 0L;
        }
        TouchStateSlot slot = isScreen ? screenTouchSlot : touchSlot;
        // When the slot tracks a different pointer count than the event carries, e.g. a second
        // finger lands, the state is cleared so the gesture restarts from the new pointers; an up
        // is exempt.
        if ((!slot.singlePointer ? slot.pointerSlots.length : 1) != getPointerCount() && !isActionUp()) {
            clearState();
        }
    }

    public final TransformDiff getTouchState() {
        return this.isScreenEvent ? screenTouchSlot.acquire(this) : touchSlot.acquire(this);
    }

    public final void clearState() {
        // Clearing also nulls the static current-event reference for that space and marks this
        // event as a gesture start.
        if (!this.isScreenEvent) {
            TouchStateSlot.currentEvent = null;
            touchSlot.release(this);
            this.stateCleared = true;
        } else {
            TouchStateSlot.currentScreenEvent = null;
            screenTouchSlot.release(this);
            this.stateCleared = true;
        }
    }

    /** The motion event this event wraps. */
    public final MotionEvent getEvent() {
        return this.motionEvent;
    }

    /** The first pointer's position in this event's space. */
    public final float[] getPosition() {
        return getTransformedFirstPoint();
    }

    /**
     * The screen event this event was made with (identity matrix); its mapped point starts as the
     * first pointer's screen position until mapPoint sets another.
     */
    public final PooledTouchEvent getParent() {
        PooledTouchEvent parent = this.screenEvent != null ? this.screenEvent : this;
        if (parent.mappedPoint == null) {
            parent.mappedPoint = new float[]{this.motionEvent.getX(0), this.motionEvent.getY(0)};
        }
        return parent;
    }

    /** Whether this event starts a gesture (its touch state was cleared). */
    public final boolean isGestureStart() {
        return this.stateCleared;
    }

    /** isGestureStart() under the name the text layer reads. */
    public final boolean isStart() {
        return this.stateCleared;
    }

    /** Whether this event ends the gesture (an up). */
    public final boolean isRelease() {
        return isActionUp();
    }

    /** Fixes the centre that a one-pointer gesture turns and scales around, until the gesture ends. */
    public final void setFixedCenter(float x, float y) {
        (this.isScreenEvent ? screenTouchSlot : touchSlot).setFixedCenter(x, y);
    }

    /** The gesture's change since it started; the caller recycles it. */
    public final TransformDiff obtainTransformDifference() {
        return getTouchState();
    }
}
