package com.walletconnect

import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.BaseTransientBottomBar

// The served libraries' window-insets listeners that UiActionDispatcher's library cases copy,
// under the names those cases use. The state they read and write is private in the
// served classes, so it is reached by reflection on the library's own fields and methods:
// the app bar's last insets, the coordinator layout's status-bar flag, the bottom sheet dialog's
// edge-to-edge callback and container, the snackbar's window-inset margins.

private fun Any.libraryField(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

private fun Any.libraryCall(owner: Class<*>, name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)

/** SoftInputAssist: the activity's AppCompat delegate, whose sub-decor listener this case is. */
typealias SoftInputAssist = AppCompatDelegate

/** resolveTopInset: the delegate's action-mode inset update, which gives the top inset to keep. */
fun AppCompatDelegate.resolveTopInset(insets: WindowInsetsCompat, rect: android.graphics.Rect?): Int =
    libraryCall(javaClass, "updateActionModeInsets", arrayOf(WindowInsetsCompat::class.java, android.graphics.Rect::class.java), insets, rect) as Int

/** lastInsets: the coordinator layout's last window insets (z in the first-commit text, which Kotlin reads as the view's elevation). */
var CoordinatorLayout.lastInsets: WindowInsetsCompat?
    get() = libraryField(CoordinatorLayout::class.java, "mLastInsets").get(this) as WindowInsetsCompat?
    set(value) = libraryField(CoordinatorLayout::class.java, "mLastInsets").set(this, value)

/** A: whether the coordinator layout draws the status-bar background. */
var CoordinatorLayout.A: Boolean
    get() = libraryField(CoordinatorLayout::class.java, "mDrawStatusBarBackground").getBoolean(this)
    set(value) = libraryField(CoordinatorLayout::class.java, "mDrawStatusBarBackground").setBoolean(this, value)

/** q: the app bar's last window insets. */
var AppBarLayout.q: WindowInsetsCompat?
    get() = libraryField(AppBarLayout::class.java, "lastInsets").get(this) as WindowInsetsCompat?
    set(value) = libraryField(AppBarLayout::class.java, "lastInsets").set(this, value)

/** S: the app bar's status-bar foreground. */
val AppBarLayout.S: android.graphics.drawable.Drawable? get() = statusBarForeground

/** SelfDescribingCheckBox: the bottom sheet dialog whose edge-to-edge listener this case is. */
typealias SelfDescribingCheckBox = BottomSheetDialog

/** insetsCallback: the dialog's edge-to-edge callback on its sheet. */
var BottomSheetDialog.insetsCallback: BottomSheetBehavior.BottomSheetCallback?
    get() = libraryField(BottomSheetDialog::class.java, "edgeToEdgeCallback").get(this) as BottomSheetBehavior.BottomSheetCallback?
    set(value) = libraryField(BottomSheetDialog::class.java, "edgeToEdgeCallback").set(this, value)

/** container: the dialog's frame around the sheet. */
val BottomSheetDialog.container: android.widget.FrameLayout?
    get() = libraryField(BottomSheetDialog::class.java, "container").get(this) as android.widget.FrameLayout?

/** W: the sheet behaviour's callbacks. */
@Suppress("UNCHECKED_CAST")
val BottomSheetBehavior<*>.W: MutableList<BottomSheetBehavior.BottomSheetCallback?>
    get() = libraryField(BottomSheetBehavior::class.java, "callbacks").get(this) as MutableList<BottomSheetBehavior.BottomSheetCallback?>

/** ContentViewCallback: the dialog's edge-to-edge callback for its sheet and these insets. */
fun ContentViewCallback(view: View?, insets: WindowInsetsCompat): BottomSheetBehavior.BottomSheetCallback {
    val type = Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog\$EdgeToEdgeCallback")
    val constructor = type.getDeclaredConstructor(View::class.java, WindowInsetsCompat::class.java)
    constructor.isAccessible = true
    return constructor.newInstance(view, insets) as BottomSheetBehavior.BottomSheetCallback
}

/** applyToWindow: the edge-to-edge callback follows this window. */
fun BottomSheetBehavior.BottomSheetCallback.applyToWindow(window: Window?) {
    libraryCall(javaClass, "setWindow", arrayOf(Window::class.java), window)
}

/** ClickableHolder: the snackbar whose window-insets listener this case is. */
typealias ClickableHolder = BaseTransientBottomBar<*>

/** The snackbar's margins from the window insets (bottom, left, right). */
var BaseTransientBottomBar<*>.bottomInset: Int
    get() = libraryField(BaseTransientBottomBar::class.java, "extraBottomMarginWindowInset").getInt(this)
    set(value) = libraryField(BaseTransientBottomBar::class.java, "extraBottomMarginWindowInset").setInt(this, value)
var BaseTransientBottomBar<*>.leftInset: Int
    get() = libraryField(BaseTransientBottomBar::class.java, "extraLeftMarginWindowInset").getInt(this)
    set(value) = libraryField(BaseTransientBottomBar::class.java, "extraLeftMarginWindowInset").setInt(this, value)
var BaseTransientBottomBar<*>.rightInset: Int
    get() = libraryField(BaseTransientBottomBar::class.java, "extraRightMarginWindowInset").getInt(this)
    set(value) = libraryField(BaseTransientBottomBar::class.java, "extraRightMarginWindowInset").setInt(this, value)

/** applyInsets: the snackbar lays out its margins again. */
fun BaseTransientBottomBar<*>.applyInsets() {
    libraryCall(BaseTransientBottomBar::class.java, "updateMargins", emptyArray())
}
