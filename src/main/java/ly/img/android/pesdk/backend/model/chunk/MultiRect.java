/*
 * A RectF subclass that keeps optional constraints (minimum size, fixed aspect ratio and a limit
 * rectangle) and re-applies them after most mutations by calling applyConstraints.
 * applyConstraints computes a target width and height. setSizeAtEdge then resizes about an anchor,
 * and placeByEdge and clampOffset put the rect back inside limitRect. Instances come from the
 * shared pool through the obtain and create factories and are handed back with recycle(). reset()
 * zeroes coordinates and flags, and keepAlive instances refuse to be recycled. The one- and
 * two-letter methods at the end only forward to the named methods.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ObjectRecycler;
import com.walletconnect.Poolable;
import com.walletconnect.RenderAnswer;
import com.walletconnect.ScreenRectPool;
import com.walletconnect.StackTraceUtil;
import com.walletconnect.MathUtils;
import com.walletconnect.ModelParcelCreator;

import ly.img.android.pesdk.backend.model.constant.RectEdge;

/**
 * RectF carrying optional constraints (minimum size, aspect ratio, limit rect). Most mutators
 * reapply those constraints. Instances come from a shared pool and go back through recycle().
 */
public class MultiRect extends RectF implements RenderAnswer, Poolable {

    /**
     * Shared by all factories below; recycle() puts instances back here.
     */
    public static final ObjectRecycler<MultiRect> pool = new ObjectRecycler<>(2000, MultiRect::new);
    public static final Parcelable.Creator<MultiRect> CREATOR = (Parcelable.Creator) new ModelParcelCreator(3);
    /**
     * When true, recycle() never returns this instance to the pool. reset() clears it.
     */
    public boolean keepAlive = false;
    /**
     * Read only while clampToLimit is true, by the clamp setters, clampOffset, offset and
     * applyConstraints.
     */
    public final RectF limitRect = new RectF();
    /**
     * Used only while expandToFit is true, as the smallest width or height that applyConstraints
     * lets through.
     */
    public float minSize = Float.MIN_VALUE;
    public boolean expandToFit = false, clampToLimit = false;
    /**
     * Fixed width-to-height ratio; null leaves the shape free. For example, 2.0 makes the width
     * twice the height.
     */
    public Double aspectRatio = null;
    /**
     * Set by recycle() and cleared only by reset(); a second recycle while it is set only calls
     * the trace helper.
     */
    public volatile boolean inPool = false;

    public RenderAnswer owner = null;

    public static MultiRect obtain(ScreenRectPool scope) {
        return pool.obtain(scope);
    }

    /**
     * Unlike a plain set(), copyFrom also takes the other rect's constraints.
     */
    public static MultiRect obtainCopy(ScreenRectPool scope, MultiRect other) {
        MultiRect multiRect = obtain(scope);
        multiRect.copyFrom(other);
        return multiRect;
    }

    /**
     * Obtains without a scope and sets keepAlive, so later recycle() calls are ignored.
     */
    public static MultiRect createPersistent() {
        MultiRect multiRect = pool.obtain();
        multiRect.keepAlive = true;
        return multiRect;
    }

    /**
     * The size goes through set(), so this instance's current constraints act on it before
     * keepAlive is set.
     */
    public static MultiRect createPersistentSize(float setWidth, float setHeight) {
        MultiRect multiRect = obtainSet(0.0f, 0.0f, setWidth, setHeight);
        multiRect.keepAlive = true;
        return multiRect;
    }

    /** createFitted with a float content size. */
    public static MultiRect createFitted(float contentWidth, float contentHeight, double boundsLeft, double boundsTop) {
        return createFitted((double) contentWidth, (double) contentHeight, boundsLeft, boundsTop);
    }

    /** createFitted with an int content size and float bounds, as the sprite layers call it. */
    public static MultiRect createFitted(int contentWidth, int contentHeight, float boundsWidth, float boundsHeight) {
        return createFitted((double) contentWidth, (double) contentHeight, (double) boundsWidth, (double) boundsHeight);
    }

    /**
     * The third and fourth arguments are used as the bounds' width and height, with the bounds'
     * top-left at the origin. zoomOut true fits the content inside the bounds; false makes it
     * cover them.
     */
    public static MultiRect createFitted(double contentWidth, double contentHeight, double boundsLeft, double boundsTop) {
        MultiRect uiRect = obtainEmpty();
        fitInto(uiRect, contentWidth, contentHeight, boundsLeft, boundsTop, true);
        return uiRect;
    }

    /** fitInto with float sizes, as the video composition operation passes them; reads as the double form. */
    public static void fitInto(MultiRect uiRect, float contentWidth, float contentHeight, float boundsWidth, float boundsHeight, boolean zoomOut) {
        fitInto(uiRect, (double) contentWidth, (double) contentHeight, (double) boundsWidth, (double) boundsHeight, zoomOut);
    }

    public static void fitInto(MultiRect uiRect, double contentWidth, double contentHeight, double boundsLeft, double boundsTop, boolean zoomOut) {
        // Example with content 200x100 and bounds 400x400: the ratios are 2 and 4. With zoomOut
        // true, fitWidth is true and the result is 400x200 at (0,100,400,300). With zoomOut false,
        // the height is fitted and the result is 800x400 at (-200,0,600,400).
        double widthRatio = boundsLeft / contentWidth;
        double heightRatio = boundsTop / contentHeight;
        // Both ratios are infinite only for zero-size content with positive bounds; then the
        // content size is kept and only centred.
        if (widthRatio != Double.POSITIVE_INFINITY || heightRatio != Double.POSITIVE_INFINITY) {
            boolean fitWidth = zoomOut == (widthRatio <= heightRatio);
            if (fitWidth) {
                contentHeight = contentHeight * boundsLeft / contentWidth;
                contentWidth = boundsLeft;
            } else {
                contentWidth = contentWidth * boundsTop / contentHeight;
                contentHeight = boundsTop;
            }
        }
        double startLeft = 0.0;
        double startTop = 0.0;
        // The axis that already matches the bounds stays at 0, and the other gets half the
        // leftover space, which is negative when the content overflows.
        if (contentWidth == boundsLeft) {
            startTop = (boundsTop - contentHeight) / 2;
        } else if (contentHeight == boundsTop) {
            startLeft = (boundsLeft - contentWidth) / 2;
        } else {
            startLeft = (boundsLeft - contentWidth) / 2.0;
            startTop = (boundsTop - contentHeight) / 2.0;
        }
        // set() runs uiRect's own constraints on the result.
        uiRect.set((float) startLeft, (float) startTop, (float) (startLeft + contentWidth), (float) (startTop + contentHeight));
    }

    public static boolean isValidCoord(float value) {
        // value == value is false only for NaN, so together with the infinity check this accepts
        // exactly the finite floats.
        return value == value && !Float.isInfinite(value);
    }

    public static MultiRect obtainEmpty() {
        return pool.obtain();
    }

    public static MultiRect obtainSet(float left, float top, float right, float bottom) {
        MultiRect obtainEmpty = obtainEmpty();
        obtainEmpty.set(left, top, right, bottom);
        return obtainEmpty;
    }

    /**
     * A pooled rect of the largest size with the aspect of [width] x [height] that fits into
     * [containerWidth] x [containerHeight], centred in the container.
     */
    public static MultiRect generateCenteredRect(double containerWidth, double containerHeight, double width, double height) {
        // Example: container 100x50 and size 40x40 give scale min(2.5, 1.25) = 1.25, so the result
        // is a 50x50 rect at (25,0,75,50).
        double scale = Math.min(containerWidth / width, containerHeight / height);
        double w = width * scale;
        double h = height * scale;
        double left = (containerWidth - w) / 2.0;
        double top = (containerHeight - h) / 2.0;
        return obtainSet((float) left, (float) top, (float) (left + w), (float) (top + h));
    }

    /** A rect from the origin ints to a float size's right and bottom. */
    public static MultiRect obtainInt(int left, int top, float right, float bottom) {
        return obtainSet(left, top, right, bottom);
    }

    public static MultiRect obtainInt(int left, int top, int right, int bottom) {
        // Converting int to float is exact only up to 2^24 in magnitude; larger coordinates are
        // rounded.
        float leftValue = left;
        float topValue = top;
        float rightValue = right;
        float bottomValue = bottom;
        return obtainSet(leftValue, topValue, rightValue, bottomValue);
    }

    /**
     * Same as obtainCopy, but taken from the pool without a scope.
     */
    public static MultiRect duplicate(MultiRect uiRect) {
        MultiRect obtainEmpty = obtainEmpty();
        obtainEmpty.copyFrom(uiRect);
        return obtainEmpty;
    }

    /**
     * The Rect comes from RectPool. roundOut floors left and top and ceils right and bottom, so
     * the result covers this rect.
     */
    public final Rect toRoundOutRect() {
        Rect obtain = RectPool.obtain();
        super.roundOut(obtain);
        return obtain;
    }

    /**
     * round() rounds each side to the nearest integer, so the result can be smaller than this
     * rect.
     */
    public final Rect toRoundRect() {
        Rect obtain = RectPool.obtain();
        super.round(obtain);
        return obtain;
    }

    /**
     * Grows outward to whole pixels; for example (0.4, 1.6, 9.2, 9.9) becomes (0, 1, 10, 10).
     * set() then re-applies the constraints.
     */
    public final void snapToPixels() {
        set((int) Math.floor(this.left), (int) Math.floor(this.top), (int) Math.ceil(this.right), (int) Math.ceil(this.bottom));
    }

    public final void scaleAroundCenter(float scale) {
        // Example: a 10x6 rect centred at (5,3) with scale 2 becomes (-5,-3,15,9), keeping the
        // same centre.
        float halfWidth = (width() / 2.0f) * scale;
        float halfHeight = (height() / 2.0f) * scale;
        float centerX = centerX();
        float centerY = centerY();
        this.top = centerY - halfHeight;
        this.left = centerX - halfWidth;
        this.right = centerX + halfWidth;
        this.bottom = centerY + halfHeight;
        applyConstraints(null);
        applyConstraints(null);
    }

    /**
     * All four sides are multiplied, so the position scales along with the size: (10,10,20,20)
     * scaled by 2 gives (20,20,40,40).
     */
    public final MultiRect scaleFromOrigin(float scale) {
        this.top *= scale;
        this.left *= scale;
        this.right *= scale;
        this.bottom *= scale;
        applyConstraints(null);
        return this;
    }

    public final void copyFrom(MultiRect uiRect) {
        // super.set skips the override, so this rect's old constraints are not applied to the
        // copied coordinates. applyConstraints runs once at the end with the copied constraints.
        // keepAlive, inPool and owner are not copied.
        super.set(uiRect);
        this.minSize = uiRect.minSize;
        this.clampToLimit = uiRect.clampToLimit;
        this.limitRect.set(uiRect.limitRect);
        this.expandToFit = uiRect.expandToFit;
        this.aspectRatio = uiRect.aspectRatio;
        applyConstraints(null);
    }

    /**
     * Builds the requested ratio from the shorter side. For example, 100x60 with ratio 2 gives
     * half-height 30 and half-width 60, a 120x60 rect about the same centre, which can be larger
     * than before.
     */
    public final void setCenteredAspect(double aspectRatio) {
        double aspectRatio2 = aspectRatio;
        double min = Math.min(width(), height());
        double centerX = centerX();
        double centerY = centerY();
        double halfWidth;
        double halfHeight;
        if (aspectRatio2 > 1.0d) {
            halfHeight = min / 2.0d;
            halfWidth = aspectRatio2 * halfHeight;
        } else {
            halfWidth = min / 2.0d;
            halfHeight = halfWidth / aspectRatio2;
        }
        set((float) (centerX - halfWidth), (float) (centerY - halfHeight), (float) (centerX + halfWidth), (float) (centerY + halfHeight));
    }

    /**
     * clampBottom, clampLeft, clampRight and clampTop only cap their one side against limitRect
     * and do not call applyConstraints.
     */
    public final void clampBottom(float y) {
        this.bottom = this.clampToLimit ? Math.min(y, this.limitRect.bottom) : y;
    }

    public final void centerAt(float cx, float cy) {
        // clampOffset keeps the rect inside limitRect, so the centre lands at (cx, cy) only when
        // that fits.
        clampOffset(cx - width() / 2.0f, cy - height() / 2.0f);
        applyConstraints(null);
    }

    public final void moveEdge(float x, float y, RectEdge edge) {
        // A null edge throws NullPointerException from the switch.
        switch (edge) {
            case TOP_LEFT:
                this.left = x;
                this.top = y;
                break;
            case TOP_RIGHT:
                this.right = x;
                this.top = y;
                break;
            case BOTTOM_RIGHT:
                this.right = x;
                this.bottom = y;
                break;
            case BOTTOM_LEFT:
                this.left = x;
                this.bottom = y;
                break;
            case TOP:
                this.top = y;
                break;
            case LEFT:
                this.left = x;
                break;
            case RIGHT:
                this.right = x;
                break;
            case BOTTOM:
                this.bottom = y;
                break;
        }

        // Pinning the opposite edge keeps the side or corner that was not moved in place while the
        // size is corrected.
        applyConstraints(edge.opposite());
    }

    public final void clampLeft(float value) {
        this.left = this.clampToLimit ? Math.max(value, this.limitRect.left) : value;
    }

    public final void clampRight(float value) {
        this.right = this.clampToLimit ? Math.min(value, this.limitRect.right) : value;
    }

    public final void clampTop(float value) {
        this.top = this.clampToLimit ? Math.max(value, this.limitRect.top) : value;
    }

    // Fits the size to the aspect ratio, the minimum size and the limit bounds, keeping the given edge in place.
    public final void applyConstraints(RectEdge pinEdge) {
        double targetWidth;
        double targetHeight;
        // If any side is NaN or infinite, the rect is left unchanged.
        if (isValidCoord(this.top) && isValidCoord(this.left) && isValidCoord(this.right) && isValidCoord(this.bottom)) {
            double minimum = this.minSize;
            boolean aspectActive = this.aspectRatio != null;
            RectF limitBounds = this.limitRect;
            // Without an aspect ratio each axis is handled on its own. With neither expandToFit
            // nor clampToLimit, nothing changes.
            if (!aspectActive) {
                if (this.clampToLimit && this.expandToFit) {
                    targetWidth = MathUtils.clamp(width(), minimum, limitBounds.width());
                    targetHeight = MathUtils.clamp(height(), minimum, limitBounds.height());
                } else if (this.expandToFit) {
                    targetWidth = Math.max(width(), minimum);
                    targetHeight = Math.max(height(), minimum);
                } else if (this.clampToLimit) {
                    targetWidth = Math.min(width(), limitBounds.width());
                    targetHeight = Math.min(height(), limitBounds.height());
                } else {
                    return;
                }
            } else {
                double currentW = width();
                double currentH = height();
                // Fitting to the ratio only ever shrinks one dimension: 100x100 with ratio 2
                // becomes 100x50, and with ratio 0.5 it becomes 50x100.
                double originalRatio = currentW / currentH;
                if (this.aspectRatio > originalRatio) {
                    currentH = currentW / this.aspectRatio;
                } else if (this.aspectRatio < originalRatio) {
                    currentW = this.aspectRatio * currentH;
                }
                if (this.expandToFit) {
                    // Example: ratio 2, minSize 40 and a 20x10 rect give 80x40. The check uses
                    // height for ratios of 1 or more and width otherwise.
                    if (this.aspectRatio >= 1.0d && currentH < minimum) {
                        targetWidth = this.aspectRatio * minimum;
                        targetHeight = minimum;
                    } else if (this.aspectRatio <= 1.0d && currentW < minimum) {
                        targetWidth = minimum;
                        targetHeight = minimum / this.aspectRatio;
                    } else {
                        targetWidth = currentW;
                        targetHeight = currentH;
                    }
                } else {
                    targetWidth = currentW;
                    targetHeight = currentH;
                }
                if (this.clampToLimit) {
                    // Example: ratio 2, a 100x100 limit (ratio 1) and a target of 160x80 give
                    // 100x50, keeping the ratio.
                    double targetW = limitBounds.width();
                    double targetH = limitBounds.height();
                    double targetDesiredRatio = targetW / targetH;
                    if (this.aspectRatio >= targetDesiredRatio && targetWidth > targetW) {
                        targetHeight = targetW / this.aspectRatio;
                        targetWidth = targetW;
                    } else if (this.aspectRatio <= targetDesiredRatio && targetHeight > targetH) {
                        targetWidth = this.aspectRatio * targetH;
                        targetHeight = targetH;
                    }
                }
            }

            // setSizeAtEdge keeps the pinned edge in place, or the centre when the edge is null,
            // and then clamps the position into limitRect.
            setSizeAtEdge((float) targetWidth, (float) targetHeight, pinEdge);
        }
    }

    @Override
    public final void recycle() {
        if (this.keepAlive) {
            StackTraceUtil.trace(1);
            return;
        }
        if (!this.inPool) {
            this.inPool = true;
            pool.recycle(this);
        } else {
            StackTraceUtil.trace();
        }
    }

    @Override
    public final void setSuccessor(RenderAnswer owner) {
        this.owner = owner;
    }

    @Override
    public final RenderAnswer getSuccessor() {
        return this.owner;
    }

    @Override
    public final void onReleased() {

    }

    /**
     * Moves every side outward by amount, or inward for a negative amount. The constraints are
     * then re-applied and may cap the result.
     */
    public final void expandBy(float amount) {
        this.top -= amount;
        this.left -= amount;
        this.right += amount;
        this.bottom += amount;
        applyConstraints(null);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        pool.getClass();
    }

    public final double computeAspectRatio() {
        // A zero height returns 0 here instead of an infinite or NaN ratio.
        if (width() == 0.0f || height() == 0.0f) {
            return 0.0;
        }

        return (double) width() / height();
    }

    @Override
    public final void inset(float dx, float dy) {
        super.inset(dx, dy);
        applyConstraints(null);
    }

    @Override
    public final boolean intersect(float left, float top, float right, float bottom) {
        boolean intersect = super.intersect(left, top, right, bottom);
        applyConstraints(null);
        return intersect;
    }

    @Override
    public final boolean intersect(RectF rectF) {
        boolean intersect = super.intersect(rectF);
        applyConstraints(null);
        return intersect;
    }

    /**
     * Returns the fixed ratio when one is set, otherwise the current width over height.
     */
    public final double getEffectiveAspectRatio() {
        Double ratio = this.aspectRatio;
        boolean hasRatio = ratio != null;
        if (hasRatio) {
            return ratio.doubleValue();
        }

        return computeAspectRatio();
    }

    /**
     * Needs an array of at least 8 floats. Points are written as left-top, left-bottom, right-top
     * and right-bottom, with top and bottom swapped when flipY is true.
     */
    public final void writeCorners(float[] corners, boolean flipY) {
        corners[0] = this.left;
        corners[1] = flipY ? (float) this.bottom : (float) this.top;
        corners[2] = this.left;
        corners[3] = flipY ? (float) this.top : (float) this.bottom;
        corners[4] = this.right;
        corners[5] = flipY ? (float) this.bottom : (float) this.top;
        corners[6] = this.right;
        corners[7] = flipY ? (float) this.top : (float) this.bottom;
    }

    /**
     * Moves the top-left corner to (x, y) through super.offsetTo, so it neither recurses into the
     * override nor re-applies constraints. With clampToLimit the position is pushed back inside
     * limitRect; for example, a limit of 0..100 and width 30 turn x = 80 into 70. The left check
     * wins when the rect is wider than the limit.
     */
    public final void clampOffset(float x, float y) {
        float clampedX = x;
        float clampedY = y;
        if (this.clampToLimit) {
            if (x < (float) this.limitRect.left) {
                clampedX = (float) this.limitRect.left;
            } else if (width() + x > (float) this.limitRect.right) {
                clampedX = (float) this.limitRect.right - width();
            }
            if (y < (float) this.limitRect.top) {
                clampedY = (float) this.limitRect.top;
            } else if (height() + y > (float) this.limitRect.bottom) {
                clampedY = (float) this.limitRect.bottom - height();
            }
        }
        super.offsetTo(clampedX, clampedY);
    }

    @Override
    public final void offset(float dx, float dy) {
        float clampedDx = dx;
        float clampedDy = dy;
        if (this.clampToLimit) {
            // Shrinks the delta so the rect stops at limitRect; the right and bottom checks take
            // precedence over left and top.
            if (this.right + dx > this.limitRect.right) {
                clampedDx = this.limitRect.right - this.right;
            } else if (left + dx < (float) this.limitRect.left) {
                clampedDx = (float) this.limitRect.left - this.left;
            }
            if (this.bottom + dy > (float) this.limitRect.bottom) {
                clampedDy = (float) this.limitRect.bottom - this.bottom;
            } else if (this.top + dy < (float) this.limitRect.top) {
                clampedDy = (float) this.limitRect.top - this.top;
            }
        }
        super.offset(clampedDx, clampedDy);
        applyConstraints(null);
    }

    /**
     * Unlike RectF.offsetTo, the move is clamped to limitRect and the constraints are re-applied.
     */
    @Override
    public final void offsetTo(float x, float y) {
        clampOffset(x, y);
        applyConstraints(null);
    }

    /**
     * Strict comparisons, so rects that only share an edge do not overlap.
     */
    public final boolean overlapsWith(MultiRect other) {
        return other.left < this.right && this.left < other.right && other.top < this.bottom && this.top < other.bottom;
    }


    /**
     * (x, y) is where the given edge or corner ends up; a null edge places the centre there. The
     * size is unchanged, and clampOffset keeps the rect inside limitRect. Any RectEdge constant
     * outside the eight cases throws.
     */
    public final void placeByEdge(float x, float y, RectEdge edge) {
        RectEdge targetEdge = edge;
        float width = width();
        float height = height();
        if (targetEdge == null) {
            clampOffset(x - width() / 2.0f, y - height() / 2.0f);
            return;
        }

        switch (targetEdge) {
            case TOP_LEFT:
                clampOffset(x, y);
                return;
            case TOP_RIGHT:
                clampOffset(x - width, y);
                return;
            case BOTTOM_RIGHT:
                clampOffset(x - width, y - height);
                return;
            case BOTTOM_LEFT:
                clampOffset(x, y - height);
                return;
            case TOP:
                clampOffset(x - (width / 2.0f), y);
                return;
            case LEFT:
                clampOffset(x, y - (height / 2.0f));
                return;
            case RIGHT:
                clampOffset(x - width, y - (height / 2.0f));
                return;
            case BOTTOM:
                clampOffset(x - (width / 2.0f), y - height);
                return;
            default:
                throw new RuntimeException("Edge: " + targetEdge.name() + " not supported by iSetEdgeOffset()");
        }
    }

    public final void setSizeAtEdge(float newWidth, float newHeight, RectEdge edge) {
        // The anchor is read before the sides are overwritten, and the fields are assigned
        // directly so no constraints run between the resize and the move. Example with a null
        // edge: (10,10,50,50) resized to 20x20 keeps its centre (30,30) and becomes (20,20,40,40).
        float iGetEdgeX = edge != null ? edge.getPosX(this) : centerX();
        float iGetEdgeY = edge != null ? edge.getPosY(this) : centerY();
        this.left = 0.0f;
        this.right = newWidth;
        this.top = 0.0f;
        this.bottom = newHeight;
        placeByEdge(iGetEdgeX, iGetEdgeY, edge);
    }

    @Override
    public final void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        applyConstraints(null);
    }

    @Override
    public final void reset() {
        this.left = 0.0f;
        this.right = 0.0f;
        this.top = 0.0f;
        this.bottom = 0.0f;
        this.inPool = false;
        this.minSize = Float.MIN_VALUE;
        this.clampToLimit = false;
        this.expandToFit = false;
        this.aspectRatio = null;
        this.keepAlive = false;
    }

    @Override
    public final void setEmpty() {
        super.setEmpty();
        applyConstraints(null);
    }

    @Override
    public final boolean setIntersect(RectF setRect, RectF setSpace) {
        boolean intersect = super.setIntersect(setRect, setSpace);
        applyConstraints(null);
        return intersect;
    }

    @Override
    public final void set(Rect rect) {
        super.set(rect);
        applyConstraints(null);
    }

    @Override
    public final void set(RectF rectF) {
        super.set(rectF);
        applyConstraints(null);
    }

    @Override
    public final void set(float left, float top, float right, float bottom) {
        super.set(left, top, right, bottom);
        applyConstraints(null);
    }

    @Override
    public final void sort() {
        super.sort();
        applyConstraints(null);
    }

    @Override
    public final void union(float x, float y) {
        super.union(x, y);
        applyConstraints(null);
    }

    @Override
    public final void union(float left, float top, float right, float bottom) {
        super.union(left, top, right, bottom);
        applyConstraints(null);
    }

    @Override
    public final void union(RectF other) {
        super.union(other);
        applyConstraints(null);
    }

    /**
     * True only when right > left and bottom > top.
     */
    public final boolean hasArea() {
        return !super.isEmpty();
    }

    // The short names the editor's callers use for the members above.

    /** A pooled rect set to the given sides (obtainSet under the name the camera preview's steps call). */
    public static MultiRect obtain(float left, float top, float right, float bottom) {
        return obtainSet(left, top, right, bottom);
    }

    /** A pooled rect set to [rect]. */
    public static MultiRect obtain(RectF rect) {
        MultiRect obtainEmpty = obtainEmpty();
        obtainEmpty.set(rect);
        return obtainEmpty;
    }

    /** Scales from the origin and returns this rect, for chaining. */
    public final MultiRect scaleSize(float scale) {
        return scaleFromOrigin(scale);
    }

    /**
     * S, T, U and P forward to clampLeft, clampRight, clampTop and clampBottom, so like those
     * methods they skip applyConstraints.
     */
    public final void S(float value) {
        clampLeft(value);
    }

    public final void T(float value) {
        clampRight(value);
    }

    public final void U(float value) {
        clampTop(value);
    }

    public final void P(float value) {
        clampBottom(value);
    }

    /**
     * Copies the constraints as well as the coordinates.
     */
    public final void N(MultiRect other) {
        copyFrom(other);
    }

    /** q(x, y, edge) reads as placeByEdge. */
    public final void q(float x, float y, RectEdge edge) {
        placeByEdge(x, y, edge);
    }

    /** r(width, height, edge) reads as setSizeAtEdge. */
    public final void r(float newWidth, float newHeight, RectEdge edge) {
        setSizeAtEdge(newWidth, newHeight, edge);
    }

    /**
     * Forwards to applyConstraints with the given pinned edge.
     */
    public final void V(RectEdge pinEdge) {
        applyConstraints(pinEdge);
    }

    /**
     * Same as scaleSize, but without returning the rect.
     */
    public final void M(float scale) {
        scaleFromOrigin(scale);
    }

    /**
     * Moves every side outward through expandBy.
     */
    public final void f(float amount) {
        expandBy(amount);
    }

    /**
     * Scales about the centre through scaleAroundCenter.
     */
    public final void L(float scale) {
        scaleAroundCenter(scale);
    }

    /**
     * Centres at (cx, cy), clamped into limitRect.
     */
    public final void Q(float cx, float cy) {
        centerAt(cx, cy);
    }

    /**
     * Moves an edge or corner and pins the opposite one.
     */
    public final void R(float x, float y, RectEdge edge) {
        moveEdge(x, y, edge);
    }

    /**
     * Returns the fixed ratio if one is set, otherwise width over height.
     */
    public final double m() {
        return getEffectiveAspectRatio();
    }

    /**
     * Same guards as recycle(): ignored for keepAlive rects and for rects already in the pool.
     */
    public final void a() {
        recycle();
    }

    /**
     * Fills corners as writeCorners does and needs 8 floats.
     */
    public final void n(float[] corners, boolean flipY) {
        writeCorners(corners, flipY);
    }
}
