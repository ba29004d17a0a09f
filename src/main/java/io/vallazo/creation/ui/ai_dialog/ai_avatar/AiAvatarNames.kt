package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.walletconnect.AiAvatarGenerationScreenViewState
import com.walletconnect.AiAvatarSideEffect
import com.walletconnect.AnalyticsLogger
import com.walletconnect.GenerationTips
import com.walletconnect.ImageLoader
import io.vallazo.R
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

// The names the AI avatar screens' pieces (render, prompt enhancement, recent data) call on other
// classes, each delegating to the readable member.

/** AiAvatarInputEffect: the AI avatar prompt screen's side effects. */
typealias AiAvatarInputEffect = AiAvatarInputSideEffect

/** How far the recent generations of the result sheet are filled in. */
enum class GenerationStatus {
    Idle,
    Loading
}

/** The recent generations of the result sheet: whether they are being filled in. */
data class RecentGenerationData(
    val populatingStatus: GenerationStatus = GenerationStatus.Idle
)

/**
 * d with the default-argument mask the render passes last: bit i set gives the i-th parameter its
 * default (3 no logger, 4 the square placeholder, 5 no options, 6 no listener, 7 the fade) instead of
 * the value passed.
 */
fun ImageLoader.d(
    context: Context,
    imageView: ImageView,
    url: String?,
    analyticsLogger: AnalyticsLogger?,
    placeholder: Int?,
    applyConfig: RequestOptions?,
    listener: RequestListener<Drawable>?,
    defaults: Int
) {
    fun byDefault(bit: Int) = defaults and (1 shl bit) != 0
    loadImage(
        context,
        imageView,
        url,
        if (byDefault(3)) null else analyticsLogger,
        if (byDefault(4)) R.drawable.ic_placeholder_square else placeholder,
        if (byDefault(5)) null else applyConfig,
        if (byDefault(6)) null else listener,
        true
    )
}

/** createTipsMessage(): the tips of the generation screen (the companion's createTipsMessage). */
fun AiAvatarGenerationFragmentViewModel.createTipsMessage(): GenerationTips =
    AiAvatarGenerationFragmentViewModel.createTipsMessage()

/** generationDao: the view model, which polls the generation results of a request (pollResponse). */
internal val AiAvatarGenerationFragmentViewModel.generationDao: AiAvatarGenerationFragmentViewModel
    get() = this

/** requestIdFilter(): whether the sheet still waits for its request's results (no result or error shown yet). */
internal fun SimpleSyntax<AiAvatarGenerationScreenViewState, AiAvatarSideEffect>.requestIdFilter(): Boolean =
    !state.isSuccess && state.error == null

/** pollForResponse: polls [requestId]'s results through [generationDao] while [filterGetter] says the sheet waits for them. */
internal fun SimpleSyntax<AiAvatarGenerationScreenViewState, AiAvatarSideEffect>.pollForResponse(
    filterGetter: () -> Boolean,
    requestId: String,
    generationDao: AiAvatarGenerationFragmentViewModel
) {
    if (filterGetter()) {
        generationDao.pollResponse(requestId, this)
    }
}
