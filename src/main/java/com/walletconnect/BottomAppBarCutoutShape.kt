package com.walletconnect

import androidx.compose.material.g
import androidx.compose.ui.graphics.b
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.sqrt

data class BottomAppBarCutoutShape(
    val cutoutShape: CreationService,
    val fabPlacement: FabPlacement
) : CreationService {
    /**
     * Always returns a path outline: the bar rectangle combined with the cutout, which is offset
     * to the FAB's position.
     */
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: DensityScale): ShapeOutline {
        val bottomAppBarPath = b.g() // Path for the Bottom Bar
        bottomAppBarPath.addRect(Rect(0f, 0f, PackedSize.width(size), PackedSize.height(size)))

        val cutoutPath = b.g() // Path for the Cutout
        val fabMargin = density.toPx(g.e_2)
        // The cutout is the FAB size plus the margin on each side, e.g. a 56 px FAB with a 4 px
        // margin gives a 64 px cutout.
        val fabCutoutSize = SizeFactory.of(
            fabPlacement.c + fabMargin * 2,
            fabPlacement.d + fabMargin * 2
        )
        val fabLeft = fabPlacement.b - fabMargin
        val fabRight = fabLeft + PackedSize.width(fabCutoutSize)
        // Centres the cutout on the bar's top edge: half its height sits above y = 0.
        val fabBottom = -PackedSize.height(fabCutoutSize) / 2f

        val fabCutoutPath = cutoutShape.createOutline(fabCutoutSize, layoutDirection, density)
        when (fabCutoutPath) {
            is RectHolder -> cutoutPath.addRect(fabCutoutPath.rect)
            is RoundRectOutline -> cutoutPath.addRoundRect(fabCutoutPath.roundRect)
            is PathKey -> PathHelpers.addPath(cutoutPath, fabCutoutPath.path)
        }

        val offset = OffsetFactory.of(fabLeft, fabBottom)
        val matrix = cutoutPath.matrix
        // Resetting first means only this translation is applied, moving the cutout from the
        // origin to the FAB position.
        matrix.reset()
        matrix.setTranslate(PackedOffset.x(offset), PackedOffset.y(offset))
        cutoutPath.path.transform(matrix)
        // Smoothing curves are added only for the default rounded shape; other shapes keep the
        // plain cutout.
        if (cutoutShape == RoundedCornerShapes.defaultShape) {
            val verticalOffset = 0f
            // For a 64 px cutout height the radius is 32 px.
            val fabCornerRadius = PackedSize.height(fabCutoutSize) / 2f
            val roundedCornerRadius = density.toPx(g.f)
            val radiusSquared = fabCornerRadius * fabCornerRadius

            // Horizontal distance from the cutout centre to where the circle meets the bar's top edge
            val interceptOffset = -sqrt(radiusSquared - verticalOffset * verticalOffset)
            // With verticalOffset at 0, interceptOffset equals minus the radius, so the shift is 0
            // and the intercepts fall at fabLeft and fabRight.
            val interceptShift = fabCornerRadius + interceptOffset
            val interceptStartX = fabLeft + interceptShift
            val interceptEndX = fabRight - interceptShift

            // The control point sits slightly inside the cutout circle
            val controlPointOffset = 1f
            val controlRadiusOffset = interceptOffset - controlPointOffset

            // Tangent point from the control point to the circle, solved as a quadratic
            val quadA = controlRadiusOffset * controlRadiusOffset + verticalOffset * verticalOffset
            val quadB = controlRadiusOffset * radiusSquared
            val discriminant = (quadA - radiusSquared) * (radiusSquared * verticalOffset)
            val x0 = (quadB - sqrt(discriminant)) / quadA
            val x1 = (quadB + sqrt(discriminant)) / quadA
            val y0 = sqrt(radiusSquared - x0 * x0)
            val y1 = sqrt(radiusSquared - x1 * x1)

            // Of the two solutions, the one with the smaller y is used.
            val (tangentX, tangentYAbs) = if (y0 < y1) {
                Pair(x0, y0)
            } else {
                Pair(x1, y1)
            }
            val tangentY = if (tangentX < controlRadiusOffset) -tangentYAbs else tangentYAbs

            val tangentOffsetX = tangentX + fabCornerRadius
            val tangentOffsetY = tangentY - verticalOffset

            cutoutPath.path.apply {
                // Start on the bar's top edge, before the cutout
                moveTo(interceptStartX - roundedCornerRadius, 0f)

                // Curve down to the tangent point on the left side of the cutout
                quadTo(
                    interceptStartX - controlPointOffset,
                    0f,
                    fabLeft + tangentOffsetX,
                    tangentOffsetY
                )

                // Line across to the tangent point on the right side
                cutoutPath.lineTo(
                    fabRight - tangentOffsetX,
                    tangentOffsetY
                )

                // Curve back up to the bar's top edge
                quadTo(
                    interceptEndX + controlPointOffset,
                    0f,
                    roundedCornerRadius + interceptEndX,
                    0f
                )

                close()
            }
        }

        // This runs after the smoothing curves are added, so they are combined with the bar
        // rectangle too.
        cutoutPath.op(bottomAppBarPath, cutoutPath, 0)

        return PathKey(cutoutPath)
    }
}
