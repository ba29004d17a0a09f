/*
 * Runs the sticker tool panel. onAttached removes stale custom-sticker fragments, binds a category
 * list and a sticker grid, and registers the panel as a callback on the category list. It then
 * restores the category stored in uiStateSticker.k. onItemClick branches on the clicked item's
 * type: it opens the gallery, fills the grid with a category's stickers, shows a per-category
 * fragment, or applies an image sticker through applySticker. itemClickPending stops repeated
 * sticker taps until it is reset. Fragments are found by tag substring and changed through fb0
 * transactions on supportFragmentManager, and removals from the category list are handled 100 ms
 * after they happen.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.aj8
import com.walletconnect.f44
import com.walletconnect.fb0
import com.walletconnect.ItemClickListener2
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ie3
import com.walletconnect.ky9
import com.walletconnect.LayerTypeAnimatorListener
import com.walletconnect.xi8
import com.walletconnect.xz1
import com.walletconnect.yi8
import com.walletconnect.yj7
import com.walletconnect.z8b
import com.walletconnect.zi8
import io.vallazo.R
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateSticker
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.MetadataImageStickerItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.ThreadUtils
import com.walletconnect.i02
import com.walletconnect.ia2
import com.walletconnect.s65

/**
 * This ToolPanel [AbstractToolPanel] is responsible for the Editor UI if the tool "Sticker" is selected.
 */
open class StickerToolPanel
@Keep
constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), i02, xz1 {

    final override fun getHistorySettings(): Array<Class<*>> = arrayOf(LayerListSettings::class.java)

    final override fun getLayoutResource(): Int = layoutRes

    val assetConfig = stateHandler.getSettingsModel(AssetConfig::class.java) as AssetConfig
    val layerListSettings = stateHandler.getSettingsModel(LayerListSettings::class.java) as LayerListSettings
    val uiConfigSticker = stateHandler.getSettingsModel(UiConfigSticker::class.java) as UiConfigSticker
    val uiStateSticker = stateHandler.getStateModel(UiStateSticker::class.java) as UiStateSticker

    var expandView: DraggableExpandView? = null
    var customStickersContainer: FragmentContainerView? = null

    var categoryAdapter: DataSourceAdapter? = null
    var stickerAdapter: DataSourceAdapter? = null
    var optionList: HorizontalListView? = null
    var grid: RecyclerView? = null
    var stickerLayerSettings: ImageStickerLayerSettings? = null

    var itemClickPending = false

    final override fun onAttached(context: Context, panelView: View) {
        removeFragmentsWithTag("CUSTOM_STICKERS_FRAGMENT_TAG")
        (supportFragmentManager.findFragmentByTag("CUSTOM_METADATA_FRAGMENT_TAG") as ia2?)?.let {
            aj8.v(it)
            throw NullPointerException()
        }

        // galleryIntent lives in the companion object, so every attach sets data and type on the
        // same shared Intent; onItemClick launches a copy of it.
        galleryIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        galleryIntent.putExtra(
            Intent.EXTRA_MIME_TYPES, arrayOf("image/*")
        )

        // When layerListSettings.selectedLayer is an ImageStickerLayerSettings, applySticker replaces that
        // layer's asset. Any other type leaves this null, and a new layer is added instead.
        stickerLayerSettings = (layerListSettings.selectedLayer as? ImageStickerLayerSettings)

        grid = panelView.findViewById(R.id.grid)
        optionList = panelView.findViewById(R.id.optionList)
        expandView = panelView.findViewById(R.id.expandView)
        customStickersContainer = panelView.findViewById(R.id.custom_stickers_container)

        val stickerLists = uiConfigSticker.K()
        // Registering here makes the listItem callbacks below fire when the category list changes.
        stickerLists.addCallback(this)

        optionList?.let { optionList ->
            val stickerCategoryAdapter = DataSourceAdapter()
            categoryAdapter = stickerCategoryAdapter

            stickerCategoryAdapter.x(stickerLists, true)
            // Both adapters get this panel as k, so category and sticker items alike reach
            // onItemClick.
            stickerCategoryAdapter.k = this

            optionList.adapter = stickerCategoryAdapter
        }

        grid?.let { grid ->
            val adapter = DataSourceAdapter()
            stickerAdapter = adapter

            adapter.k = this
            grid.adapter = adapter
        }

        // Starts from the stored index; if that item is not a category, it walks indices from 0
        // upward to the first category item. E.g. stored 2 holds a non-category, index 0 is not a
        // category, index 1 is: s(0), then s(1) are checked and item 1 is selected. A null at the
        // start skips selection.
        var categoryIndex = 0
        // categoryAdapter!! throws when the layout has no optionList, because the adapter is then
        // never created.
        var selectedItem = categoryAdapter!!.s(uiStateSticker.k)
        while (selectedItem != null && (selectedItem !is StickerCategoryItem && selectedItem !is CustomStickerCategoryItem) && categoryIndex < categoryAdapter!!.a()) {
            selectedItem = categoryAdapter!!.s(categoryIndex)
            categoryIndex++
        }

        if (selectedItem != null) {
            categoryAdapter!!.r(selectedItem)
            categoryAdapter!!.y(selectedItem)
        }
    }

    final override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // Animates optionList and expandView rather than panelView; both must be bound, and
        // expandView rises from half its height.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(expandView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(optionList, "translationY", optionList!!.height.toFloat(), 0f),
            ObjectAnimator.ofFloat(expandView, "translationY", expandView!!.height / 2f, 0f)
        )
        animatorSet.addListener(s65(optionList, expandView))
        animatorSet.duration = 300
        return animatorSet
    }

    final override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionList!!.height.toFloat())
        )
        animatorSet.addListener(s65(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    final override fun onBeforeDetach(panelView: View, inAnimation: Boolean): Int {
        if (inAnimation) {
            // layerListSettings.setSelected(null) is called only when the detach runs with animation.
            layerListSettings.setSelected(null)
        }
        return super.onBeforeDetach(panelView, inAnimation)
    }

    final override fun onDetach() {
        // Tags are matched by substring, so per-category tags such as
        // "CUSTOM_STICKERS_FRAGMENT_TAG" plus an identifier are removed too.
        removeFragmentsWithTag("CUSTOM_STICKERS_FRAGMENT_TAG")
        removeFragmentsWithTag("CUSTOM_METADATA_FRAGMENT_TAG")
    }

    final override fun onDetached() {
        // Resetting here means a tap left pending does not block sticker taps after the next
        // attach.
        itemClickPending = false
    }

    final override fun onItemClick(item: DataSourceInterface) {
        val clickedItem = item as AbstractIdItem
        // A pending image item falls into this branch but matches none of the three types below,
        // so it is ignored; other types are handled even while a sticker tap is pending.
        if (itemClickPending || clickedItem !is ImageStickerItem) {
            if (clickedItem is PersonalStickerAddItem) {
                val parent = activity
                // A copy is launched so the shared galleryIntent is not handed out.
                val intent = Intent(galleryIntent)

                try {
                    val intentCallback = zi8(this)
                    ThreadUtils.runOnMainThread(f44(parent, intentCallback, intent))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(ky9.c(), R.string.imgly_no_gallery_found, Toast.LENGTH_LONG).show()
                }
            } else if (clickedItem is StickerCategoryItem) {
                grid!!.visibility = View.VISIBLE
                customStickersContainer!!.visibility = View.GONE

                // null as the exception hides every custom-sticker fragment while the grid is
                // visible.
                hideCustomStickersFragments(null)

                uiStateSticker.apply {
                    // The category's position from t is stored and announced before the grid is
                    // filled.
                    k = categoryAdapter!!.t(clickedItem)
                    dispatchEvent("UiStateSticker.SELECTED_CATEGORY_CHANGED", false)
                }

                grid!!.h0(0)

                // Fills the grid with the category's sticker list e.
                stickerAdapter!!.x(clickedItem.e, true)
                expandView?.post(yi8(this, 0))
            } else if (clickedItem is CustomStickerCategoryItem) {
                // One tag per category identifier lets each custom category keep its own fragment,
                // reused on later clicks instead of being rebuilt.
                val tag = "CUSTOM_STICKERS_FRAGMENT_TAG" + clickedItem.getIdentifier()
                var customStickerFragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)

                grid!!.visibility = View.GONE
                customStickersContainer!!.visibility = View.VISIBLE

                uiStateSticker.apply {
                    k = categoryAdapter!!.t(clickedItem)
                    dispatchEvent("UiStateSticker.SELECTED_CATEGORY_CHANGED", false)
                }

                if (customStickerFragment == null) {
                    val fragmentClass = clickedItem.fragmentClass
                    try {
                        // The fragment is built from clickedItem.fragmentClass through its no-argument
                        // constructor. On failure the error is printed and customStickerFragment
                        // stays null, so the call below hides every custom fragment.
                        customStickerFragment = fragmentClass!!.newInstance() as Fragment
                        val transaction = fb0(supportFragmentManager)
                        transaction.g(
                            R.id.custom_stickers_container,
                            customStickerFragment,
                            tag,
                            1
                        )
                        transaction.e(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // An existing fragment is passed to l on a new transaction and committed,
                    // instead of a new one being added.
                    val transaction = fb0(supportFragmentManager)
                    transaction.l(customStickerFragment)
                    transaction.e(true)
                }

                // Hides every other custom fragment so only the current category's fragment stays.
                hideCustomStickersFragments(customStickerFragment)

                expandView?.post(yi8(this, 1))
            }
        } else {
            // Set before loading so further image taps are ignored until the flag is reset.
            itemClickPending = true
            val clickedImageItem = clickedItem as ImageStickerItem
            // The asset is resolved through the config map for ImageStickerAsset.
            val imageSource = clickedImageItem.loadAsset(assetConfig.getOrCreateConfigMap(ImageStickerAsset::class.java)) as ImageStickerAsset

            if (clickedImageItem is MetadataImageStickerItem) {
                val fragmentClass = clickedImageItem.fragmentClass
                try {
                    aj8.l(fragmentClass!!.newInstance() as ia2)
                    throw NullPointerException()
                } catch (e: Exception) {
                    e.printStackTrace()
                    itemClickPending = false
                }

            } else {
                applySticker(imageSource)
            }
        }
    }

    fun applySticker(imageStickerAsset: ImageStickerAsset) {
        // Without a selected sticker layer a new ImageStickerLayerSettings is created with the
        // asset as its constructor argument.
        if (null == stickerLayerSettings) {
            val settings = StateHandler.createLayerSettings(stateHandler.product, ImageStickerLayerSettings::class.java, *arrayOf<Any>(imageStickerAsset)) as SpriteLayerSettings

            val canvasSettings = stateHandler.getStateModel(CanvasSettings::class.java) as CanvasSettings
            val isTransformingSprite = canvasSettings.H()

            val layerListSettings = layerListSettings
            // When CanvasSettings.H() is true the new layer is also selected; otherwise
            // UiStateMenu.B(false) is called after adding.
            if (isTransformingSprite) {
                layerListSettings.addLayer(settings)
                layerListSettings.setSelected(settings)
            } else {
                layerListSettings.addLayer(settings)
                (stateHandler.getStateModel(UiStateMenu::class.java) as UiStateMenu).B(false)
            }
        } else {
            // Replaces the asset of the selected layer; assets whose option mode b is NO_OPTIONS
            // also get s0(0) and p0(0).
            stickerLayerSettings!!.B0(imageStickerAsset)
            if (ImageStickerAsset.OPTION_MODE.NO_OPTIONS == imageStickerAsset.b) {
                stickerLayerSettings!!.s0(0)
                stickerLayerSettings!!.p0(0)
            }
            // Only the replace path clears the flag here; after adding a layer it stays set until
            // onDetached.
            itemClickPending = false
        }
        // Runs after both paths.
        expandView?.c()
    }

    final override fun listItemAdded(list: List<*>, index: Int) {}

    final override fun listItemsAdded(list: List<*>, index: Int, count: Int) {}

    final override fun listItemChanged(list: List<*>, index: Int) {}

    final override fun beforeListItemRemoved(list: List<*>, index: Int) {}

    final override fun listItemRemoved(list: List<*>, index: Int) {
        // The 100 ms post runs yj7 with the removed index after the list change has settled.
        optionList!!.postDelayed(yj7(index, 2, this), 100)
    }

    final override fun beforeListItemsRemoved(list: List<*>, index: Int, count: Int) {}

    final override fun listItemsRemoved(list: List<*>, index: Int, count: Int) {
        // Same delay for batch removals, passing index and count to xi8.
        optionList!!.postDelayed(xi8(this, index, count), 100)
    }

    final override fun listInvalid(list: List<*>) {}

    fun hideCustomStickersFragments(exceptFragment: Fragment?) {
        val fragmentManager = supportFragmentManager
        // The transaction is created only once a matching fragment is found, so nothing is
        // committed when none match.
        var transaction: fb0? = null
        for (fragment in fragmentManager.fragments) {
            if (fragment !== exceptFragment) {
                val fragmentTag = fragment.tag
                if (fragmentTag != null && fragmentTag.contains("CUSTOM_STICKERS_FRAGMENT_TAG")) {
                    if (transaction == null) {
                        transaction = fb0(fragmentManager)
                    }
                    val attachedManager = fragment.mFragmentManager
                    // A fragment owned by a different FragmentManager than the transaction's q
                    // throws IllegalStateException instead of being hidden.
                    if (attachedManager != null && attachedManager !== transaction.q) {
                        throw IllegalStateException(
                            "Cannot hide Fragment attached to a different FragmentManager. Fragment $fragment is already attached to a FragmentManager."
                        )
                    }
                    transaction.b(ie3(fragment, 4))
                }
            }
        }
        // Committed with e(false), unlike the e(true) commits in onItemClick.
        transaction?.e(false)
    }

    fun removeFragmentsWithTag(tag: String) {
        var feed: fb0? = null
        supportFragmentManager.fragments.forEach {
            it.tag?.let { matched ->
                if (matched.contains(tag)) {
                    if (feed == null) {
                        feed = fb0(supportFragmentManager)
                    }
                    feed?.i(it)
                }
            }
        }
        // f() commits all removals in one transaction; with no match nothing happens.
        feed?.f()
    }

    /**
     * [count] categories from [index] left the list: the stored category index follows them, and
     * the category at it is selected again.
     */
    fun categoriesRemoved(index: Int, count: Int) {
        val adapter = categoryAdapter ?: return
        val selected = uiStateSticker.k
        // E.g. index 2, count 3: stored 7 becomes 4, stored 3 becomes 2, stored 1 stays.
        if (selected >= index + count) {
            uiStateSticker.k = selected - count
        } else if (selected >= index) {
            uiStateSticker.k = index
        }
        if (adapter.a() == 0) return
        // The index is clamped to the last item but not written back; e.g. stored 4 with 3 items
        // selects item 2.
        val item = adapter.s(minOf(uiStateSticker.k, adapter.a() - 1)) ?: return
        adapter.r(item)
        adapter.y(item)
    }

    companion object {
        val layoutRes: Int
            get() {
                return R.layout.imgly_panel_tool_sticker
            }

        /**
         * One Intent from z8b.a() is shared by all panel instances.
         */
        val galleryIntent: Intent = z8b.a()
    }
}
