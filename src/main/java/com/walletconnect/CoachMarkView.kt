/*
 * Dims the screen with a tinted overlay, redraws a snapshot of one anchor view on top of the tint
 * at the anchor's window position, and shows a tooltip card beside it with a triangular arrow
 * pointing at the anchor. showCoachMark fills the card from a binding that is inflated once,
 * captures the snapshot (optionally over a solid colour and cropped by coorditions) and records
 * the anchor coordinates. It then waits for a layout pass in which the overlay has a nonzero size
 * before calling layoutCoachMark. layoutCoachMark picks a side when the position is UNDEFINED,
 * places the card, clamps it horizontally and builds arrowPath, which onDraw paints once the card
 * is visible again. The close and next buttons report through notifyNavigation to the
 * TooltipListener, which chooses onFinish or onNext from isLastStep.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import io.vallazo.R
import io.vallazo.base.customview.tooltip.CoachMarkPosition

/**
 * Only showCoachMark shows this overlay, because init leaves it GONE. Its public fields hold the
 * state for one step: showCoachMark writes them, and layoutCoachMark and onDraw read them. For
 * that reason the static helpers must be given the same instance for the whole of a step.
 */
class CoachMarkView(context: Context) : FrameLayout(context) {
    /**
     * Outer spacing in pixels, read from the dp_16 dimension and cut to an Int. It sets the card
     * margins, the distance from the anchor to the arrow's base and the edge limits for the arrow.
     */
    @JvmField val margin = resources.getDimension(R.dimen.dp_16).toInt()
    /**
     * Read only inside init, where it is still true, so the overlay is always clickable and hides
     * when tapped. Later assignments, such as the one in showCoachMark, have no effect on the
     * click listener that init registered.
     */
    @JvmField var interactive = true
    /**
     * Extra inset, added to margin when keeping the arrow clear of the bottom edge or the side
     * edges of the overlay.
     */
    @JvmField val innerMargin = resources.getDimension(R.dimen.dp_8).toInt()
    /**
     * Overlay tint, used as the view's background. It stays 0 in edit mode because init skips
     * resource loading there.
     */
    @JvmField var shadowColor: Int = 0
    /**
     * Gap between the anchor's edge and the arrow tip, set to a third of margin. With a margin of
     * 48 px, the tip sits 16 px from the anchor.
     */
    @JvmField var arrowOffset = 0
    /**
     * Length of the arrow's base. When it is 0, each positioned branch of layoutCoachMark sets
     * arrowPath to null, so no arrow is drawn.
     */
    @JvmField var arrowWidth = 0
    /**
     * Button texts for the Next and Finish states. showCoachMark picks between them from
     * isLastStep.
     */
    @JvmField var nextLabel: String? = null
    @JvmField var finishLabel: String? = null
    /**
     * White fill paint for the arrow triangle, used in onDraw.
     */
    @JvmField var arrowPaint: Paint? = null
    /**
     * Root of the inflated card, set together with binding. setLayoutViewGroup, the measure calls
     * and onDraw dereference it with !!, so showCoachMark must have inflated the card before
     * layout or drawing take place.
     */
    @JvmField var contentLayout: ConstraintLayout? = null
    /**
     * Owned by this view: it is recycled before each new step and again on detach. onDraw draws
     * nothing while it is null or recycled.
     */
    @JvmField var snapshotBitmap: Bitmap? = null
    @JvmField var highlightPaint: Paint? = null
    /**
     * Paint for the snapshot. It becomes null on detach, and Canvas.drawBitmap accepts a null
     * paint.
     */
    @JvmField var bitmapPaint: Paint? = null
    @JvmField var arrowPath: Path? = null
    /**
     * Anchor of the current step. The global layout callback in showCoachMark stops early while
     * this is null.
     */
    @JvmField var anchorView: View? = null
    /**
     * Draw position of the snapshot's top-left corner. It is also the anchor's left and top edge
     * when layoutCoachMark runs. It comes either from the first two coorditions entries or from
     * the window location with the status bar height subtracted.
     */
    @JvmField var anchorX: Float = 0f
    @JvmField var anchorY: Float = 0f
    /**
     * Left edge, in window coordinates, of the source view. It is used as the left bound for
     * centring the card in TOP and BOTTOM mode.
     */
    @JvmField var windowOffsetX: Float = 0f
    /**
     * True only for the final zero-based step. It chooses the finish label and icon, and makes
     * notifyNavigation call onFinish instead of onNext.
     */
    @JvmField var isLastStep: Boolean = false
    /**
     * Compared with 1 only while the binding is first created, so the total step count of the
     * first call decides whether the bottom container is shown.
     */
    @JvmField var stepCount: Int = 0
    @JvmField var listener: TooltipListener? = null


    /**
     * Side of the anchor where the card goes. UNDEFINED lets layoutCoachMark choose a side. null
     * matches the else branch there, so nothing is placed.
     */
    var coachMarkPosition: CoachMarkPosition? = null
    /**
     * Set only in TOP and BOTTOM mode: true when the anchor's centre lies within arrowWidth/2 +
     * margin of the left edge.
     */
    @JvmField var arrowOnLeft = false

    /**
     * Passed back unchanged to the listener callbacks so the receiver can tell which step ended.
     */
    var coachMarkUIObject: CoachMarkUIObject? = null

    init {
        // Starts hidden, so nothing covers the screen until showCoachMark sets it VISIBLE at its
        // end.
        visibility = View.GONE
        // The layout preview skips resource loading and paint setup. In edit mode the view
        // therefore has no tint and draws no arrow.
        if (!isInEditMode) {
            shadowColor = ColorHelper.getColorCompat(context, io.vallazo.R.color.shadowColor)
            arrowOffset = margin / 3
            arrowWidth = resources.getDimension(R.dimen.dp_16).toInt()
            nextLabel = context.getString(io.vallazo.R.string.coach_mark_next)
            finishLabel = context.getString(io.vallazo.R.string.coach_mark_finish)
            // FrameLayout skips onDraw by default. Without this call, neither the snapshot nor the
            // arrow would be painted.
            setWillNotDraw(false)
            bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLUE
                style = Paint.Style.FILL
            }
            arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
            }
            // The tint is the background, so it is drawn before onDraw and lies beneath the
            // snapshot and the arrow.
            setBackgroundColor(shadowColor)
            isClickable = interactive
            isFocusable = interactive
            if (interactive) {
                // A tap on the overlay outside the card's own clickable children hides it without
                // telling the listener, unlike the close and next buttons.
                setOnClickListener { v -> v.visibility = View.GONE }
            }
        }
    }

    /**
     * Returns 0 when x lies within arrowWidth/2 + margin of either end of [0, width], and returns
     * arrowWidth otherwise. Example: with arrowWidth 48, margin 48 and width 1080, the limit is
     * 72, so x=50 and x=1010 give 0 and x=500 gives 48. Callers treat 0 as "anchor near an edge"
     * and place the arrow differently. The local innerMargin hides the field of the same name.
     */
    fun computeArrowWidth(x: Int, width: Int): Int {
        val innerMargin = arrowWidth / 2 + margin
        return if (x < innerMargin || x > width - innerMargin) 0 else arrowWidth
    }

    /**
     * Applies new layout params while keeping the card INVISIBLE, not GONE, so that it is still
     * measured and laid out. The card is not shown at its old position in the meantime.
     */
    private fun setLayoutViewGroup(layoutParams: FrameLayout.LayoutParams) {
        contentLayout!!.visibility = View.INVISIBLE
        contentLayout!!.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int
            ) {
                // The listener removes itself, so it fires once per call. It then shows the card
                // and redraws, so onDraw, which checks the card's visibility, paints the arrow
                // together with the card.
                view.removeOnLayoutChangeListener(this)
                contentLayout?.visibility = View.VISIBLE
                invalidate()
            }
        })
        // Setting layoutParams requests a new layout, and that layout is what triggers the
        // one-shot listener above.
        contentLayout!!.layoutParams = layoutParams
        invalidate()
    }

    /** Keeps the content horizontally centered on [centerX] while staying inside the given bounds. */
    fun clampLayoutX(layout: ConstraintLayout, centerX: Float, windowLeft: Float, windowRight: Float) {
        // Uses the card's current width, which comes from its last completed layout.
        val halfW = layout.width / 2f
        val leftBound = windowLeft + halfW
        var clampedX = centerX
        if (clampedX < leftBound) {
            // Past the left limit, the centre moves to that limit plus margin. Example: width 400,
            // windowLeft 48 and margin 48 give halfW 200 and leftBound 248, so a centre of 100
            // becomes 296 and layout.x becomes 96.
            clampedX = margin + leftBound
        } else {
            val rightBound = windowRight - halfW
            if (clampedX > rightBound) {
                // Past the right limit, the centre moves to that limit minus margin. A centre
                // between the two limits is left unchanged.
                clampedX = rightBound - margin
            }
        }
        // x is the card's left edge relative to this overlay, so half the width is subtracted from
        // the centre.
        layout.x = clampedX - halfW
    }

    /**
     * Centres the card in the overlay with margin on every side and removes the arrow.
     * showCoachMark uses this when there is no anchor view. Setting UNDEFINED makes the next
     * layoutCoachMark call choose a side again.
     */
    fun resetPosition() {
        coachMarkPosition = CoachMarkPosition.UNDEFINED
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        ).apply {
            rightMargin = margin
            leftMargin = margin
            bottomMargin = margin
            topMargin = margin
        }
        setLayoutViewGroup(params)
        arrowPath = null
    }

    /**
     * Sends isBack through to the listener unchanged; both callers shown here pass false. Does
     * nothing when no listener is set.
     */
    fun notifyNavigation(isBack: Boolean) {
        listener?.let {
            if (isLastStep) {
                it.onFinish(coachMarkUIObject, isBack)
            } else {
                it.onNext(coachMarkUIObject, isBack)
            }
        }
    }

    fun setTooltipListener(listener: TooltipListener?) {
        this.listener = listener
    }

    /**
     * Created on the first showCoachMark call and reused afterwards. Later calls only refresh
     * texts and icons, so the click listeners and the bottom container's visibility stay as the
     * first call set them.
     */
    @JvmField var binding: CoachMarkBinding? = null

    companion object {
        /**
         * Fills the card and shows the overlay for the zero-based step stepNumber out of
         * totalSteps. v is the anchor: when it is null, the card is simply centred with no
         * highlight. source, when given, sets the horizontal span the card is centred over.
         * clearColor TRANSPARENT keeps the raw snapshot; any other colour is painted behind it.
         * coorditions with 2 or 4 entries crop the snapshot and set its position.
         */
        @JvmStatic
        fun showCoachMark(
            coachMark: CoachMarkView,
            source: View?,
            uiObject: CoachMarkUIObject?,
            v: View?,
            imageUrl: String?,
            title: String?,
            description: String?,
            stepNumber: Int,
            totalSteps: Int,
            position: CoachMarkPosition?,
            clearColor: Int,
            coorditions: IntArray?
        ) {
            coachMark.coachMarkUIObject = uiObject
            coachMark.interactive = true
            coachMark.stepCount = totalSteps
            val ctx = coachMark.context
            if (coachMark.binding == null) {
                // Inflated without attaching to the overlay, so each child can be checked before
                // addView puts the card in place.
                val rootView = LayoutInflater.from(ctx).inflate(
                    R.layout.base_module_tutorial_views, coachMark, false
                )
                // id of the child that was looked up last, reported when it is missing
                var missingId = R.id.count_view
                // The run block returns null at the first lookup that fails. missingId then holds
                // that view's id, and the exception below names it by its resource name.
                val binding = run bind@{
                    val count = ViewBindings.findChildViewById(rootView, R.id.count_view)
                            as AppCompatTextView? ?: return@bind null
                    missingId = R.id.cross_view
                    val cross = ViewBindings.findChildViewById(rootView, R.id.cross_view)
                            as AppCompatImageView? ?: return@bind null
                    missingId = R.id.icon_view
                    val icon = ViewBindings.findChildViewById(rootView, R.id.icon_view)
                            as AppCompatImageView? ?: return@bind null
                    missingId = R.id.ll_bottom_container
                    val bottomContainer = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_container)
                            as LinearLayoutCompat? ?: return@bind null
                    missingId = R.id.next_icon
                    val nextIcon = ViewBindings.findChildViewById(rootView, R.id.next_icon)
                            as AppCompatImageView? ?: return@bind null
                    missingId = R.id.text_description
                    val descriptionView = ViewBindings.findChildViewById(rootView, R.id.text_description)
                            as AppCompatTextView? ?: return@bind null
                    missingId = R.id.text_next
                    val nextText = ViewBindings.findChildViewById(rootView, R.id.text_next)
                            as AppCompatTextView? ?: return@bind null
                    missingId = R.id.text_title
                    val titleView = ViewBindings.findChildViewById(rootView, R.id.text_title)
                            as AppCompatTextView? ?: return@bind null
                    missingId = R.id.view_group_tutor_content
                    val tutorContent = ViewBindings.findChildViewById(rootView, R.id.view_group_tutor_content)
                            as CardView? ?: return@bind null
                    CoachMarkBinding(
                        rootView as ConstraintLayout, count, cross, icon, bottomContainer,
                        nextIcon, descriptionView, nextText, titleView, tutorContent
                    )
                } ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId))
                )
                coachMark.binding = binding
                coachMark.contentLayout = binding.root
                // Decided only at first inflation, from this call's totalSteps.
                val hasMultipleSteps = coachMark.stepCount > 1
                // Close counts as forward navigation (isBack false). On the last step the listener
                // therefore gets onFinish, and otherwise it gets onNext.
                coachMark.binding?.cross?.setOnClickListener {
                    coachMark.visibility = View.GONE
                    coachMark.notifyNavigation(false)
                }
                if (hasMultipleSteps) {
                    coachMark.binding?.bottomContainer?.visibility = View.VISIBLE
                    coachMark.binding?.nextText?.setOnClickListener {
                        coachMark.visibility = View.GONE
                        coachMark.notifyNavigation(false)
                    }
                } else {
                    coachMark.binding?.bottomContainer?.visibility = View.GONE
                }
                // From here on, contentLayout is a child of the overlay, and layoutCoachMark
                // repositions it through its layout params.
                coachMark.addView(coachMark.contentLayout)
                coachMark.binding?.root?.requestLayout()
            }
            // A non-empty URL shows the icon and loads the image into it. A null or empty URL
            // hides the icon.
            if (imageUrl.isNullOrEmpty().not()) {
                coachMark.binding?.icon?.let {
                    ViewUtils.show(it)
                }
                coachMark.binding?.icon?.let { iconView ->
                    ImageLoader.loadImage(
                        context = coachMark.context,
                        imageView = iconView,
                        url = imageUrl,
                        placeholder = R.drawable.ic_placeholder_square
                    )
                }
            } else {
                coachMark.binding?.icon?.let {
                    ViewUtils.hide(it)
                }
            }
            // The step number is zero-based and shown plus one. stepNumber 0 of totalSteps 3
            // passes 1 and 3 to the format string.
            coachMark.binding?.count?.text = String.format(
                coachMark.context.getString(R.string.coach_mark_count),
                stepNumber + 1,
                totalSteps
            )
            // Example: with totalSteps 3, only stepNumber 2 is the last step.
            coachMark.isLastStep = stepNumber == totalSteps - 1
            coachMark.coachMarkPosition = position
            // The previous snapshot is released before it is replaced. onDraw skips recycled
            // bitmaps, so the old one is not drawn in the meantime.
            coachMark.snapshotBitmap?.recycle()
            // A null or empty title hides the title view instead of showing blank space.
            if (TextUtils.isEmpty(title)) {
                coachMark.binding?.title?.visibility = View.GONE
            } else {
                // Flag 0 is the legacy HTML mode, so inline tags in the title and the description
                // are rendered as styled text.
                coachMark.binding?.title?.text = Html.fromHtml(title, 0)
                coachMark.binding?.title?.visibility = View.VISIBLE
            }
            coachMark.binding?.description?.text = Html.fromHtml(description, 0)
            // The label and the icon change together: Finish on the last step, Next otherwise.
            if (coachMark.binding?.nextText != null) {
                if (coachMark.isLastStep) {
                    coachMark.binding?.nextText?.text = coachMark.finishLabel
                    coachMark.binding?.nextIcon?.setImageResource(
                        R.drawable.base_module_tooltip_finish_icon,
                    )
                } else {
                    coachMark.binding?.nextText?.text = coachMark.nextLabel
                    coachMark.binding?.nextIcon?.setImageResource(
                        R.drawable.base_module_tooltip_next_icon,
                    )
                }
            }
            // Anchor case: take the snapshot, record where to draw it, then position the card
            // after the next layout pass.
            if (v != null) {
                coachMark.anchorView = v
                if (clearColor == Color.TRANSPARENT) {
                    // The snapshot uses v's current size. Bitmap.createBitmap throws when the
                    // width or height is 0, so v must already be laid out.
                    val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                    v.draw(Canvas(bitmap))
                    coachMark.snapshotBitmap = bitmap
                } else {
                    // Paints clearColor first and then the snapshot over it, so transparent pixels
                    // of the anchor show clearColor instead of the overlay tint.
                    val sourceImage = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                    v.draw(Canvas(sourceImage))
                    val outputImage = Bitmap.createBitmap(
                        v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(outputImage)
                    canvas.drawColor(clearColor)
                    val paint = Paint()
                    canvas.drawBitmap(sourceImage, 0f, 0f, paint)
                    coachMark.snapshotBitmap = outputImage
                }
                val workBitmap = coachMark.snapshotBitmap
                // Two entries select cropCircle and four select cropRect; any other size leaves
                // the snapshot whole. A failed crop is printed and the uncropped snapshot is kept.
                if (coorditions != null && coorditions.isNotEmpty() && workBitmap != null) {
                    try {
                        when (coorditions.size) {
                            2 -> {
                                coachMark.snapshotBitmap = BitmapCornerUtils.cropCircle(
                                    workBitmap, coorditions
                                )
                            }

                            4 -> {
                                coachMark.snapshotBitmap = BitmapCornerUtils.cropRect(
                                    workBitmap, coorditions
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // With coorditions, the first two entries give the draw position directly, and
                    // the window location is not read.
                    coachMark.anchorX = coorditions[0].toFloat() - 0F
                    coachMark.anchorY = coorditions[1].toFloat() - 0F
                } else {
                    // Without coorditions, the anchor's window location is used.
                    val pos = IntArray(2)
                    v.getLocationInWindow(pos)
                    coachMark.anchorX = pos[0].toFloat()
                    // getIdentifier returns 0 when the platform dimension is missing, and then no
                    // adjustment is made. Example: a window position of (40, 300) and a status bar
                    // of 63 px give anchorY 237.
                    val statusH =
                        coachMark.context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    val statusBarHeight = if (statusH > 0) {
                        coachMark.context.resources.getDimensionPixelSize(statusH)
                    } else {
                        0
                    }
                    coachMark.anchorY = pos[1].toFloat() - statusBarHeight
                    val windowPos = IntArray(2)
                    // When source is null, windowPos stays [0, 0], but the bounds then fall back
                    // to the anchor's own edges.
                    source?.getLocationInWindow(windowPos)
                    coachMark.windowOffsetX = windowPos[0].toFloat()
                }
                // Each call adds a listener. The listener stays registered until the overlay has a
                // nonzero size, then removes itself so that positioning runs once for this step.
                coachMark.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val anchor = coachMark.anchorView ?: return
                        // Layout passes that happen before the overlay has a size are skipped,
                        // because the side choice and the clamping below divide its width and
                        // height.
                        if (coachMark.width == 0 || coachMark.height == 0) {
                            return
                        }
                        coachMark.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val anchorLeft = coachMark.anchorX
                        val anchorTop = coachMark.anchorY
                        val anchorRight = anchorLeft + anchor.width
                        val anchorBottom = anchorTop + anchor.height
                        // With a source, the card is centred over the source's horizontal span;
                        // otherwise it is centred over the anchor. Example: a source at
                        // windowOffsetX 0 and 1080 px wide gives a bubble centre of 540.
                        val boundsLeft = if (source != null) coachMark.windowOffsetX else anchorLeft
                        val boundsRight = if (source != null) boundsLeft + source.width else anchorRight
                        layoutCoachMark(
                            coachMark, anchorLeft, anchorTop, anchorRight,
                            anchorBottom, boundsLeft, boundsRight
                        )
                        coachMark.invalidate()
                    }
                })
            } else {
                // No anchor: clear the highlight state so onDraw draws nothing, and centre the
                // card.
                coachMark.anchorView = null
                coachMark.snapshotBitmap = null
                coachMark.anchorX = 0f
                coachMark.anchorY = 0f
                coachMark.resetPosition()
            }
            // The overlay is made visible only after the content and the snapshot are ready.
            coachMark.visibility = View.VISIBLE
        }

        /**
         * Core positioning logic: places the tooltip body above/below/right/left
         * of the anchor, then builds the arrow path pointing at the anchor.
         */
        @JvmStatic
        fun layoutCoachMark(
            coachMark: CoachMarkView,
            anchorLeft: Float,
            anchorTop: Float,
            anchorRight: Float,
            anchorBottom: Float,
            boundsLeft: Float,
            boundsRight: Float
        ) {
            // Chooses a side by comparing the anchor with the overlay's centre lines. For
            // 1080x1920: an anchor spanning y 100–300 goes BOTTOM, and top 1200 goes TOP. Spanning
            // y 800–1100 with x 0–400 goes RIGHT. Spanning y 800–1100 with x 200–900 falls back to
            // BOTTOM, because 1920 - 1100 = 820 is more than 800.
            if (coachMark.coachMarkPosition == CoachMarkPosition.UNDEFINED) {
                val halfWidth = coachMark.width / 2
                val halfHeight = (coachMark.height / 2).toFloat()

                coachMark.coachMarkPosition = when {
                    anchorBottom <= halfHeight -> CoachMarkPosition.BOTTOM
                    anchorTop >= halfHeight -> CoachMarkPosition.TOP
                    anchorRight <= halfWidth -> CoachMarkPosition.RIGHT
                    anchorLeft >= halfWidth -> CoachMarkPosition.LEFT
                    // top/bottom fallback: the side with more free space
                    coachMark.height - anchorBottom > anchorTop -> CoachMarkPosition.BOTTOM
                    else -> CoachMarkPosition.TOP
                }
            }

            val position = coachMark.coachMarkPosition
            val margin = coachMark.margin
            val innerMargin = coachMark.innerMargin

            when (position) {
                CoachMarkPosition.RIGHT -> {
                    // Measures the card at exactly the width to the right of the anchor, less two
                    // margins, with unspecified height, only to learn its height. Example: overlay
                    // width 1080, anchorRight 400, margin 48 gives 584 px.
                    coachMark.contentLayout!!.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            (coachMark.width - anchorRight - margin * 2).toInt(),
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val contentHeight = coachMark.contentLayout!!.measuredHeight
                    // Right gravity with a right margin puts the card's left edge at anchorRight +
                    // margin for the measured width, which is where the arrow's base is drawn.
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT
                    )
                    params.rightMargin = margin
                    params.leftMargin = margin
                    params.bottomMargin = 0

                    // Centres the card vertically on the anchor, then keeps it inside the overlay.
                    // Example with height 1920, content 600 and margin 48: an anchor at y 800–1100
                    // gives 650, which is kept. An anchor at y 1700–1800 gives 1450; since 1450 +
                    // 600 + 48 = 2098, the card is moved up by 178 to 1272.
                    val origTop =
                        ((anchorBottom - anchorTop - contentHeight) / 2 + anchorTop).toInt()
                    if (origTop < margin) {
                        params.topMargin = margin
                    } else if (origTop + contentHeight + margin > coachMark.height) {
                        params.topMargin =
                            origTop - (origTop + contentHeight + margin - coachMark.height)
                    } else {
                        params.topMargin = origTop
                    }

                    coachMark.setLayoutViewGroup(params)
                    // Side arrows use computeArrowWidth on the anchor's vertical centre and the
                    // overlay height.
                    if (coachMark.arrowWidth == 0) {
                        coachMark.arrowPath = null
                    } else {
                        val centerY = (anchorBottom + anchorTop) / 2
                        val arrowAnchorOffsetOnScreen = coachMark.computeArrowWidth(
                            centerY.toInt(), coachMark.height
                        )
                        // Near-edge fallback: the base is a vertical edge at anchorRight + margin,
                        // running from baseY down to bottomY, which is margin + innerMargin above
                        // the overlay's bottom. The tip sits halfway along it.
                        val bottomY = (coachMark.height - margin - innerMargin).toFloat()
                        val baseY = bottomY - coachMark.arrowWidth
                        if (arrowAnchorOffsetOnScreen == 0) {
                            coachMark.arrowPath = Path().apply {
                                moveTo(anchorRight + coachMark.arrowOffset, coachMark.arrowWidth / 2 + baseY)
                                lineTo(anchorRight + margin, bottomY)
                                lineTo(anchorRight + margin, baseY)
                                close()
                            }
                        } else {
                            // Normal case: the tip is at the anchor's vertical centre, and the
                            // base spans arrowWidth/2 above and below it. arrowWidth/2 is integer
                            // division.
                            coachMark.arrowPath = Path().apply {
                                moveTo(
                                    anchorRight + coachMark.arrowOffset,
                                    centerY
                                )
                                lineTo(
                                    anchorRight + margin,
                                    centerY - coachMark.arrowWidth / 2
                                )
                                lineTo(anchorRight + margin, centerY + coachMark.arrowWidth / 2)
                                close()
                            }
                        }
                    }
                }

                // Mirrors RIGHT: the card is measured to anchorLeft less two margins and uses left
                // gravity, so its right edge lands at anchorLeft - margin.
                CoachMarkPosition.LEFT -> {
                    // Tooltip on the left side of the anchor
                    coachMark.contentLayout!!.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            (anchorLeft - margin * 2).toInt(),
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val contentHeight = coachMark.contentLayout!!.measuredHeight
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT
                    )
                    params.leftMargin = margin
                    params.rightMargin = margin
                    params.bottomMargin = 0

                    // Same vertical centring and clamping as the RIGHT branch.
                    val origTop =
                        ((anchorBottom - anchorTop - contentHeight) / 2 + anchorTop).toInt()
                    if (origTop < margin) {
                        params.topMargin = margin
                    } else if (origTop + contentHeight + margin > coachMark.height) {
                        params.topMargin =
                            origTop - (origTop + contentHeight + margin - coachMark.height)
                    } else {
                        params.topMargin = origTop
                    }

                    coachMark.setLayoutViewGroup(params)
                    if (coachMark.arrowWidth == 0) {
                        coachMark.arrowPath = null
                    } else {
                        val centerY = (anchorBottom + anchorTop) / 2
                        val arrowAnchorOffsetOnScreen = coachMark.computeArrowWidth(
                            centerY.toInt(), coachMark.height
                        )
                        // The near-edge fallback and the normal arrow mirror the RIGHT case, with
                        // the tip arrowOffset to the left of the anchor and the base at anchorLeft
                        // - margin.
                        val bottomY = (coachMark.height - margin - innerMargin).toFloat()
                        val baseY = bottomY - coachMark.arrowWidth

                        if (arrowAnchorOffsetOnScreen == 0) {
                            coachMark.arrowPath = Path().apply {
                                moveTo(anchorLeft - coachMark.arrowOffset, coachMark.arrowWidth / 2 + baseY)
                                lineTo(anchorLeft - margin, bottomY)
                                lineTo(anchorLeft - margin, baseY)
                                close()
                            }
                        } else {
                            coachMark.arrowPath = Path().apply {
                                moveTo(
                                    anchorLeft - coachMark.arrowOffset,
                                    centerY
                                )
                                lineTo(
                                    anchorLeft - margin,
                                    centerY - coachMark.arrowWidth / 2
                                )
                                lineTo(anchorLeft - margin, centerY + coachMark.arrowWidth / 2)
                                close()
                            }
                        }
                    }
                }

                CoachMarkPosition.BOTTOM -> {
                    // The card's top edge sits margin below the anchor, and the arrow's base lies
                    // on that same line.
                    val arrowBaseY = anchorBottom + margin
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP
                    ).apply {
                        topMargin = arrowBaseY.toInt()
                        leftMargin = margin
                        rightMargin = margin
                        bottomMargin = 0
                    }
                    coachMark.setLayoutViewGroup(params)
                    // The card is centred over the bounds span, but clampLayoutX keeps it at least
                    // margin from both overlay edges.
                    val bubbleCenterX = (boundsRight + boundsLeft) / 2
                    coachMark.contentLayout?.let { layout ->
                        coachMark.clampLayoutX(
                            layout, bubbleCenterX, margin.toFloat(),
                            (coachMark.width - margin).toFloat()
                        )
                    }
                    if (coachMark.arrowWidth == 0) {
                        coachMark.arrowPath = null
                    } else {
                        // computeArrowWidth uses the anchor's horizontal centre. 0 means the
                        // anchor is near the left or right edge.
                        val anchorWidth = anchorRight - anchorLeft
                        val anchorCenterX = (anchorRight + anchorLeft) / 2
                        val arrowAnchorOffsetOnScreen = coachMark.computeArrowWidth(
                            anchorCenterX.toInt(), coachMark.width
                        )
                        val arrowMargin = coachMark.arrowWidth / 2 + margin
                        coachMark.arrowOnLeft = anchorCenterX < arrowMargin
                        val arrowOnRight = anchorCenterX > coachMark.width - arrowMargin
                        // keeps the arrow clear of the screen edge
                        var arrowShift = 0f
                        // arrowShift pushes the arrow inward when the anchor's outer edge is
                        // within margin + innerMargin of the screen edge. Example with margin 48
                        // and innerMargin 24: anchorRight 60 gives a shift of 12.
                        if (coachMark.arrowOnLeft) {
                            val needMinOffset = margin + innerMargin
                            if (anchorRight < needMinOffset) {
                                arrowShift = needMinOffset - anchorRight
                            }
                        } else if (arrowOnRight) {
                            val needMaxOffset = margin + innerMargin
                            if (anchorLeft > coachMark.width - needMaxOffset) {
                                arrowShift = anchorLeft - (coachMark.width - needMaxOffset)
                            }
                        }
                        if (arrowAnchorOffsetOnScreen == 0) {
                            val arrowWidth = coachMark.arrowWidth
                            // A wide anchor puts the arrow on its inner edge plus the shift; an
                            // anchor 0–60 with arrowWidth 48 gets centre x 72. A narrow anchor
                            // puts it past the inner edge instead: anchor 10–40 gives 24 + 15 + 40
                            // = 79.
                            val cellArrowOffsetCenterX: Float = if (anchorWidth > arrowWidth) {
                                if (coachMark.arrowOnLeft) {
                                    anchorRight + arrowShift
                                } else {
                                    anchorLeft - arrowShift
                                }
                            } else if (coachMark.arrowOnLeft) {
                                arrowWidth / 2 + (anchorWidth / 2 + anchorRight)
                            } else {
                                anchorLeft - anchorWidth / 2 - arrowWidth / 2
                            }
                            coachMark.arrowPath = Path().apply {
                                moveTo(cellArrowOffsetCenterX, anchorBottom + coachMark.arrowOffset)
                                lineTo(cellArrowOffsetCenterX - coachMark.arrowWidth / 2, arrowBaseY)
                                lineTo(cellArrowOffsetCenterX + coachMark.arrowWidth / 2, arrowBaseY)
                                close()
                            }
                        } else {
                            // Away from the edges, the arrow points from the card's centre line,
                            // not from the anchor's centre, with a base as wide as
                            // computeArrowWidth returned.
                            val halfArrow = (arrowAnchorOffsetOnScreen / 2).toFloat()
                            coachMark.arrowPath = Path().apply {
                                moveTo(bubbleCenterX, anchorBottom + coachMark.arrowOffset)
                                lineTo(bubbleCenterX - halfArrow, arrowBaseY)
                                lineTo(bubbleCenterX + halfArrow, arrowBaseY)
                                close()
                            }
                        }
                    }
                }

                CoachMarkPosition.TOP -> {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    ).apply {
                        // A bottom margin of height - anchorTop + margin puts the card's bottom
                        // margin above the anchor. Example: 1920 - 1200 + 48 = 768 puts the card's
                        // bottom at y 1152.
                        bottomMargin = (coachMark.height - anchorTop + margin).toInt()
                        topMargin = 0
                        leftMargin = margin
                        rightMargin = margin
                    }
                    coachMark.setLayoutViewGroup(params)
                    // The horizontal centring and the arrow-edge handling match BOTTOM, mirrored
                    // vertically.
                    val bubbleCenterX = (boundsRight + boundsLeft) / 2
                    coachMark.contentLayout?.let { layout ->
                        coachMark.clampLayoutX(
                            layout, bubbleCenterX, margin.toFloat(),
                            (coachMark.width - margin).toFloat()
                        )
                    }
                    if (coachMark.arrowWidth == 0) {
                        coachMark.arrowPath = null
                    } else {
                        val anchorWidth = anchorRight - anchorLeft
                        val anchorCenterX = (anchorRight + anchorLeft) / 2
                        val arrowAnchorOffsetOnScreen = coachMark.computeArrowWidth(
                            anchorCenterX.toInt(), coachMark.width
                        )
                        val arrowMargin = coachMark.arrowWidth / 2 + margin
                        coachMark.arrowOnLeft = anchorCenterX < arrowMargin
                        val arrowOnRight = anchorCenterX > coachMark.width - arrowMargin
                        // keeps the arrow clear of the screen edge
                        var arrowShift = 0f
                        if (coachMark.arrowOnLeft) {
                            val needMinOffset = margin + innerMargin
                            if (anchorRight < needMinOffset) {
                                arrowShift = needMinOffset - anchorRight
                            }
                        } else if (arrowOnRight) {
                            val needMaxOffset = margin + innerMargin
                            if (anchorLeft > coachMark.width - needMaxOffset) {
                                arrowShift = anchorLeft - (coachMark.width - needMaxOffset)
                            }
                        }
                        // The base lies on the card's bottom edge, and the tip points down to
                        // arrowOffset above the anchor's top.
                        val arrowBaseY = anchorTop - margin
                        if (arrowAnchorOffsetOnScreen == 0) {
                            val arrowWidth = coachMark.arrowWidth
                            val cellArrowOffsetCenterX: Float = if (anchorWidth > arrowWidth) {
                                if (coachMark.arrowOnLeft) {
                                    anchorRight + arrowShift
                                } else {
                                    anchorLeft - arrowShift
                                }
                            } else if (coachMark.arrowOnLeft) {
                                arrowWidth / 2 + (anchorWidth / 2 + anchorRight)
                            } else {
                                anchorLeft - anchorWidth / 2 - arrowWidth / 2
                            }
                            coachMark.arrowPath = Path().apply {
                                moveTo(cellArrowOffsetCenterX, anchorTop - coachMark.arrowOffset)
                                lineTo(cellArrowOffsetCenterX - coachMark.arrowWidth / 2, arrowBaseY)
                                lineTo(cellArrowOffsetCenterX + coachMark.arrowWidth / 2, arrowBaseY)
                                close()
                            }
                        } else {
                            val halfArrow = (arrowAnchorOffsetOnScreen / 2).toFloat()
                            coachMark.arrowPath = Path().apply {
                                moveTo(bubbleCenterX, anchorTop - coachMark.arrowOffset)
                                lineTo(bubbleCenterX - halfArrow, arrowBaseY)
                                lineTo(bubbleCenterX + halfArrow, arrowBaseY)
                                close()
                            }
                        }
                    }
                }

                CoachMarkPosition.UNDEFINED -> coachMark.resetPosition()
                else -> {}
            }
        }
    }

    /**
     * Frees the snapshot and drops the anchor reference. bitmapPaint is not recreated, so later
     * draws use a null paint.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        snapshotBitmap?.recycle()
        snapshotBitmap = null
        anchorView = null
        bitmapPaint = null
    }

    public override fun onDraw(canvas: Canvas) {
        // When there is no usable snapshot, nothing besides the background tint is drawn.
        if (snapshotBitmap == null || snapshotBitmap?.isRecycled == true) {
            return
        }
        super.onDraw(canvas)
        // The snapshot is drawn at anchorX and anchorY in this view's coordinates, on top of the
        // tint.
        canvas.drawBitmap(snapshotBitmap!!, anchorX, anchorY, bitmapPaint)

        // contentLayout is non-null here because only showCoachMark sets a snapshot, and it
        // inflates the card first. The arrow waits for the card to become visible, so the two
        // appear together.
        if (arrowPath != null && arrowPaint != null && contentLayout!!.visibility == View.VISIBLE) {
            canvas.drawPath(arrowPath!!, arrowPaint!!)
        }
    }
}
