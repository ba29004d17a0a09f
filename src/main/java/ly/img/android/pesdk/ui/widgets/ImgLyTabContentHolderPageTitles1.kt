package ly.img.android.pesdk.ui.widgets

import com.walletconnect.CommonUtils2
import com.walletconnect.PageContainer

import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Bound reference to the container's `pageCount` property.
 */
internal class ImgLyTabContentHolderPageTitles1(receiver: Any?) : PropertyReference0Impl(receiver, PageContainer::class.java, "pageCount", "getPageCount()I", 0) {
    override fun get(): Any? {
        // The bound receiver is passed to CommonUtils2.checkReceiver before anything else in
        // get().
        CommonUtils2.checkReceiver(receiver)
        throw NullPointerException()
    }
}
