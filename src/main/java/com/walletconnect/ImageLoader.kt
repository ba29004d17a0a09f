/*
 * Holds shared Glide request options and three ways to load an image into an ImageView: a bundled
 * resource, a URL behind an animated shimmer placeholder, and a URL with an optional listener and
 * fade. Each way builds a main request and hands a second request to error(). Glide starts that
 * second request only when the main one fails, and it skips both the memory and the disk cache.
 * The short-named members at the end forward to these options and loaders.
 */
package com.walletconnect

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

import io.vallazo.R

/**
 * Shared request options and helpers that load images into views through Glide.
 */
object ImageLoader {

    /**
     * DiskCacheStrategy.RESOURCE keeps only the decoded, transformed result on disk, so a
     * different size or transform is fetched again. dontAnimate shows animated images as a still
     * frame.
     */
    val cacheAllOptions = RequestOptions().set(Downsampler.DECODE_FORMAT, DecodeFormat.DEFAULT).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    /**
     * Same decode format as cacheAllOptions, but no memory or disk caching, so every load goes
     * back to the source.
     */
    val noCacheOptions = RequestOptions().set(Downsampler.DECODE_FORMAT, DecodeFormat.DEFAULT).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
    /**
     * fitCenter scales the whole image to fit inside the view and keeps its aspect ratio. Unlike
     * the two sets above, no decode format is set.
     */
    val fitCenterCacheAllOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().fitCenter()
    val fitCenterNoCacheOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().fitCenter()

    init {
        // Built but never stored.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop()
    }

    /**
     * centerCrop fills the view and crops what overflows; the NoCache variants skip both caches.
     */
    val centerCropNoCacheOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop()
    val centerCropCacheAllOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop()
    /**
     * Holds the same settings as centerCropNoCacheOptions; g returns this one.
     */
    val centerCropNoCacheOptionsAlt = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop()

    /**
     * The main request uses fitCenter with resource disk caching and cross-fades in, and gets a
     * placeholder only when one is passed. On failure the same id is loaded again without caches,
     * showing the given placeholder or ic_placeholder_square when it is null.
     */
    fun loadResourceWithPlaceholder(
        context: Context,
        imageView: ImageView,
        resId: Int,
        placeholder: Int?
    ) {
        Glide.with(context)
            .load(resId)
            .apply(fitCenterCacheAllOptions)
            .error(Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(placeholder ?: R.drawable.ic_placeholder_square))
            .transition(DrawableTransitionOptions.withCrossFade())
            .let { builder ->
                placeholder?.let { builder.placeholder(it) } ?: builder
            }
            .into(imageView)
    }

    /**
     * Because the placeholder is never null here, both the main request and the retry show
     * ic_placeholder_square.
     */
    fun loadResourceWithDefaultPlaceholder(
        context: Context,
        imageView: ImageView,
        resId: Int
    ) {
        loadResourceWithPlaceholder(context, imageView, resId, R.drawable.ic_placeholder_square)
    }

    /**
     * While url loads with the caller's options, a shimmer animates in its place. If url fails,
     * urlBase is loaded without caches, with the static placeholder as that request's placeholder.
     * Each call creates a new Shimmer and ShimmerDrawable, and the listener is always a
     * LoggingImageLoadListener.
     */
    fun loadImageWithHighlight(
        context: Context,
        imageView: ImageView,
        url: String,
        urlBase: String?,
        applyConfig: RequestOptions,
        placeholder: Int
    ) {

        // Duration is in milliseconds, so one sweep of the highlight takes 1.8 seconds.
        val shimmerBuilder = Shimmer.ColorHighlightBuilder()
            .setDuration(1_800)
            .setBaseAlpha(0.9F)
            .setHighlightAlpha(0.6F)
            .setDirection(0)
        // Only the colour bits change, so a resource colour of 0xFF112233 over a highlight of
        // 0x99FFFFFF gives 0x99112233; the current alpha is kept.
        shimmerBuilder.setHighlightColor(ColorHelper.getColorCompat(context, R.color.backgroundPrimary))
        // Both colours are read through the passed context, so they come from that context's
        // resources.
        shimmerBuilder.setBaseColor(ColorHelper.getColorCompat(context, R.color.backgroundSecondary))
        // Auto start makes the drawable animate without an explicit start call.
        val shapedBuilder = shimmerBuilder
            .setWidthRatio(1.0f)
            .setTilt(5.0f)
            .setAutoStart(true)
        val shimmer = shapedBuilder.build()

        // The shimmer placeholder is set on the main builder after error(), so only the main
        // request shows it; the fallback keeps its own placeholder.
        Glide.with(context)
            .load(url)
            .apply(applyConfig)
            .error(Glide.with(context)
                .load(urlBase)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(placeholder)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(ShimmerDrawable().also { it.setShimmer(shimmer) })
            .listener(LoggingImageLoadListener())
            .into(imageView)

    }


    fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        analyticsLogger: AnalyticsLogger? = null,
        placeholder: Int? = R.drawable.ic_placeholder_square,
        applyConfig: RequestOptions? = null,
        listener: RequestListener<Drawable>? = null,
        enableFadeTransition: Boolean = true
    ) {
        // A null or empty url leaves the view, and any request already on it, untouched.
        if (url == null || url.isEmpty()) return

        // This is the fallback request. Its cache settings come after apply(), so they override
        // whatever caching applyConfig asks for. applyConfig defaults to fitCenterCacheAllOptions.
        val request = Glide.with(context).load(url)
            .apply(applyConfig ?: fitCenterCacheAllOptions)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .let { req ->
                placeholder?.let { req.placeholder(it) } ?: req
            }

        // The main request keeps applyConfig's caching. A null placeholder means neither request
        // sets one.
        val builder = Glide.with(context).load(url)
            .error(request)
            .apply(applyConfig ?: fitCenterCacheAllOptions)
            .let { builder ->
                placeholder?.let { builder.placeholder(it) } ?: builder
            }

        // A caller's listener wins over logging. analyticsLogger is only tested for null and is
        // not passed to LoggingImageLoadListener. For example, no listener plus a logger gives the
        // logging listener, and neither gives no listener at all.
        val finalBuilder = if (listener != null) {
            builder.listener(listener)
        } else if (analyticsLogger != null) {
            builder.listener(LoggingImageLoadListener())
        } else {
            builder
        }

        // With the flag false, no transition is set on the main request.
        val transitionBuilder = if (enableFadeTransition) {
            finalBuilder.transition(DrawableTransitionOptions.withCrossFade())
        } else {
            finalBuilder
        }
        transitionBuilder.into(imageView)
    }

    // The short names the screens of app/ui call (bq3 is this object, AppScreenAliases.kt), each delegating to the member above.
    val a: RequestOptions get() = cacheAllOptions
    val c: RequestOptions get() = fitCenterCacheAllOptions
    val g: RequestOptions get() = centerCropNoCacheOptionsAlt
    fun b(context: Context, imageView: ImageView, url: String, urlBase: String?, applyConfig: RequestOptions, placeholder: Int) =
        loadImageWithHighlight(context, imageView, url, urlBase, applyConfig, placeholder)
    /**
     * Repeats loadImage's defaults, so callers of the short name get the same placeholder and
     * fade.
     */
    fun d(
        context: Context,
        imageView: ImageView,
        url: String?,
        analyticsLogger: AnalyticsLogger? = null,
        placeholder: Int? = R.drawable.ic_placeholder_square,
        applyConfig: RequestOptions? = null,
        listener: RequestListener<Drawable>? = null,
        enableFadeTransition: Boolean = true
    ) = loadImage(context, imageView, url, analyticsLogger, placeholder, applyConfig, listener, enableFadeTransition)
}
