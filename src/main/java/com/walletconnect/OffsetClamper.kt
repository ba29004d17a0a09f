/*
 * Turns a packed Long position into an index through value. When asked, it first clamps the
 * position into the bounds that top reports for local, and it then passes the position through
 * local.offset(top, ...) when both are attached.
 */
package com.walletconnect

class OffsetClamper(
    val value: PointerPosition,
) {

	var local: TimeCalc? = null
	var top: TimeCalc? = null

	fun clampOffset(
		target: Long,
	): Long {

		// Bounds stay Rect2.DEFAULT when local or top is null, or when local is detached.
		var bounds: Rect2 = Rect2.DEFAULT
		val local = local
		if (local != null) {
			val attachedBounds = if (local.isAttached()) {
				top?.difference(local, true)
			} else {
				Rect2.DEFAULT
			}
			if (attachedBounds != null) {
				bounds = attachedBounds
			}
		}
		val targetX = PointOffset.getX(target)
		// Each axis is clamped separately, so with x bounds of 0 to 100, a target x of 150 becomes
		// 100.
		val x = if (targetX < bounds.x) {
			bounds.x
		} else if (targetX > bounds.maxX) {
			bounds.maxX
		} else {
			targetX
		}
		val targetY = PointOffset.getY(target)
		val y = if (targetY < bounds.y) {
			bounds.y
		} else if (targetY > bounds.maxY) {
			bounds.maxY
		} else {
			targetY
		}

		return PointOffsets.pack(x, y)
	}

	fun snapToBounds(
		target: Long,
	): Long
	{
		val local = local ?: return target
		val top = top ?: return target
		return if (local.isAttached() && top.isAttached()) {
			local.offset(top, target)
		} else {
			target
		}
	}

	fun indexOf(
		target: Long,
		outOfBounds: Boolean,
	): Int {
		return value.offsetForPosition(snapToBounds(
			if (outOfBounds) {
				clampOffset(target)
			} else {
				target
			}
		))
	}
}
