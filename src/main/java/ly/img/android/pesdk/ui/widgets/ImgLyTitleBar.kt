package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import com.walletconnect.AppContext2
import com.walletconnect.ImgLyBaseLayout
import com.walletconnect.ImgLyStyleable
import com.walletconnect.ThemedInflaterProvider

import io.vallazo.R

import ly.img.android.pesdk.ui.activity.BaseEditorActivity
import ly.img.android.pesdk.ui.model.data.TitleData
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.utils.AnimatorEndListener

/**
 * A title bar that shows the current title and can animate to the next title too.
 */
open class ImgLyTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
                                                   defStyleAttr: Int = 0)
    : ImgLyBaseLayout(context, attrs, 0) {

    /**
     * The cached instance to access the [UiState] settings
     */

    private val uiState: UiState by lazy { stateHandler.getSettingsModel(UiState::class.java) as UiState }

    /**
     * The cached instance to access the [UiStateMenu] settings
     */
    private val menuState: UiStateMenu by lazy { stateHandler.getSettingsModel(UiStateMenu::class.java) as UiStateMenu }

    private val layoutInflater: LayoutInflater

    @Suppress("unused", "deadCode")
    private val styleResId: Int

    // The layout has to be inflated before the views below are looked up.
    init {
        val themeResId = BaseEditorActivity.themeResId

        // A context that supplies its own themed inflater wins; otherwise inflation goes through a
        // ContextThemeWrapper around the given context.
        layoutInflater = if (context is ThemedInflaterProvider) {
            context.getInflaterForTheme(themeResId)!!
        } else {
            LayoutInflater.from(ContextThemeWrapper(context, themeResId))
        }
        // Initializers run in declaration order, so this block must stay above titleBox and tabBar
        // or their lookups find nothing.
        layoutInflater.inflate(R.layout.imgly_widget_actionbar, this)
    }

    /**
     * This helps to track the current existing title views.
     */
    private val titleViews = arrayListOf<View>()

    /**
     * Lets the first setTitle reuse an existing title view instead of creating one, so no
     * transition runs then.
     */
    private var isFirstTitle = true

    /**
     * This is the components where the TitleViews were added to
     */
    private val titleBox = findViewById<ViewGroup>(R.id.actionBarTitleBox)

    /**
     * This is the components where the TabBar for the Tool was added to
     */
    private val tabBar = findViewById<ImgLyTabBar>(R.id.tabBar)

    /**
     * This enum is to define the animation that will be used to animate into a new title.
     * See [ImgLyTitleBar.animateTransition]
     */
    enum class Direction {
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    init {
        // init the style
        val typedArray = context.theme.obtainStyledAttributes(attrs, ImgLyStyleable.ImgLyView,
                0, 0)
        styleResId = typedArray.getResourceId(0, 0)
        // The TypedArray is released here and must not be read after this line; styleResId falls
        // back to 0 when unset.
        typedArray.recycle()
    }

    /**
     * Creates a new [TextView] that will initially hidden or shown.
     */
    fun createTitleView(hidden: Boolean): TextView {
        val titleBox = titleBox
        // Without a title box the view is neither attached nor tracked, so it is never animated or
        // removed.
        return if (titleBox == null) {
            TextView(context)
        } else {
            val textView = layoutInflater.inflate(R.layout.imgly_widget_actionbar_title,
                    titleBox, false) as TextView
            // Index 0 makes the new view the first child, so it draws beneath views already in the
            // box.
            titleBox.addView(textView, 0)
            titleViews.add(textView)
            textView
        }
    }

    /**
     * Animates the a transition from [oldView] to the [newView] with the given [Direction]
     */
    fun animateTransition(oldView: View, newView: View, direction: Direction) {
        // Height is read once at start; with a height of 56 the old title slides to 28 and the new
        // one starts at -28.
        val height = height.toFloat()
        val animatorSet = AnimatorSet().apply {
            when (direction) {
                Direction.TOP_TO_BOTTOM -> {
                    playTogether(
                            // Fade out the old
                            ObjectAnimator.ofFloat(oldView, "alpha", oldView.alpha, 0f),
                            // Fade in the new
                            ObjectAnimator.ofFloat(newView, "alpha", 0f, newView.alpha),
                            // Move a little bit down
                            ObjectAnimator.ofFloat(oldView, "translationY", oldView.translationY, height / 2f),
                            ObjectAnimator.ofFloat(newView, "translationY", -height / 2f, 0f))
                }
                Direction.BOTTOM_TO_TOP -> {
                    playTogether(
                            // Fade out the old
                            ObjectAnimator.ofFloat(oldView, "alpha", oldView.alpha, 0f),
                            // Fade in the new
                            ObjectAnimator.ofFloat(newView, "alpha", 0f, newView.alpha),
                            // Move a little bit up
                            ObjectAnimator.ofFloat(oldView, "translationY", oldView.translationY, -height / 2f),
                            ObjectAnimator.ofFloat(newView, "translationY", height / 2f, 0f))
                }
            }
            // Must run after the animators are built: they captured the current alpha as the
            // fade-in target, and moving this earlier would make the fade end at 0.
            newView.alpha = 0f

            // On end the old view is untracked, and only TextViews are taken out of the box.
            this.addListener(AnimatorEndListener {
                titleViews.remove(oldView)
                if (oldView is TextView) {
                    titleBox?.removeView(oldView)
                }
            })
        }
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.duration = 500
        animatorSet.start()
    }

    /** c() reads as showCurrentTitle (a tool was entered). */
    fun c() = showCurrentTitle()

    /** d() reads as showCurrentTitleBackward (a tool was left). */
    fun d() = showCurrentTitleBackward()

    /**
     * Show the Title that is on the top of the title stack
     */
    fun showCurrentTitle() {
        // A titleResId of 0 means no resource, so the plain title is used; tabs show only while
        // the tool stack holds at most one tool.
        uiState.currentTitleId?.let { UiState.titleRegistry.getTitle(it) as TitleData? }?.let {
            setTitle(it.titleResId.takeIf { it != 0 }?.let { AppContext2.getAppResources().getString(it) } ?: it.title, false,
                    menuState.getToolStack().size <= 1)
        }
    }

    /**
     * Show the Title that is now on the top of the title stack with a backward animation.
     */
    fun showCurrentTitleBackward() {
        // Same as showCurrentTitle, but the new title enters from below.
        uiState.currentTitleId?.let { UiState.titleRegistry.getTitle(it) as TitleData? }?.let {
            setTitle(it.titleResId.takeIf { it != 0 }?.let { AppContext2.getAppResources().getString(it) } ?: it.title, true,
                    menuState.getToolStack().size <= 1)
        }
    }

    /**
     * Sets the title to the given string.
     * If [isUndoAnimation] is true, the animation is a backwards animation.
     * If [showTabs] is true, the tabs get shown, hidden otherwise.
     *
     * @param title The new title
     * @param isUndoAnimation If the old title should be overlapped or not
     * @param showTabs If the tabs should be show or hidden
     */
    fun setTitle(title: String?, isUndoAnimation: Boolean, showTabs: Boolean) {
        tabBar?.visibility = if (showTabs) VISIBLE else GONE
        // Without a title box there is nothing to update, so the call does nothing.
        if (titleBox == null) {
            return
        }

        // blend out the old title
        val oldView = titleViews.lastOrNull() ?: createTitleView(false)

        // blend in the new title
        val newView = if (isFirstTitle) {
            // The first call reuses the newest tracked view, so oldView and newView are the same
            // and the text simply changes in place.
            isFirstTitle = false
            oldView
        } else {
            createTitleView(showTabs)
        }
        (newView as? TextView)?.text = title
        // Made visible before the transition starts, since the fade is driven by alpha, not
        // visibility.
        newView.visibility = VISIBLE

        // If the old view is not equals to the new view, animate a transition
        if (oldView !== newView) {
            if (isUndoAnimation) {
                animateTransition(oldView, newView, Direction.BOTTOM_TO_TOP)
            } else {
                animateTransition(oldView, newView, Direction.TOP_TO_BOTTOM)
            }
        }
    }
}
