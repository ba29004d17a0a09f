/*
 * Image button that shows the latest gallery photo. On creation it posts a LastImageRunnable that
 * loads an image only if none is shown yet, while reloadLastImage posts one that loads regardless.
 * It builds a LoadLastImageTask bound to itself and exposes it as loadLastImage.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import com.walletconnect.BaseImageView
import com.walletconnect.LastImageRunnable
import com.walletconnect.NamedTask
import com.walletconnect.PermissionCallback

class GalleryButton(context: Context, attrs: AttributeSet?) : BaseImageView(context, attrs, 0), PermissionCallback {

    private val loadLastImageTask: LoadLastImageTask

    val loadLastImage: NamedTask
        get() = loadLastImageTask

    init {

        post(LastImageRunnable(this, LOAD_FLAG_ONLY_IF_NO_LAST_IMAGE))

        val uuid = "LoadLastImage" + System.identityHashCode(null)
        loadLastImageTask = LoadLastImageTask(uuid, this)
    }

    override fun resetLastImage() {
    }

    override fun reloadLastImage() {
        post(LastImageRunnable(this, LOAD_FLAG_IGNORE_LAST_IMAGE))
    }

    companion object {
        const val LOAD_FLAG_ONLY_IF_NO_LAST_IMAGE = 0
        const val LOAD_FLAG_IGNORE_LAST_IMAGE = 1
    }
}
