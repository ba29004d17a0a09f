// The obfuscated names that the editor backend (ly/img/android/pesdk/backend) uses for classes that stand in the tree under readable names.
package com.walletconnect

/** c17 reads as LazyArraySource: picks pseudo random elements of an array. */
typealias c17<T> = LazyArraySource<T>

/** e17 reads as LazyListSource: picks pseudo random elements of a list. */
typealias e17<T> = LazyListSource<T>

/** PseudoRandomListSource is the readable name some text designs use for LazyListSource. */
typealias PseudoRandomListSource<T> = LazyListSource<T>

/** d17 reads as PseudoRandomBoolean: a weighted pseudo random boolean. */
typealias d17 = PseudoRandomBoolean

/** f17 reads as RenderTicket: pseudo random numbers and picks from the last seed. */
typealias f17 = RenderTicket

/** g17 reads as LazyIntRangeSource: pseudo random numbers in a range made on each call. */
typealias g17 = LazyIntRangeSource

/** toArrayList(items) reads as arrayListOf(items). */
fun <T> toArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)

/** GlTexture2 reads as GlTexture: the texture a layer's lazy texture factory gives. */
typealias GlTexture2 = GlTexture

/** c5c reads as ColorMatrixUtils. */
typealias c5c = ColorMatrixUtils

/** AppResources reads as AppContext2: the app's context and resources. */
typealias AppResources = AppContext2

/** u44 reads as GlObjectDelegate: a GL object its owner (a layer or GL view) makes on first use. */
typealias u44<T> = GlObjectDelegate<T>

// The short names of the app's listeners and screens (ItemDetailsFragment, the onboarding
// pager, the home and contest headers, the listing result screen).

/**
 * GridLayoutManager(spanCount): the decompiled call lost its context argument (the caller calls
 * requireContext() on the line before); GridLayoutManager's (context, spanCount) constructor never
 * reads the context.
 */
fun GridLayoutManager(spanCount: Int): androidx.recyclerview.widget.GridLayoutManager =
    androidx.recyclerview.widget.GridLayoutManager(null as android.content.Context?, spanCount)

/** h1 reads as scrollToPosition. */
fun androidx.recyclerview.widget.RecyclerView.LayoutManager.h1(position: Int) = scrollToPosition(position)

/** i reads as addItemDecoration. */
fun androidx.recyclerview.widget.RecyclerView.i(decoration: androidx.recyclerview.widget.RecyclerView.ItemDecoration) =
    addItemDecoration(decoration)

/** setFormattedText reads as ViewUtils.setExpandableText with the defaults: the whole text at 14sp. */
fun android.widget.TextView.setFormattedText(text: String?) = ViewUtils.setExpandableText(this, text, 0, 14)

/** toUpperCase reads as AvatarBuilder.isUpperCase. */
var AvatarBuilder.toUpperCase: Boolean
    get() = isUpperCase
    set(value) { isUpperCase = value }

/** loadImage(context, view, url, fallbackUrl, options, placeholder) reads as ImageLoader.loadImageWithHighlight. */
fun ImageLoader.loadImage(
    context: android.content.Context, imageView: android.widget.ImageView, url: String, urlBase: String?,
    applyConfig: com.bumptech.glide.request.RequestOptions, placeholder: Int
) = loadImageWithHighlight(context, imageView, url, urlBase, applyConfig, placeholder)

/** createItemIntentWithDefaults(context, itemId) reads as ItemHelper.createItemIntent with every optional extra left out. */
fun ItemHelper.createItemIntentWithDefaults(context: android.content.Context, itemId: Int): android.content.Intent =
    createItemIntent(context, itemId)

/** The item details layout (ScreenBinding's ScrollView form): its sections under their layout ids. */
val ScreenBinding.expandableCollection: com.skydoves.expandablelayout.ExpandableLayout get() = groupView as com.skydoves.expandablelayout.ExpandableLayout
val ScreenBinding.expandableDetails: com.skydoves.expandablelayout.ExpandableLayout get() = iconView as com.skydoves.expandablelayout.ExpandableLayout
val ScreenBinding.expandableProperties: com.skydoves.expandablelayout.ExpandableLayout get() = contentView as com.skydoves.expandablelayout.ExpandableLayout
val ScreenBinding.expandableStats: com.skydoves.expandablelayout.ExpandableLayout get() = firstItem as com.skydoves.expandablelayout.ExpandableLayout
val ScreenBinding.llCollection: android.widget.LinearLayout get() = linearLayout
val ScreenBinding.llDetails: android.widget.LinearLayout get() = secondaryView as android.widget.LinearLayout
val ScreenBinding.llProperties: android.widget.LinearLayout get() = secondItem as android.widget.LinearLayout
val ScreenBinding.llStats: android.widget.LinearLayout get() = actionView as android.widget.LinearLayout
val ScreenBinding.scrollViewMain: android.widget.ScrollView get() = primaryView as android.widget.ScrollView

/** The onboarding dialog's page number and back / forward buttons under the names its page listener reads. */
val OnboardingBinding.pageIndicator: android.widget.TextView get() = pageNumber
val OnboardingBinding.backButton: com.google.android.material.floatingactionbutton.FloatingActionButton get() = buttonBack
val OnboardingBinding.nextButton: com.google.android.material.floatingactionbutton.FloatingActionButton get() = buttonForward

/** ae (fragment_home): the header's action button, the profile picture (as FragmentHomeBinding.actionButton). */
val ae.actionButton: com.google.android.material.imageview.ShapeableImageView get() = c

/** kj3: the help video's volume button, selected while the sound is on. */
val kj3.videoOverlay: android.widget.ImageView get() = w

/** u0 on the listing result screen: its Done action, back to where the listing started. */
fun io.vallazo.ui.item.sale.ListSuccessfullyScreen.u0() = onBackPressedDispatcher.onBackPressed()

/**
 * handlePageScroll(transformer): the page transformer step of a pager's scroll; the page change
 * listener built from a layout manager holds no transformer, so no page is moved.
 */
@Suppress("UNUSED_PARAMETER")
fun PrefsUtils.handlePageScroll(transformer: Any?) {
}
