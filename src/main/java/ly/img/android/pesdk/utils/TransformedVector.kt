/*
 * Links a source layout (position, width, height, rotation) to a destination layout through a
 * transformation matrix and its inverse, so either side can be written and the other is derived.
 * Each value sits in a pair of holders: the source holder derives from the destination through
 * inverseTransformation, and the destination holder derives from the source through
 * transformation. Position setters write a stored pair directly, clear its dirty flag and run the
 * callback that marks the opposite pair dirty. Source setters taking Double accept values
 * normalized to the context size set by setTransformationWithContext, which also installs the
 * matrix and decides which side gets recomputed. The layout setters apply size first, then
 * rotation, then position.
 */
package ly.img.android.pesdk.utils

import com.walletconnect.PooledTransformMatrix
import com.walletconnect.RenderAnswer
import com.walletconnect.SyncTask
import com.walletconnect.TransformNode
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min

/**
 * TransformedVector
 *
 * Keeps a source layout and a destination layout (position, size and rotation)
 * in sync through a transformation matrix.
 */
class TransformedVector : RenderAnswer, TransformNode {

    /**
     * Constant switch: each setter below runs its writes inside lock when it is true and directly
     * otherwise, and both branches perform the same steps.
     */
    private val threadSafe = false

    /**
     * Context size in pixels used to scale normalized source values; it is 1.0 by default and
     * after reset, so normalized and raw values coincide then.
     */
    private var sourceContextWidth = 1.0
    private var sourceContextHeight = 1.0


    /**
     * Held only to be returned by getSuccessor; nothing else in this class reads it.
     */
    private var parentAnswer: RenderAnswer? = null
    override fun setSuccessor(parent: RenderAnswer?) {
        this.parentAnswer = parent
    }

    override fun getSuccessor() = parentAnswer

    /**
     * Gets normalized source x coordinate.
     *
     * @return the normalized source x coordinate
     */
    val normalizedSourceX get() = sourcePosition[0] / sourceContextWidth

    /**
     * Gets normalized source y coordinate.
     *
     * @return the normalized source y coordinate
     */
    val normalizedSourceY get() = sourcePosition[1] / sourceContextHeight

    /**
     * Gets the smallest value between source context width and height.
     *
     * @return the smallest value between source context width and height
     */
    val minContextSize get() = min(sourceContextWidth, sourceContextHeight)

    /**
     * Gets normalized source radius.
     * Divides source radius by context size to normalize it.
     *
     * @return the normalized source radius
     */
    val normalizedSourceRadius get() = sourceRadius / minContextSize

    /**
     * The Lock.
     */
    val lock = ReentrantLock()

    /**
     * Maps source space to destination space; it is written only by applyTransformation and reset.
     */
    val transformation: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()
    /**
     * Kept as the inverse of transformation by applyTransformation and used to derive every source
     * value from its destination counterpart.
     */
    val inverseTransformation: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()

    //region Values
    private val sourceRotationRaw: CachedValue = CachedValue(owner = this) {
        // Source rotation is derived from the destination rotation by adjusting the angle through
        // the inverse matrix.
        inverseTransformation.adjustAngle(destinationRotation)
    }


    //region Source spaced
    private val sourcePositionRaw: SyncTask<FloatArray> = SyncTask(owner = this,
        values = floatArrayOf(0f, 0f),
        converter = { position ->
            val destination = destinationPosition
            position[0] = destination[0]
            position[1] = destination[1]
            inverseTransformation.mapPoints(position)
            position
        },
        callback = { destinationPositionRaw.dirty = true }
    )
    /**
     * Mirror of sourcePositionRaw: the converter copies the source point into the given array and
     * maps it forward, and its callback marks the source position dirty, so writing either pair
     * invalidates the other.
     */
    private val destinationPositionRaw: SyncTask<FloatArray> = SyncTask(owner = this,
        values = floatArrayOf(0f, 0f),
        converter = { position ->
            val source = sourcePosition
            position[0] = source[0]
            position[1] = source[1]
            transformation.mapPoints(position)
            position
        },
        callback = { sourcePositionRaw.dirty = true }
    )

    /**
     * Widths and heights are mapped with mapRadius rather than mapPoints, and both go through the
     * same call, so each is treated as a length, not as a point.
     */
    private val sourceWidthRaw: CachedValue = CachedValue(owner = this) {
        inverseTransformation.mapRadius(destinationWidth)
    }

    private val destinationWidthRaw: CachedValue = CachedValue(owner = this) {
        transformation.mapRadius(sourceWidth)
    }
    private val sourceHeightRaw: CachedValue = CachedValue(owner = this) {
        inverseTransformation.mapRadius(destinationHeight)
    }
    private val destinationHeightRaw: CachedValue = CachedValue(owner = this) {
        transformation.mapRadius(sourceHeight)
    }
    private val destinationRotationRaw: CachedValue = CachedValue(owner = this) {
        transformation.adjustAngle(sourceRotation)
    }
    //endregion

    //region
    /**
     * Gets source position.
     *
     * @return the source position
     */
    val sourcePosition: FloatArray by sourcePositionRaw

    /**
     * The X position of source vector.
     *
     * @return the source x
     */
    val sourceX get() = sourcePosition[0]

    /**
     * The Y position of source vector.
     *
     * @return the source y
     */
    val sourceY get() = sourcePosition[1]

    /**
     * Gets source radius.
     *
     * @return the source radius
     */
    val sourceRadius
        get() = when {
            // A non-finite width falls back to the height: width NaN and height 40 give 40.
            // Otherwise the larger of the two sides is the radius.
            !sourceWidth.isFinite() -> sourceHeight
            !sourceHeight.isFinite() -> sourceWidth
            else -> max(sourceWidth, sourceHeight)
        }
    //endregion

    //region Destination
    /**
     * Gets destination position.
     *
     * @return the destination position
     */
    val destinationPosition: FloatArray by destinationPositionRaw

    /**
     * The X position of destination vector.
     *
     * @return the destination x
     */
    val destinationX get() = destinationPosition[0]

    /**
     * The Y position of destination vector.
     *
     * @return the destination y
     */
    val destinationY get() = destinationPosition[1]

    /**
     * Gets destination radius.
     *
     * @return the destination radius
     */
    val destinationRadius
        get() = when {
            // Same fallback as sourceRadius, applied to the destination sides.
            !destinationWidth.isFinite() -> destinationHeight
            !destinationHeight.isFinite() -> destinationWidth
            else -> max(destinationWidth, destinationHeight)
        }
    //endregion

    /**
     * Gets source rotation.
     *
     * @return the source rotation
     */
    var sourceRotation: Float by sourceRotationRaw

    /**
     * The getters derive from the opposite side through the cached holders; the layout setters
     * write the width and height pair before rotation or position.
     */
    var sourceWidth: Float by sourceWidthRaw

    var destinationWidth: Float by destinationWidthRaw

    var sourceHeight: Float by sourceHeightRaw
    var destinationHeight: Float by destinationHeightRaw

    /**
     * Gets destination rotation.
     *
     * @return the destination rotation
     */
    var destinationRotation: Float by destinationRotationRaw
    //endregion

    //region Calculations with source and destination

    //region raw / on call side effects

    /**
     * Sets source position.
     *
     * @param x        the x
     * @param y        the y
     */
    fun setSourcePosition(x: Float, y: Float) =
        setSourceLayoutRaw(
            x = x,
            y = y,
            width = Float.NaN, height = Float.NaN, rotation = sourceRotation)

    /**
     * Sets source radius.
     *
     * @param radius the radius
     */
    fun setSourceRadius(radius: Float) {

        // Ratio of the current size; a NaN or infinite result (height 0, or both sides unset)
        // falls back to 1, so the result is square.
        val aspectRatio = (sourceWidth / sourceHeight).let {
            if (it.isFinite()) it else 1f
        }

        when {
            // The larger side receives the radius and the other is scaled to keep the ratio. Width
            // 200 and height 100 give ratio 2, so radius 50 yields width 50 and height 25. With
            // both sides NaN the comparison is false, and the else branch gives a radius by radius
            // square.
            sourceWidth >= sourceHeight -> {
                sourceWidth = radius
                sourceHeight = radius / aspectRatio
            }
            else -> {
                sourceWidth = radius * aspectRatio
                sourceHeight = radius
            }
        }
    }

    /**
     * Sets destination position.
     *
     * @param x        the x
     * @param y        the y
     */
    fun setDestinationPosition(x: Float, y: Float) {
        // Writes the raw pair, marks it as current and runs its callback, which flags the source
        // position dirty so the next read maps the new point through inverseTransformation.
        if (threadSafe) {
            lock.withLock {
                destinationPositionRaw.values[0] = x
                destinationPositionRaw.values[1] = y
                destinationPositionRaw.dirty = false
                destinationPositionRaw.callback()
            }
        } else {
            destinationPositionRaw.values[0] = x
            destinationPositionRaw.values[1] = y
            destinationPositionRaw.dirty = false
            destinationPositionRaw.callback()
        }
    }

    /**
     * Translate destination position.
     *
     * @param x        the x
     * @param y        the y
     */
    fun translateDestinationPosition(x: Float, y: Float) {

        // The sums are computed before the write; reading destinationX may first recompute the
        // destination from the source.
        val tempX = destinationX + x
        val tempY = destinationY + y

        if (threadSafe) {
            lock.withLock {
                destinationPositionRaw.values[0] = tempX
                destinationPositionRaw.values[1] = tempY
                destinationPositionRaw.dirty = false
                destinationPositionRaw.callback()
            }
        } else {
            destinationPositionRaw.values[0] = tempX
            destinationPositionRaw.values[1] = tempY
            destinationPositionRaw.dirty = false
            destinationPositionRaw.callback()
        }
    }

    /**
     * Sets destination radius.
     *
     * @param radius the radius
     */
    fun setDestinationRadius(radius: Float) {
        // Same rule as setSourceRadius, applied to the destination size.
        val aspectRatio = (destinationWidth / destinationHeight).let {
            if (it.isFinite()) it else 1f
        }

        when {
            destinationWidth >= destinationHeight -> {
                destinationWidth = radius
                destinationHeight = radius / aspectRatio
            }
            else -> {
                destinationWidth = radius * aspectRatio
                destinationHeight = radius
            }
        }
    }

    /**
     * Every parameter is optional, and NaN means keep the current value. Size is set first, then
     * rotation, then position.
     */
    fun setDestinationLayout(x: Float = Float.NaN, y: Float = Float.NaN,
                             width: Float = Float.NaN, height: Float = Float.NaN,
                             rotation: Float = Float.NaN) = Unit.apply {

        if (threadSafe) {
            lock.withLock {
                when {
                    // A single finite side is treated as a radius and keeps the current aspect
                    // ratio. Two finite sides set the exact size. Neither leaves the size
                    // unchanged.
                    width.isFinite() && !height.isFinite() -> setDestinationRadius(width)
                    !width.isFinite() && height.isFinite() -> setDestinationRadius(height)
                    width.isFinite() && height.isFinite() -> {
                        destinationWidth = width
                        destinationHeight = height
                    }
                }

                if (rotation.isFinite())
                    destinationRotation = rotation

                // Tracks whether any coordinate was given, so the callback that invalidates the
                // source position runs once, and only when the position was written.
                var hasChanged = false

                // A missing coordinate keeps whatever the raw array already holds.
                if (x.isFinite()) {
                    destinationPositionRaw.values[0] = x
                    hasChanged = true
                }

                if (y.isFinite()) {
                    destinationPositionRaw.values[1] = y
                    hasChanged = true
                }

                if (hasChanged) {
                    destinationPositionRaw.dirty = false
                    destinationPositionRaw.callback()
                }
            }
        } else {
            // Same steps as the locked branch, without the lock.
            when {
                width.isFinite() && !height.isFinite() -> setDestinationRadius(width)
                !width.isFinite() && height.isFinite() -> setDestinationRadius(height)
                width.isFinite() && height.isFinite() -> {
                    destinationWidth = width
                    destinationHeight = height
                }
            }

            if (rotation.isFinite())
                destinationRotation = rotation

            var hasChanged = false

            if (x.isFinite()) {
                destinationPositionRaw.values[0] = x
                hasChanged = true
            }

            if (y.isFinite()) {
                destinationPositionRaw.values[1] = y
                hasChanged = true
            }

            if (hasChanged) {
                destinationPositionRaw.dirty = false
                destinationPositionRaw.callback()
            }
        }

    }

    /**
     * Passes radius as width with a NaN height, so the size goes through setDestinationRadius and
     * keeps the aspect ratio.
     */
    fun setDestinationLayoutSimple(
        x: Float = Float.NaN, y: Float = Float.NaN,
        radius: Float = Float.NaN, rotation: Float = Float.NaN) {
        setDestinationLayout(x = x, y = y, width = radius, height = Float.NaN, rotation = rotation)
    }

    //endregion

    fun setSourceLayout(x: Double = Double.NaN, y: Double = Double.NaN,
                        width: Double = Double.NaN, height: Double = Double.NaN,
                        rotation: Float = Float.NaN) = Unit.apply {

        //region Set layout
        if (threadSafe) {
            lock.withLock {
                //region Force order: size, rotation, then position
                when {
                    // Normalized sizes are scaled by the smaller context side: in a 1000 by 500
                    // context, width 0.1 becomes 50.
                    width.isFinite() && !height.isFinite() ->
                        setSourceRadius((width * minContextSize).toFloat())
                    !width.isFinite() && height.isFinite() ->
                        setSourceRadius((height * minContextSize).toFloat())

                    width.isFinite() && height.isFinite() -> {
                        sourceWidth = (width * minContextSize).toFloat()
                        sourceHeight = (height * minContextSize).toFloat()
                    }
                }

                // Rotation is passed through unscaled.
                if (rotation.isFinite())
                    sourceRotation = rotation

                // Each coordinate is scaled by its own axis: x 0.5 in a 1000-wide context gives
                // 500. Each given coordinate runs the callback separately, and the callback
                // invalidates the destination position.
                if (x.isFinite()) {
                    sourcePositionRaw.values[0] = (x * sourceContextWidth).toFloat()
                    sourcePositionRaw.dirty = false
                    sourcePositionRaw.callback()
                }
                if (y.isFinite()) {
                    sourcePositionRaw.values[1] = (y * sourceContextHeight).toFloat()
                    sourcePositionRaw.dirty = false
                    sourcePositionRaw.callback()
                }
                //endregion
            }
        } else {
            //region Force order: size, rotation, then position
            when {
                // Same steps as the locked branch, without the lock.
                width.isFinite() && !height.isFinite() ->
                    setSourceRadius((width * minContextSize).toFloat())
                !width.isFinite() && height.isFinite() ->
                    setSourceRadius((height * minContextSize).toFloat())

                width.isFinite() && height.isFinite() -> {
                    sourceWidth = (width * minContextSize).toFloat()
                    sourceHeight = (height * minContextSize).toFloat()
                }
            }

            if (rotation.isFinite())
                sourceRotation = rotation

            if (x.isFinite()) {
                sourcePositionRaw.values[0] = (x * sourceContextWidth).toFloat()
                sourcePositionRaw.dirty = false
                sourcePositionRaw.callback()
            }
            if (y.isFinite()) {
                sourcePositionRaw.values[1] = (y * sourceContextHeight).toFloat()
                sourcePositionRaw.dirty = false
                sourcePositionRaw.callback()
            }
            //endregion
        }
        //endregion
    }

    /**
     * Pixel variant of setSourceLayout. Size follows the same finite checks, but rotation and both
     * coordinates are written whatever their value, so NaN arguments are stored as they are.
     * Callers keep a value by passing its current value, as setSourcePosition does with
     * sourceRotation.
     */
    fun setSourceLayoutRaw(x: Float = Float.NaN, y: Float = Float.NaN,
                           width: Float = Float.NaN, height: Float = Float.NaN,
                           rotation: Float = Float.NaN) = Unit.apply {

        //region Set layout
        if (threadSafe) {
            lock.withLock {
                //region Force order: size, rotation, then position
                when {
                    width.isFinite() && !height.isFinite() -> setSourceRadius(width)
                    !width.isFinite() && height.isFinite() -> setSourceRadius(height)

                    width.isFinite() && height.isFinite() -> {
                        sourceWidth = width
                        sourceHeight = height
                    }
                }

                sourceRotation = rotation

                sourcePositionRaw.values[0] = x
                sourcePositionRaw.values[1] = y
                sourcePositionRaw.dirty = false
                sourcePositionRaw.callback()
                //endregion
            }
        } else {
            //region Force order: size, rotation, then position
            when {
                // Same steps as the locked branch, without the lock.
                width.isFinite() && !height.isFinite() -> setSourceRadius(width)
                !width.isFinite() && height.isFinite() -> setSourceRadius(height)

                width.isFinite() && height.isFinite() -> {
                    sourceWidth = width
                    sourceHeight = height
                }
            }

            sourceRotation = rotation

            sourcePositionRaw.values[0] = x
            sourcePositionRaw.values[1] = y
            sourcePositionRaw.dirty = false
            sourcePositionRaw.callback()
            //endregion
        }
        //endregion
    }

    /**
     * Radius is a normalized width with a NaN height, so it is scaled by minContextSize and then
     * goes through setSourceRadius.
     */
    fun setSourceLayoutSimple(
        x: Double = Double.NaN, y: Double = Double.NaN,
        radius: Double = Double.NaN, rotation: Float = Float.NaN
    ) {

        setSourceLayout(x = x, y = y, width = radius, height = Double.NaN, rotation = rotation)
    }


    //endregion

    fun setTransformationWithContext(matrix: PooledTransformMatrix?,
                                     contextWidth: Double, contextHeight: Double) = Unit.apply {
        // The context, the matrix and the dirty flags are updated in one call, under the lock when
        // threadSafe is set.
        if (threadSafe) {
            lock.withLock {
                applyTransformation(matrix, contextWidth, contextHeight)
            }
        } else {
            applyTransformation(matrix, contextWidth, contextHeight)
        }
    }

    /**
     * Integer pixel sizes are widened to Double, with no other conversion.
     */
    fun setTransformationWithIntContext(matrix: PooledTransformMatrix?,
                                        contextWidth: Int, contextHeight: Int) =
        setTransformationWithContext(matrix, contextWidth.toDouble(), contextHeight.toDouble())

    /**
     * Resets the transformation and the context size and marks all values for recalculation.
     */
    override fun reset() {
        // Both matrices are reset together, so the inverse stays consistent with the forward
        // matrix.
        inverseTransformation.reset()
        transformation.reset()
        sourceContextWidth = 1.0
        sourceContextHeight = 1.0

        // All eight holders are flagged, so no value from before the reset is kept as current.
        sourceWidthRaw.dirty = true
        sourceHeightRaw.dirty = true
        sourcePositionRaw.dirty = true
        sourceRotationRaw.dirty = true

        destinationWidthRaw.dirty = true
        destinationHeightRaw.dirty = true
        destinationPositionRaw.dirty = true
        destinationRotationRaw.dirty = true
    }


    /**
     * Delegates to the single updater that the companion object shares across all instances.
     */
    override fun update() {
        updater.update(this)
    }

    override fun release() {
    }

    /**
     * The context is stored first, so later normalized reads use the new size.
     */
    private fun applyTransformation(matrix: PooledTransformMatrix?, contextWidth: Double, contextHeight: Double) {
        //region Update context
        sourceContextWidth = contextWidth
        sourceContextHeight = contextHeight
        //endregion

        //region Set Transform and inverse
        val mat = transformation
        // A null matrix resets transformation; otherwise transformation is set from the given
        // matrix.
        when (matrix) {
            null -> mat.reset()
            else -> mat.set(matrix)
        }

        // The inverse is rebuilt after each change to the forward matrix, because every source
        // value is read through it.
        mat.invert(inverseTransformation)

        //endregion

        //region Set values
        // Whichever side is up to date stays, the other side is recalculated through the new transformation
        destinationWidthRaw.dirty = !sourceWidthRaw.dirty
        destinationHeightRaw.dirty = !sourceHeightRaw.dirty
        // For example, if the source position was just written and is not dirty, the destination
        // position is flagged and then recomputed from it through the new matrix on the next read.
        destinationPositionRaw.dirty = !sourcePositionRaw.dirty
        destinationRotationRaw.dirty = !sourceRotationRaw.dirty
        //endregion

    }

    /**
     * Reads the public properties rather than the raw holders, despite the "Raw" labels in the
     * text, so it goes through the same getters as any caller.
     */
    override fun toString() =
        "TransformedVector(sourceContextWidth=$sourceContextWidth, sourceContextHeight=$sourceContextHeight," +
                " transformation=$transformation," +
                " sourceRotationRaw=$sourceRotation, destinationRotationRaw=$destinationRotation," +
                " sourceRadiusRaw=$sourceRadius," +
                " destinationRadiusRaw=$destinationRadius, sourcePositionRaw=$sourcePosition," +
                " destinationPositionRaw=$destinationPosition)"


    companion object {
        /**
         * One shared instance, so update calls from every vector reach the same updater.
         */
        val updater = TransformUpdater()

        //region Calls for Kotlin easy access
        fun TransformedVector.setSourcePosition(x: Float, y: Float) {
            // Inside the extension, the member function of the same name is chosen, so this call
            // forwards to the member setSourcePosition.
            setSourcePosition(x = x, y = y)
        }

        fun TransformedVector.setTransformation(matrix: PooledTransformMatrix?) {
            // A 1 by 1 context makes normalized and pixel source values equal.
            setTransformationWithContext(matrix, contextWidth = 1.0, contextHeight = 1.0)
        }
        //endregion

    }

    /**
     * Empty; nothing is released here.
     */
    fun finalize() {
        // Nothing to release.
    }
}
