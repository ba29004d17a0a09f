/*
 * Binds a straighten slider limited to -45..45, a flip button, a rotate button and an aspect list
 * to the shared TransformSettings held in a. onAttached wires the views and the adapter. After
 * that, clicks flow back through onClick and onItemClick into the settings, while h() and g() push
 * settings values back into the slider and the list. The view fields are nullable and are set only
 * in onAttached, so h() and g() require it to have run with those views present. a.Q receives true
 * on attach and false before detach.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.walletconnect.ItemClickListener2
import com.walletconnect.mg
import com.walletconnect.rx8
import com.walletconnect.LayerTypeAnimatorListener
import io.vallazo.R
import kotlin.math.max
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem
import ly.img.android.pesdk.ui.widgets.AdjustSlider
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import com.walletconnect.i02
import com.walletconnect.s65

open class TransformToolPanel @Keep constructor(stateHandler: StateHandler) :
    AbstractToolPanel(stateHandler), i02, View.OnClickListener,
    mg {
    /**
     * Returns the slider which controls the rotation
     */
    /**
     * Sets the slider which controls the rotation
     *
     * @param k to use as a slider for the rotation
     */
    var k: AdjustSlider? = null
    var d: ImageSourceView? = null
    var e: ImageSourceView? = null

    /**
     * Returns the ListView which holds the aspect ratio options
     */
    /**
     * Sets the ListView which holds the aspect ratio options
     *
     * @param q the ListView which holds the aspect ratio options
     */
    var q: HorizontalListView? = null
    var s: ly.img.android.pesdk.ui.adapter.DataSourceAdapter? = null
    override fun onBeforeDetach(container: View, animated: Boolean): Int {
        // Pairs with a.Q(true, true) in onAttached and runs before the parent's detach handling.
        a.Q(false, true)
        return super.onBeforeDetach(container, animated)
    }

    /**
     * c, b and a are fetched once from the state handler during construction and are shared by all
     * the handlers below.
     */
    val c: AssetConfig =
        stateHandler.getSettingsModel(AssetConfig::class.java) as AssetConfig
    override fun getHistorySettings(): Array<Class<*>> {
        return arrayOf(
            TransformSettings::class.java
        )
    }

    /**
     * Selects the list item of the current aspect and scrolls the list to it.
     */
    fun g() {
        val aspectResolved = a.V()
        // The list item is looked up by the id of the aspect that a.V() returns; if findById finds
        // nothing, that null is what y() receives below.
        val currentItem = b.A.findById(aspectResolved.id) as CropAspectItem?
        if (currentItem is rx8) {
            // Restores the toggle state stored for this aspect id
            val toggleItem = currentItem as ToggleAspectItem
            val storedValue = (toggleItem.k.value as HashMap<String, *>)[aspectResolved.id]
            // The stored map value for this aspect id wins; with no entry, q keeps its current
            // value. Either value must be a Number or the cast throws.
            toggleItem.q = ((storedValue ?: toggleItem.q) as Number).toInt()
            s!!.v(currentItem)
        }

        s!!.y(currentItem)
        // The index passed is u() minus 2, floored at 0: a u() of 5 gives 3 and a u() of 1 gives
        // 0, so the value is never negative.
        q!!.h0(max(s!!.u() - 2, 0))
    }

    val b: UiConfigAspect =
        stateHandler.getSettingsModel(UiConfigAspect::class.java) as UiConfigAspect
    val a: TransformSettings =
        stateHandler.getSettingsModel(TransformSettings::class.java) as TransformSettings

    override fun onAttached(context: Context, viewLayoutId: View) {
        a.Q(true, true)
        k = viewLayoutId.findViewById(R.id.slider)
        q = viewLayoutId.findViewById(R.id.optionList)
        d = viewLayoutId.findViewById(R.id.buttonHorizontalFlip)
        e = viewLayoutId.findViewById(R.id.buttonRotateCCW)
        if (d != null) {
            run {
                d!!.setImageSource(
                    ImageSource.create(R.drawable.imgly_icon_horizontal_flip_transform)
                )
                d!!.setOnClickListener(this)
            }
        }
        if (e != null) {
            run {
                e!!.setImageSource(ImageSource.create(R.drawable.imgly_icon_rotate))
                e!!.setOnClickListener(this)
            }
        }
        if (k != null) {
            k?.apply {
                // The bounds are set before h() writes the current rotation, and the change
                // listener is attached last, after the initial value is in place.
                setMin(-45f)
                setMax(+45f)
                this@TransformToolPanel.h()
                setChangeListener(this@TransformToolPanel)
            }
        }
        if (q != null) {
            run {
                // The adapter gets the aspect list b.A, the entry matching the current aspect id,
                // and this panel as its k.
                s = ly.img.android.pesdk.ui.adapter.DataSourceAdapter()
                s?.apply {
                    x(this@TransformToolPanel.b.A, true)
                    y(
                        this@TransformToolPanel.b.A
                            .findById(this@TransformToolPanel.a.V().id)
                    )
                    k = this@TransformToolPanel
                }

                q?.setAdapter(s)
            }
        }
        if (k != null) {
            // The slider's on-screen y coordinate, location[1], is what updateStageOverlapping
            // receives.
            val location = IntArray(2)
            k?.getLocationOnScreen(location)
            updateStageOverlapping(location[1])
        }
    }

    override fun onDetached() {}
    override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_transform

    /**
     * Moves the slider to the current rotation, mirrored when the image is flipped.
     */
    fun h() {
        // When f0() is true the slider shows the negated h0(), so a rotation of 10 appears as -10.
        if (a.f0()) {
            k!!.setValue(-a.h0())
        } else {
            k!!.setValue(a.h0())
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        var orientation: Int
        if (viewId == R.id.buttonRotateCCW) {
            orientation = a.i0()
            val horizontalFlipped = a.f0()
            if (horizontalFlipped) {
                // Each click turns the orientation by a quarter in steps. Unflipped, 90 goes to 0
                // and 0 wraps to 270. Flipped, the direction reverses, so 270 wraps to 0. Any
                // value other than the four right angles resets to 0.
                orientation = when (orientation) {
                    0 -> 90
                    90 -> 180
                    180 -> 270
                    270 -> 0
                    else -> 0
                }
            } else {
                orientation = when (orientation) {
                    0 -> 270
                    90 -> 0
                    180 -> 90
                    270 -> 180
                    else -> 0
                }
            }
            a.v0(orientation)
        } else if (v.id == R.id.buttonHorizontalFlip) {
            // The flip button inverts the f0() flag through t0.
            a.t0(!a.f0())
        }
    }

    override fun onItemClick(item: DataSourceInterface) {
        // The item must be an AbstractIdItem. It resolves a CropAspectAsset through the asset
        // config, and only when that is null is its id compared with the reset id; an item that
        // matches neither does nothing.
        val aspectItem = item as AbstractIdItem
        val asset = aspectItem.l(
            c.M(
                CropAspectAsset::class.java
            )
        ) as CropAspectAsset?
        if (asset != null) {
            a.setAspectAsset(asset)
        } else if ("imgly_crop_reset" == aspectItem.m()) {
            a.resetCrop()
        }
    }

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // Fades alpha from 0 to 1 while sliding the panel up from one panel height below to its
        // resting position.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                panelView,
                "alpha",
                *floatArrayOf(0.0f, 1.0f)
            ), ObjectAnimator.ofFloat(
                panelView,
                "translationY",
                *floatArrayOf(panelView.height.toFloat(), 0.0f)
            )
        )
        animatorSet.addListener(s65(panelView))
        // The show animation has zero duration when the menu state's s equals the transform tool
        // id; otherwise it takes 300 ms.
        animatorSet.duration =
            if ("imgly_tool_transform" ==
                (stateHandler.getStateModel(UiStateMenu::class.java) as UiStateMenu).s
            ) 0L else 300L
        return animatorSet
    }

    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // This mirrors the show animation, fading out and sliding down by the panel height, and it
        // always takes 300 ms.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                panelView,
                "alpha",
                *floatArrayOf(1.0f, 0.0f)
            ), ObjectAnimator.ofFloat(
                panelView,
                "translationY",
                *floatArrayOf(0.0f, panelView.height.toFloat())
            )
        )
        animatorSet.addListener(s65(panelView))
        animatorSet.duration = 300
        return animatorSet
    }
}
