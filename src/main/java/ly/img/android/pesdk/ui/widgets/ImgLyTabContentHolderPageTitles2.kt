/*
 * Bound one-argument function reference that describes PageContainer's getPageTitle, which takes
 * an int page index and returns an ImgLyTabContent.TitleDataSource.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.CommonUtils2
import com.walletconnect.PageContainer

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the container's `getPageTitle` function.
 */
internal class ImgLyTabContentHolderPageTitles2(receiver: Any?) : FunctionReferenceImpl(1, receiver, PageContainer::class.java, "getPageTitle", "getPageTitle(I)Lly/img/android/pesdk/ui/widgets/ImgLyTabContent\$TitleDataSource;", 0), ((Any?) -> Any?) {
    /**
     * Untyped entry point: the argument is cast to Number and narrowed with toInt, so 2.7 becomes
     * 2, and a non-Number throws ClassCastException before the typed overload runs.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
    fun invoke(pageIndex: Int): ImgLyTabContent.TitleDataSource {
        CommonUtils2.checkReceiver(receiver)
        PageContainer.defaultTitleIndex
        throw NullPointerException()
    }
}
