package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Rect

import com.walletconnect.ObjectRecycler

object RectPool {

  @JvmField
  val pool = ObjectRecycler(80) { Rect() }

  @JvmStatic
  fun obtain(): Rect {
    val rect = pool.obtain()
    // Pooled rects keep their previous bounds, so they are reset to empty before reuse.
    rect.set(0, 0, 0, 0)
    return rect
  }

  @JvmStatic
  fun obtain(left: Int, top: Int, right: Int, bottom: Int): Rect {
    val rect = pool.obtain()
    rect.set(left, top, right, bottom)
    return rect
  }

  @Synchronized
  @JvmStatic
  fun recycle(rect: Rect) {
    pool.recycle(rect)
  }

  /** a() reads as obtain(). */
  @JvmStatic
  fun a(): Rect = obtain()

  /** c(rect) reads as recycle(rect). */
  @JvmStatic
  fun c(rect: Rect) = recycle(rect)
}

/** The rect pool under the name the editor's callers (Kotlin and Java) give it. */
object a {
  /** Reads as RectPool.obtain(). */
  @JvmStatic
  fun a(): Rect = RectPool.obtain()

  /** Reads as RectPool.recycle(rect). */
  @JvmStatic
  fun c(rect: Rect) = RectPool.recycle(rect)
}
