package io.vallazo.home

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.content.Intent
import android.net.Uri
import backend.int
import backend.str
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import io.vallazo.base.customview.CustomZoomImageVIew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** H10: the preview's zoom view fits the image and keeps a drag inside the fitted content. */
@RunWith(RobolectricTestRunner::class)
class ZoomImageTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aDragIsClampedToTheFittedImage() {
        val context = RuntimeEnvironment.getApplication()
        val view = CustomZoomImageVIew(context, null)
        view.setImageDrawable(BitmapDrawable(context.resources, Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)))
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 800)
        val values = FloatArray(9)
        view.imageMatrix.getValues(values)
        // 2000x1000 in 1000x800: half size, 150 px above and below.
        assertEquals(0.5f, values[Matrix.MSCALE_X], 0.001f)
        assertEquals(150f, values[Matrix.MTRANS_Y], 0.001f)

        // At scale 1 the image can't leave the view: x stays 0, y stops at 300 (its lower edge).
        touch(view, MotionEvent.ACTION_DOWN, 500f, 400f)
        touch(view, MotionEvent.ACTION_MOVE, 700f, 900f)
        touch(view, MotionEvent.ACTION_UP, 700f, 900f)
        view.imageMatrix.getValues(values)
        assertEquals(0f, values[Matrix.MTRANS_X], 0.001f)
        assertEquals(300f, values[Matrix.MTRANS_Y], 0.001f)
    }
    /**
     * H10: a collection's cover, tapped on the collection screen that a collection link opens from
     * the start, shows in the image preview dialog (its view loads the cover with the injected
     * analytics logger at hand).
     */
    @Test
    fun aCollectionCoverOpensInThePreview() {
        val server = AppStart.startBackend()
        try {
            val id = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!.int("id")
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/collections/$id/"))
            val screen = AppStart.startApp(link) as CollectionPreviewScreen
            AppStart.waitUntil("the collection", 20_000) { screen.collectionName.isNotEmpty() }
            screen.findViewById<View>(R.id.ivCollectionCover)!!.performClick()
            fun preview() = (screen.supportFragmentManager.findFragmentByTag(ImagePreviewDialogFragment::class.java.simpleName)
                as ImagePreviewDialogFragment?)?.view?.findViewById<View>(R.id.preview)
            // Glide tags the view with its request once the cover is asked for.
            AppStart.waitUntil("the cover in the preview", 20_000) {
                preview()?.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null
            }
        } finally {
            server.stop()
        }
    }
}
