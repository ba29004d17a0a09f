/*
 * Bound one-argument function reference that describes PageContainer's getChildAt, which takes an
 * int index and returns an android.view.View, as its descriptor states.
 */
package ly.img.android.pesdk.ui.widgets

import android.view.View

import com.walletconnect.CommonUtils2
import com.walletconnect.PageContainer

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the container's `getChildAt` function.
 */
internal class ImgLyTabContentHolderPageViews2(receiver: Any?) : FunctionReferenceImpl(1, receiver, PageContainer::class.java, "getChildAt", "getChildAt(I)Landroid/view/View;", 0), ((Any?) -> Any?) {
    operator fun invoke(p1: Int): View? {
        CommonUtils2.checkReceiver(receiver)
        throw NullPointerException()
    }

    /**
     * Untyped override: the argument is narrowed through Number to Int and handed to the typed
     * operator overload, so a non-Number argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
}
