// Stands in for part of img.ly's editor SDK, written from its caller (ImgLyTabBar): the inflater of a
// themed editor context for a given theme.
package ly.img.android.pesdk.ui.widgets

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.walletconnect.ThemedContext

/** An inflater whose views take [themeResId] on top of this context. */
fun ThemedContext.getThemedLayoutInflater(themeResId: Int): LayoutInflater =
    LayoutInflater.from(ContextThemeWrapper(this, themeResId))
