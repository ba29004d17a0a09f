// Stands in for parts that the editor's sticker panel (StickerToolPanel) names in com.walletconnect, written from that caller: the fragment transaction it builds by hand (fb0, its hide step ie3), the gallery start (f44, zi8), the gallery intent (z8b), the runnables it posts (yi8, yj7, xi8) and the null checks around its metadata fragment (aj8).
package com.walletconnect

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ly.img.android.pesdk.ui.activity.BaseEditorActivity
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel

/** One step of a fragment transaction: [cmd] (1 add, 3 remove, 4 hide, 5 show) on [fragment]. */
class ie3(@JvmField val fragment: Fragment, @JvmField val cmd: Int)

/** A fragment transaction of [q], built step by step. */
class fb0(@JvmField val q: FragmentManager) {
    private val transaction = q.beginTransaction()

    /** Adds [fragment] to the container [containerId] under [tag]. */
    fun g(containerId: Int, fragment: Fragment, tag: String?, cmd: Int) {
        transaction.add(containerId, fragment, tag)
    }

    /** Shows [fragment]. */
    fun l(fragment: Fragment) {
        transaction.show(fragment)
    }

    /** Removes [fragment]. */
    fun i(fragment: Fragment) {
        transaction.remove(fragment)
    }

    /** Adds the step [op]. */
    fun b(op: ie3) {
        when (op.cmd) {
            3 -> transaction.remove(op.fragment)
            4 -> transaction.hide(op.fragment)
            5 -> transaction.show(op.fragment)
            else -> throw IllegalArgumentException("Unknown transaction step ${op.cmd}")
        }
    }

    /** Commits; with [allowStateLoss] even after the state was saved. */
    fun e(allowStateLoss: Boolean) {
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /** Commits even after the state was saved. */
    fun f() {
        transaction.commitAllowingStateLoss()
    }
}

/** What waits for the gallery's result: the panel that asked (zi8(panel)). */
fun zi8(panel: AbstractToolPanel): PanelHolder = PanelHolder().apply { this.panel = panel }

/** Starts [intent] from [activity] for a result that [holder]'s panel gets. */
class f44(
    private val activity: BaseEditorActivity,
    private val holder: PanelHolder,
    private val intent: Intent
) : Runnable {
    override fun run() {
        activity.startActivityForResult(intent, holder)
    }
}

/** The gallery's image pick. */
object z8b {
    @JvmStatic
    fun a(): Intent = Intent(Intent.ACTION_PICK)
}

/** Opens the sticker panel's drawer once a category's stickers ([kind] 0) or custom fragment (1) are in place. */
class yi8(private val panel: StickerToolPanel, private val kind: Int) : Runnable {
    override fun run() {
        panel.expandView?.expand()
    }
}

/** After the category at [index] left the list, selects the category the panel keeps again ([kind] 2: one item). */
class yj7(private val index: Int, private val kind: Int, private val panel: StickerToolPanel) : Runnable {
    override fun run() {
        panel.categoriesRemoved(index, 1)
    }
}

/** After [count] categories from [index] left the list, selects the category the panel keeps again. */
class xi8(private val panel: StickerToolPanel, private val index: Int, private val count: Int) : Runnable {
    override fun run() {
        panel.categoriesRemoved(index, count)
    }
}

/** Kotlin's null checks as the sticker panel calls them. */
object aj8 {
    /** Throws when [value] is null. */
    @JvmStatic
    fun v(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    /** Throws when [value] is null. */
    @JvmStatic
    fun l(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
