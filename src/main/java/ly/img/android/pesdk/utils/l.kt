/*
 * Runs a queue of pending callbacks on a schedule: once the time in b_2 has been reached, each
 * queued entry is dispatched by its numeric kind against a target object, and otherwise a new e02
 * worker is started to wait. The entries live in e_2, the target and the UiStateMenu come from the
 * holder in c_3, and a records the running worker. The dispatch mostly sets button or panel
 * visibility from the UiStateMenu's current panel and tool, saves panel state when a panel's tool
 * is active, or marks an operation as dirty. b_2 and a are volatile because they are read and
 * written across threads.
 */
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import android.view.View

import com.walletconnect.av2
import com.walletconnect.e02
import com.walletconnect.fm2
import com.walletconnect.fo3
import com.walletconnect.vj0
import com.walletconnect.zt2
import com.walletconnect.zw8

import io.vallazo.creation.customviews.BackButton
import io.vallazo.creation.customviews.SaveButton

import ly.img.android.pesdk.backend.model.state.BackgroundRemovalState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.operator.rox.RoxBackgroundRemoveOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

class l {
    /**
     * Queue of pending entries; each is read as an av2 and its kind is taken from the field a of
     * com.walletconnect.m.
     */
    @JvmField
    val e_2 = fo3()

    /**
     * Handler bound to the main thread's looper, so anything posted through it runs on the UI
     * thread.
     */
    @JvmField
    val d = Handler(Looper.getMainLooper())

    /**
     * Worker started to wait for the scheduled time, or null when none is running; it is cleared
     * at the start of every run and replaced only when it is null.
     */
    @Volatile
    @JvmField
    var a: e02? = null

    /**
     * Scheduled time in milliseconds since the epoch; the queue runs once the current time has
     * reached it.
     */
    @Volatile
    @JvmField
    var b_2 = 0L

    /**
     * Holder read as a zt2: its a() yields the target object and its b(class) yields the
     * UiStateMenu for the panel kinds; it must be set before the scheduled time is reached.
     */
    @JvmField
    var c_3: zw8? = null

    companion object {

        // Runs the queued callbacks once the scheduled time has passed, otherwise restarts the waiting worker.
        @JvmStatic
        fun a(queue: l) {
            // Clearing the worker reference first lets the check at the end start a fresh worker
            // when the time has not yet come.
            queue.a = null
            // The difference must be below 1 ms: with b_2 = 5000 and now = 5000 it is 0 and the
            // queue runs, but with now = 4999 it is 1 and the code goes on to start a worker.
            if (queue.b_2 - System.currentTimeMillis() < 1) {
                val iterator = queue.e_2.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // A null or differently typed c_3 makes this cast throw at the first entry.
                    val holder = queue.c_3 as zt2
                    val callback = next as av2
                    // The target comes from the holder rather than from the entry, and a null
                    // target skips only the current entry while the loop goes on.
                    val target = holder.a() ?: continue

                    // The callback kind selects the update applied to the resolved target.
                    when ((callback as com.walletconnect.m).a) {
                        0, 1, 19, 21 -> {
                            vj0.z(target)
                            throw NullPointerException()
                        }
                        2 -> {
                            val button = target as BackButton
                            // Visibility changes only when the menu exists and its current panel
                            // y() is attached; in every other case the button keeps its present
                            // visibility.
                            val panel = button.uiStateMenu?.y()
                            if (panel != null && panel.isAttached()) {
                                button.visibility =
                                    if (panel.isAcceptable()) View.VISIBLE else View.GONE

                                val menu = button.uiStateMenu!!
                                // This assignment replaces the one above, so the end result is
                                // VISIBLE when the current tool id is "imgly_tool_mainmenu" and
                                // INVISIBLE otherwise.
                                if ("imgly_tool_mainmenu" == menu.v().getId()) {
                                    button.visibility = View.VISIBLE
                                } else button.visibility = View.INVISIBLE
                            }
                        }
                        3 -> {
                            // Same two-step rule as kind 2, applied to the save button.
                            val button = target as SaveButton
                            val panel = button.uiStateMenu?.y()
                            if (panel != null && panel.isAttached()) {
                                button.visibility =
                                    if (panel.isAcceptable()) View.VISIBLE else View.GONE

                                if ("imgly_tool_mainmenu" == button.uiStateMenu!!.v().getId()) {
                                    button.visibility = View.VISIBLE
                                } else {
                                    button.visibility = View.INVISIBLE
                                }
                            }
                        }
                        4 -> {
                            val state = target as EditorShowState

                            k.e(fm2(state, 0))
                        }
                        5 -> {
                            val operation = target as RoxBackgroundRemoveOperation
                            val backgroundRemovalState = operation.d.value as BackgroundRemovalState
                            val supported = BackgroundRemovalState.Supported.UNKNOWN

                            backgroundRemovalState.k = supported
                            if (supported == BackgroundRemovalState.Supported.YES) {
                                backgroundRemovalState.d(
                                    "BackgroundRemovalState.IS_SUPPORTED",
                                    false
                                )
                            } else if (supported == BackgroundRemovalState.Supported.NO) {
                                backgroundRemovalState.d(
                                    "BackgroundRemovalState.IS_UNSUPPORTED",
                                    false
                                )
                            }

                            operation.u = true
                        }
                        6 -> {
                            val operation = target as RoxVideoCompositionOperation
                            // Acts only when the operation's A flag is set and the editor show
                            // state's A flag is not; it then clears C, sets B on h() and marks the
                            // operation dirty.
                            if (operation.A && !(operation.d.value as EditorShowState).A) {
                                operation.C = false
                                operation.h().B = true
                                operation.flagAsDirty()
                            }
                        }
                        7 -> {
                            val panel = target as BrushToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            // The brush panel also saves its state while ColorOptionBrushToolPanel
                            // is the current tool, not only while its own class is.
                            if (menu.v().a == panel.javaClass
                                || menu.v().a == ColorOptionBrushToolPanel::class.java
                            ) {
                                panel.saveLocalState()
                            }
                        }
                        8 -> {
                            val panel = target as FrameOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            val view = panel.d
                            if (view != null) {
                                // The comparison is by reference, so the view d is VISIBLE only
                                // while this exact panel instance is the menu's current panel;
                                // INVISIBLE hides the view but keeps its layout space.
                                view.visibility = if (menu.y() !== panel) View.INVISIBLE else View.VISIBLE
                            }
                        }
                        9 -> {
                            val panel = target as LegacyTextDesignOptionToolPanel
                            // Saves only when the current tool class is exactly this panel's
                            // class.
                            if ((holder.b(UiStateMenu::class.java) as UiStateMenu).v().a == panel.javaClass) {
                                panel.saveLocalState()
                            }
                        }
                        10 -> {
                            val panel = target as LegacyTextDesignOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            val view = panel.c
                            if (view != null) {
                                // Same identity rule as kind 8, applied to the panel's view c.
                                view.visibility = if (menu.y() !== panel) View.INVISIBLE else View.VISIBLE
                            }
                        }
                        11 -> {
                            val panel = target as MenuToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            val view = panel.c
                            if (view != null) {
                                // Same identity rule, applied to the menu panel's view c.
                                view.visibility = if (menu.y() !== panel) View.INVISIBLE else View.VISIBLE
                            }
                        }
                        12 -> {
                            val panel = target as StickerOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            // Unlike kinds 8, 10, 11 and 15, no null check comes before setting
                            // the quick option list's visibility.
                            panel.quickOptionListView.visibility =
                                if (menu.y() !== panel) View.INVISIBLE else View.VISIBLE
                        }
                        13 -> {
                            val panel = target as StickerOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            // Same exact-class save rule as kind 9.
                            if (menu.v().a == panel.javaClass) {
                                panel.saveLocalState()
                            }
                        }
                        14 -> {
                            val panel = target as TextDesignOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            if (menu.v().a == panel.javaClass) {
                                panel.saveLocalState()
                            }
                        }
                        15 -> {
                            val panel = target as TextDesignOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            val view = panel.c
                            if (view != null) {
                                // Same identity rule, applied to the text design panel's view c.
                                view.visibility = if (menu.y() !== panel) View.INVISIBLE else View.VISIBLE
                            }
                        }
                        16 -> {
                            val panel = target as TextOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            // Same exact-class save rule as kind 9, for the text panel.
                            if (menu.v().a == panel.javaClass) {
                                panel.saveLocalState()
                            }
                        }
                        17 -> {
                            val panel = target as TextOptionToolPanel
                            val menu = holder.b(UiStateMenu::class.java) as UiStateMenu
                            panel.quickOptionListView.visibility =
                                if (menu.y() !== panel) View.INVISIBLE else View.VISIBLE
                        }
                        18 -> {
                            val button = target as AcceptButton
                            val panel = button.z?.y()
                            if (panel != null && panel.isAttached()) {
                                button.visibility =
                                    if (!panel.isAcceptable()) View.GONE else View.VISIBLE
                                // After visibility is set from isAcceptable, the image is y when
                                // z() equals the current tool id and x otherwise.
                                if (button.z.z().equals(button.z.v().getId())) {
                                    button.setImageSource(button.y)
                                } else {
                                    button.setImageSource(button.x)
                                }
                            }
                        }
                        20 -> {
                            val button = target as CancelButton
                            val panel = button.x?.y()
                            if (panel != null && panel.isAttached()) {
                                // Visible when the current panel can be cancelled or when the
                                // current tool id equals z(); otherwise GONE.
                                button.visibility =
                                    if (panel.isCancelable()
                                            || button.x.v().getId().equals(button.x.z())
                                    ) View.VISIBLE else View.GONE
                            }
                        }
                        else -> {
                            (target as SpriteDurationToolPanel).onSettingsChangedEvents()
                        }
                    }
                }
                // Returning here skips the worker restart below, so a run that has dispatched the
                // queue starts no new worker.
                return
            }

            // Since a was cleared at the top, this check is false only when another thread has set
            // a in the meantime.
            if (queue.a == null) {
                queue.a = e02(queue)
                queue.a?.start()
            }
        }
    }
}
