/*
 * Declares the action bar contract that subclasses fill in for titles, home and up buttons,
 * display options, menus and action modes; open members default to doing nothing, false or null.
 * The companion holds reflection helpers that look up a class or method or invoke one and return
 * null instead of throwing. Each helper first asks CrashSafeGuard whether ActionBar is flagged as
 * crashing and, if so, returns null without touching reflection. Expected misses return null
 * quietly, while any other Throwable is handed to CrashSafeGuard.handleThrowable keyed by
 * ActionBar.
 */
package com.walletconnect

import android.content.Context
import android.view.KeyEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class ActionBar {

    companion object {
        @JvmStatic
        fun loadClassSafely(className: String): Class<*>? {
            if (CrashSafeGuard.isCrashing(ActionBar::class.java)) {
                return null
            }
            // The inner catch covers only an absent class; errors raised while Class.forName
            // initializes the class reach the outer catch and are reported.
            return try {
                try {
                    Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    null
                }
            } catch (e: Throwable) {
                CrashSafeGuard.handleThrowable(ActionBar::class.java, e)
                null
            }
        }
        @JvmStatic
        fun findDeclaredMethodSafely(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
            if (CrashSafeGuard.isCrashing(ActionBar::class.java)) {
                return null
            }
            return try {
                try {
                    // getDeclaredMethod sees only methods declared on clazz itself, of any
                    // visibility, and none inherited from supertypes.
                    clazz.getDeclaredMethod(methodName, *args)
                } catch (e: NoSuchMethodException) {
                    null
                }
            } catch (e: Throwable) {
                CrashSafeGuard.handleThrowable(ActionBar::class.java, e)
                null
            }
        }
        @JvmStatic
        fun findMethodSafely(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
            if (CrashSafeGuard.isCrashing(ActionBar::class.java)) {
                return null
            }
            return try {
                try {
                    // Unlike findDeclaredMethodSafely, getMethod finds only public methods,
                    // including those inherited from supertypes.
                    clazz.getMethod(methodName, *args)
                } catch (e: NoSuchMethodException) {
                    null
                }
            } catch (e: Throwable) {
                CrashSafeGuard.handleThrowable(ActionBar::class.java, e)
                null
            }
        }
        @JvmStatic
        fun invokeMethodSafely(clazz: Class<*>, obj: Any?, method: Method, vararg args: Any?): Any? {
            if (CrashSafeGuard.isCrashing(ActionBar::class.java)) {
                return null
            }
            return try {
                // A null obj passes through as the receiver, as static methods need; an obj that
                // is not a clazz instance makes cast throw, which the outer catch reports.
                val receiver: Any? = if (obj != null) clazz.cast(obj) else obj
                try {
                    // A null result covers a void method, a method returning null, denied access
                    // and an exception thrown inside the method, so callers cannot tell these
                    // apart.
                    method.invoke(receiver, *args)
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InvocationTargetException) {
                    null
                }
            } catch (e: Throwable) {
                CrashSafeGuard.handleThrowable(ActionBar::class.java, e)
                null
            }
        }
    }
    abstract fun setShowHideAnimationEnabled(enabled: Boolean)
    open fun onConfigurationChanged() {}
    abstract fun setDisplayUseLogoEnabled(enabled: Boolean)
    abstract fun setHomeAsUpEnabled(enabled: Boolean)
    abstract fun setHomeButtonEnabled(enabled: Boolean)
    abstract fun setTitle(title: CharSequence)
    abstract fun setSubtitle(subtitle: CharSequence)
    abstract fun setDisplayShowTitleEnabled(showTitle: Boolean)
    abstract fun getDisplayOptions(): Int
    abstract fun invalidateOptionsMenu()
    abstract fun isShowing(): Boolean
    open fun onKeyShortcut(event: KeyEvent): Boolean = false
    abstract fun onMenuKeyEvent(keyCode: Int, event: KeyEvent): Boolean
    open fun startActionMode(callback: ActionModeCallback): ActionMode? = null
    open fun collapseActionView(): Boolean = false
    open fun hasExpandedActionView(): Boolean = false
    open fun hasNonEmptyTitle(): Boolean = false
    abstract fun dismissPopupMenus()
    abstract fun getThemedContext(): Context
    open fun onDestroy() {}
}
