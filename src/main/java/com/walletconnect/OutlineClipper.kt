/*
 * Keeps an Android Outline and a clip shape in step with a shape, size, layout direction and
 * density, for drawing, clipping and hit tests. update and the size setter only record changes by
 * setting dirty; rebuild, called at the start of getOutline and draw, recomputes offset,
 * outlineSize, cornerRadius and outlinePath from the shape's outline once per change. The result
 * is held in one of three forms, a rectangle, a rounded rectangle given by cornerRadius, or a path
 * in outlinePath, and draw and getOutline read whichever form rebuild left.
 */
package com.walletconnect

import android.graphics.Outline
import android.os.Build
import androidx.compose.ui.unit.LayoutDirection

/** Helper class that assists in the creation of drawing operations / clipping / hit testing */
class OutlineClipper(
        density: Density
) {
    var density: Density = density
    /**
     * Set whenever an input differs from the stored one; rebuild clears it, so the outline is
     * recomputed only after a change.
     */
    var dirty = false
    /**
     * True when the outline came from a path that the Android Outline cannot clip to; rebuild
     * resets it to false.
     */
    var cannotClip = false
    /**
     * Set to false only by setPath when it rejects a concave path; getOutline then returns null.
     */
    var outlineValid = true
    /**
     * Last outline created by the shape in rebuild; it stays null until clipping is enabled with a
     * non-empty size.
     */
    var outline: CacheKey? = null
    var layoutDirection = LayoutDirection.Ltr
    var size = Size.Zero
        set(value) {
            // Only a different size marks the outline dirty, so setting the same size again costs
            // no rebuild.
            if (field != value) {
                field = value
                dirty = true
            }
        }
    var shape: Shape = RectangleShape
    var clipEnabled = false
    /**
     * Non-null only when the outline is described by a path; draw then appends it instead of a
     * rectangle or rounded rectangle.
     */
    var outlinePath: ContentPath? = null
    /**
     * Path reused across rebuilds for rounded rectangles whose corners differ, so a new path is
     * not made each time.
     */
    var roundRectCache: AndroidPath? = null

    /**
     * Starts fully opaque; update copies the alpha it receives into it on every call.
     */
    val androidOutline = Outline().apply {
        @Suppress("DEPRECATION")
        alpha = 1f
    }
    /**
     * Bounds of the outline, which differ from size when the shape's rectangle does not start at
     * the origin or does not fill it.
     */
    var outlineSize = size
    /** Corner radius used when setRoundRect is used **/
    var cornerRadius = 0f
    /** The top left corner of the outline */
    var offset = Offset.Zero

    /**
     * Stores the inputs and sets dirty for each one that changed, but rebuilds nothing itself; the
     * return value reports only a shape change, not changes to the other inputs.
     */
    fun update(
        shape: Shape,
        alpha: Float,
        clip: Boolean,
        elevation: Float,
        layoutDirection: LayoutDirection,
        density: Density
    ): Boolean {
        @Suppress("DEPRECATION")
        androidOutline.alpha = alpha
        val shapeChanged = this.shape != shape
        if (shapeChanged) {
            this.shape = shape
            dirty = true
        }
        // Clipping counts as enabled on request or when elevation is above zero; with clip false
        // and elevation 0, rebuild produces an empty outline.
        val clipEnabled = clip || elevation > 0f
        if (this.clipEnabled != clipEnabled) {
            this.clipEnabled = clipEnabled
            dirty = true
        }
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
            dirty = true
        }
        if (this.density != density) {
            this.density = density
            dirty = true
        }
        return shapeChanged
    }

    /**
     * Does nothing unless an input changed. A new size also sets dirty.
     */
    fun rebuild() {
        if (dirty) {
            // Every derived field is reset first so values from a previous shape cannot carry
            // over; a rounded outline replaced by a rectangle leaves cornerRadius 0 and
            // outlinePath null.
            offset = Offset.Zero
            outlineSize = size
            cornerRadius = 0f
            outlinePath = null
            dirty = false
            cannotClip = false
            // A zero or negative width or height, or disabled clipping, gives an empty Android
            // outline without calling createOutline.
            if (clipEnabled && size.width > 0f && size.height > 0f) {
                outlineValid = true
                val outline = shape.createOutline(size, layoutDirection, density)
                this.outline = outline
                if (outline is RectHolder) {
                    val rect = outline.rect
                    // A rect from (10, 20) to (110, 70) gives offset (10, 20) and outlineSize 100
                    // x 50.
                    offset = Offset(rect.left, rect.top)
                    outlineSize = Size(rect.right - rect.left, rect.bottom - rect.top)
                    androidOutline.setRect(
                        roundToInt(rect.left),
                        roundToInt(rect.top),
                        roundToInt(rect.right),
                        roundToInt(rect.bottom)
                    )
                } else if (outline is RoundRectOutline) {
                    val roundRect = outline.roundRect
                    // The top-left x radius is used only in the isSimple branch below; the path
                    // branch keeps every corner's own radii.
                    val radius = roundRect.topLeftCornerRadius.x
                    offset = Offset(roundRect.left, roundRect.top)
                    outlineSize = Size(roundRect.right - roundRect.left, roundRect.bottom - roundRect.top)
                    if (roundRect.isSimple()) {
                        androidOutline.setRoundRect(
                            roundToInt(roundRect.left),
                            roundToInt(roundRect.top),
                            roundToInt(roundRect.right),
                            roundToInt(roundRect.bottom),
                            radius
                        )
                        // cornerRadius becomes non-zero only here, which later makes draw build a
                        // rounded clip.
                        cornerRadius = radius
                    } else {
                        // Corners differ, so the outline has to be described by a path
                        var path = roundRectCache
                        if (path == null) {
                            path = androidx.compose.ui.graphics.b.g()
                            roundRectCache = path
                        }
                        // Reset clears the previous rounded rectangle before the new one is added
                        // to the reused path.
                        path.reset()
                        path.addRoundRect(roundRect)
                        setPath(path)
                    }
                } else if (outline is PathKey) {
                    setPath(outline.path)
                }
            } else {
                androidOutline.setEmpty()
            }
        }
    }

    fun setPath(path: ContentPath) {
        // On API 28 and lower a concave path cannot be set on an Android Outline, so the outline
        // is emptied and marked invalid; the path is still kept in outlinePath for draw. On these
        // versions a path that is not an AndroidPath fails the cast here instead of reaching the
        // exception below.
        if (Build.VERSION.SDK_INT <= 28 && !(path as AndroidPath).internalPath.isConvex) {
            outlineValid = false
            androidOutline.setEmpty()
            cannotClip = true
        } else {
            if (path !is AndroidPath) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
            androidOutline.setConvexPath(path.internalPath)
            // canClip reports whether the outline can be used to clip views; cannotClip stores the
            // opposite.
            cannotClip = !androidOutline.canClip()
        }
        outlinePath = path
    }

    fun getOutline(): Outline? {
        rebuild()
        // Null when clipping is off or setPath rejected the path.
        return if (clipEnabled && outlineValid) {
            androidOutline
        } else {
            null
        }
    }

    var clipPath: AndroidPath? = null
    var clipRoundRect: RoundRect? = null

    /**
     * Adds the clip shape to the sink, choosing the path first, then a rounded rectangle, then a
     * plain rectangle spanning offset to offset plus outlineSize.
     */
    fun draw(canvas: PathSink) {
        rebuild()
        val outlinePath = outlinePath
        if (outlinePath != null) {
            canvas.appendPathWithDirection(outlinePath, 1)
        } else if (cornerRadius > 0f) {
            // Reuse the cached clip path while it still matches the current bounds and radius
            val localClipPath = clipPath
            val localClipRoundRect = clipRoundRect
            // The cached clip path is rebuilt only when its bounds or radius no longer match, for
            // example after rebuild moves the offset or changes cornerRadius.
            var usePath = localClipPath != null &&
                    localClipRoundRect != null &&
                    localClipRoundRect.isSimple() &&
                    localClipRoundRect.left == offset.x &&
                    localClipRoundRect.top == offset.y &&
                    localClipRoundRect.right == offset.x + outlineSize.width &&
                    localClipRoundRect.bottom == offset.y + outlineSize.height &&
                    localClipRoundRect.topLeftCornerRadius.x == cornerRadius
            if (!usePath) {
                val left = offset.x
                val top = offset.y
                val right = offset.x + outlineSize.width
                val bottom = offset.y + outlineSize.height
                val radius = cornerRadius
                val localRR = RoundRect(left, top, right, bottom, CornerRadius(radius, radius))
                // An existing path object is reset and refilled instead of being replaced.
                val newClipPath = if (localClipPath == null) {
                    androidx.compose.ui.graphics.b.g()
                } else {
                    localClipPath.apply { reset() }
                }
                newClipPath.addRoundRect(localRR)
                clipRoundRect = localRR
                clipPath = newClipPath
            }
            // clipPath is non-null here: either the cache matched or it was just assigned above.
            canvas.appendPathWithDirection(clipPath!!, 1)
        } else {
            // With offset (10, 20) and outlineSize 100 x 50 this adds the rectangle 10, 20, 110,
            // 70.
            val left = offset.x
            val top = offset.y
            val right = offset.x + outlineSize.width
            val bottom = offset.y + outlineSize.height
            canvas.addRectWithDirection(left, top, right, bottom, 1)
        }
    }

    /**
     * Returns true if this clipper's outline contains the given position, otherwise false
     */
    fun contains(position: Offset): Boolean {
        // Disabled clipping accepts every position, and so does an outline that rebuild has never
        // created; contains does not call rebuild, so it sees the outline from the last rebuild.
        if (!clipEnabled) {
            return true
        }

        val outline = outline ?: return true

        val localX = position.x
        val localY = position.y
        return when (outline) {
            is RectHolder -> {
                // Left and top edges are inclusive, right and bottom exclusive, so x equal to
                // rect.right is outside.
                val rect = outline.rect
                (rect.left <= localX && localX < rect.right &&
                            rect.top <= localY && localY < rect.bottom)
            }
            is RoundRectOutline -> {
                val roundRect = outline.roundRect
                // Positions outside the bounds fail first, with the same half-open edges as the
                // rectangle case.
                if (localX < roundRect.left || localX >= roundRect.right || localY < roundRect.top ||
                    localY >= roundRect.bottom
                ) {
                    return false
                }

                val topLeftCornerRadiusX = roundRect.topLeftCornerRadius.x
                val topLeftCornerRadiusY = roundRect.topLeftCornerRadius.y
                val topRightCornerRadiusX = roundRect.topRightCornerRadius.x
                val topRightCornerRadiusY = roundRect.topRightCornerRadius.y
                val bottomRightCornerRadiusX = roundRect.bottomRightCornerRadius.x
                val bottomRightCornerRadiusY = roundRect.bottomRightCornerRadius.y
                val bottomLeftCornerRadiusX = roundRect.bottomLeftCornerRadius.x
                val bottomLeftCornerRadiusY = roundRect.bottomLeftCornerRadius.y

                val width = roundRect.right - roundRect.left
                val height = roundRect.bottom - roundRect.top

                // The per-corner tests below assume the radii along each side sum to no more than
                // that side; radii 60 and 50 on a 100-wide top edge fail this check.
                val cornersFit = topLeftCornerRadiusX + topRightCornerRadiusX <= width &&
                    bottomLeftCornerRadiusX + bottomRightCornerRadiusX <= width &&
                    topLeftCornerRadiusY + bottomLeftCornerRadiusY <= height &&
                    topRightCornerRadiusY + bottomRightCornerRadiusY <= height

                if (!cornersFit) {
                    // Overlapping corners are tested against a path of the rounded rectangle
                    val testPath = androidx.compose.ui.graphics.b.g()
                    testPath.addRoundRect(roundRect)
                    return contains(testPath, localX, localY)
                }

                // Check whether the position lies within one of the rounded corners
                val topLeftCenterX = roundRect.left + topLeftCornerRadiusX
                val topLeftCenterY = roundRect.top + topLeftCornerRadiusY
                // A corner is tested only when the point lies past that corner's center on both
                // axes; the first corner that matches decides the result.
                if (localX < topLeftCenterX && localY < topLeftCenterY) {
                    // top left corner
                    return containsCorner(
                        localX,
                        localY,
                        topLeftCenterX,
                        topLeftCenterY,
                        roundRect.topLeftCornerRadius
                    )
                }
                val bottomLeftCenterX = roundRect.left +
                            bottomLeftCornerRadiusX
                val bottomLeftCenterY = roundRect.bottom -
                            bottomLeftCornerRadiusY
                if (localX < bottomLeftCenterX && localY > bottomLeftCenterY) {
                    // bottom left corner
                    return containsCorner(
                        localX,
                        localY,
                        bottomLeftCenterX,
                        bottomLeftCenterY,
                        roundRect.bottomLeftCornerRadius
                    )
                }
                val topRightCenterX = roundRect.right -
                            topRightCornerRadiusX
                val topRightCenterY = roundRect.top + topRightCornerRadiusY
                if (localX > topRightCenterX && localY < topRightCenterY) {
                    // top right corner
                    return containsCorner(
                        localX,
                        localY,
                        topRightCenterX,
                        topRightCenterY,
                        roundRect.topRightCornerRadius
                    )
                }
                val bottomRightCenterX = roundRect.right -
                            bottomRightCornerRadiusX
                val bottomRightCenterY = roundRect.bottom -
                            bottomRightCornerRadiusY
                if (localX > bottomRightCenterX && localY > bottomRightCenterY) {
                    // bottom right corner
                    return containsCorner(
                        localX,
                        localY,
                        bottomRightCenterX,
                        bottomRightCenterY,
                        roundRect.bottomRightCornerRadius
                    )
                }
                // Points outside every corner box, in the straight-edged region, are inside.
                true
            }
            is PathKey -> {
                contains(outline.path, localX, localY)
            }
        }
    }
}
