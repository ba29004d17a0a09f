package com.walletconnect

import android.content.Context
import android.widget.ImageView

import io.vallazo.R

/**
 * Shared request options and helpers that load images into views through ImageLoader2.
 */
object ImageLoader {

    /**
     * The "cache" options keep the decoded resource on disk. The "no cache" options also skip the
     * memory cache, so every load fetches again.
     */
    val cacheAllOptions = ImageOptions().set(ImageOptionKeys.DECODE_SETTING, DecodeSetting()).dontAnimate().diskCacheStrategy(CacheStrategies.RESOURCE)
    val noCacheOptions = ImageOptions().set(ImageOptionKeys.DECODE_SETTING, DecodeSetting()).skipMemoryCache().dontAnimate().diskCacheStrategy(CacheStrategies.NONE)
    val fitCenterCacheAllOptions = ImageOptions().diskCacheStrategy(CacheStrategies.RESOURCE).dontAnimate().fitCenter()
    val fitCenterNoCacheOptions = ImageOptions().skipMemoryCache().diskCacheStrategy(CacheStrategies.NONE).dontAnimate().fitCenter()

    init {
        // Built but never stored.
        ImageOptions().diskCacheStrategy(CacheStrategies.RESOURCE).dontAnimate().centerCrop()
    }

    val centerCropNoCacheOptions = ImageOptions().skipMemoryCache().diskCacheStrategy(CacheStrategies.NONE).dontAnimate().centerCrop()
    val centerCropCacheAllOptions = ImageOptions().diskCacheStrategy(CacheStrategies.RESOURCE).dontAnimate().centerCrop()
    val centerCropNoCacheOptionsAlt = ImageOptions().skipMemoryCache().diskCacheStrategy(CacheStrategies.NONE).dontAnimate().centerCrop()

    fun loadResourceWithPlaceholder(
        context: Context,
        imageView: ImageView,
        resId: Int,
        placeholder: Int?
    ) {
        // The error request reloads the same resource with both caches off. It shows the given
        // placeholder, or the square default when that is null.
        ImageLoader2.with(context)
            .loadResource(resId)
            .apply(fitCenterCacheAllOptions)
            .error(ImageLoader2.with(context)
                .loadResource(resId)
                .diskCacheStrategy(CacheStrategies.NONE)
                .skipMemoryCache()
                .placeholder(placeholder ?: R.drawable.ic_placeholder_square))
            .transition(FadeTransitions.withCrossFade())
            .let { builder ->
                placeholder?.let { builder.placeholder(it) } ?: builder
            }
            .into(imageView)
    }

    fun loadResourceWithDefaultPlaceholder(
        context: Context,
        imageView: ImageView,
        resId: Int
    ) {
        loadResourceWithPlaceholder(context, imageView, resId, R.drawable.ic_placeholder_square)
    }

    fun loadImageWithHighlight(
        context: Context,
        imageView: ImageView,
        url: String,
        urlBase: String?,
        applyConfig: ImageOptions,
        placeholder: Int
    ) {

        val shimmerBuilder = ShimmerColorBuilder()
            .setDuration(1_800)
            .setBaseAlpha(0.9F)
            .setHighlightAlpha(0.6F)
            .setDirection(0)
        // Only the colour bits change, so a resource colour of 0xFF112233 over a highlight of
        // 0x99FFFFFF gives 0x99112233.
        val highlightConfig = shimmerBuilder.shimmer as ShimmerConfig
        // Only the colour bits change; the current alpha is kept.
        highlightConfig.highlightColor = ColorHelper.getColorCompat(context, R.color.backgroundPrimary) and 0xffffff or
            (highlightConfig.highlightColor and 0xffffff.inv())
        (shimmerBuilder.shimmer as ShimmerConfig).baseColor =
            ColorHelper.getColorCompat(context, R.color.backgroundSecondary)
        val shapedBuilder = shimmerBuilder
            .setWidthRatio(1.0f)
            .setTilt(5.0f)
        (shapedBuilder.shimmer as ShimmerConfig).autoStart = true
        val shimmer = shapedBuilder.build()

        // While loading, the auto-starting shimmer drawable is shown. On failure, urlBase is
        // loaded uncached with the static placeholder.
        ImageLoader2.with(context)
            .loadUrl(url)
            .apply(applyConfig)
            .error(ImageLoader2.with(context)
                .loadUrl(urlBase)
                .diskCacheStrategy(CacheStrategies.NONE)
                .skipMemoryCache()
                .placeholder(placeholder)
            )
            .transition(FadeTransitions.withCrossFade())
            .placeholderDrawable(ShimmerState().also { it.setShimmer(shimmer) })
            .listener(LoggingImageLoadListener())
            .into(imageView)

    }


    fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        analyticsLogger: AnalyticsLogger? = null,
        placeholder: Int? = R.drawable.ic_placeholder_square,
        applyConfig: ImageOptions? = null,
        listener: ImageLoadListener? = null,
        enableFadeTransition: Boolean = true
    ) {
        // A null or empty URL returns without touching the view, so a recycled view keeps whatever
        // it showed before.
        if (url == null || url.isEmpty()) return

        // This is the fallback request: the same URL with both caches bypassed.
        val request = ImageLoader2.with(context).loadUrl(url)
            .apply(applyConfig ?: fitCenterCacheAllOptions)
            .diskCacheStrategy(CacheStrategies.NONE)
            .skipMemoryCache()
            .let { req ->
                placeholder?.let { req.placeholder(it) } ?: req
            }

        // The primary load applies the placeholder only when it is non-null; otherwise the
        // config's own placeholder stays.
        val builder = ImageLoader2.with(context).loadUrl(url)
            .error(request)
            .apply(applyConfig ?: fitCenterCacheAllOptions)
            .let { builder ->
                placeholder?.let { builder.placeholder(it) } ?: builder
            }

        // An explicit listener takes priority. The logger is only checked for null, and a
        // LoggingImageLoadListener is attached in its place.
        val finalBuilder = if (listener != null) {
            builder.listener(listener)
        } else if (analyticsLogger != null) {
            builder.listener(LoggingImageLoadListener())
        } else {
            builder
        }

        val transitionBuilder = if (enableFadeTransition) {
            finalBuilder.transition(FadeTransitions.withCrossFade())
        } else {
            finalBuilder
        }
        transitionBuilder.into(imageView)
    }
}
