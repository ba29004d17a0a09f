package io.vallazo.ui.user.preview.privateProfile

import com.walletconnect.addIcon
import io.vallazo.data.api.APIConstants

// The getter form Java callers use for the profile filter's value.

/** The filter value the profile items request sends. */
internal fun APIConstants.ProfileFilter.getFilter(): String = filter

// Glide's members under the short names this package calls: on the retriever b is get, on the
// request manager r is load, on a request a is apply and P is into.

internal fun com.bumptech.glide.manager.RequestManagerRetriever.b(context: android.content.Context): com.bumptech.glide.RequestManager =
    get(context)

internal fun com.bumptech.glide.RequestManager.r(path: String?): com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> =
    load(path)

internal fun com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>.a(
    options: com.bumptech.glide.request.BaseRequestOptions<*>
): com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> = apply(options)

internal fun com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>.P(view: android.widget.ImageView) =
    into(view)

/** a on the profile state: whether a picture upload runs (the progress bar shows). */
internal val com.walletconnect.PrivateProfileViewState.a: Boolean
    get() = isUploading

/** g on the context utilities: the verified badge after a name (addIcon), with the decompiled default mask last. */
@Suppress("UNUSED_PARAMETER")
internal fun com.walletconnect.ContextUtils.g(textView: android.widget.TextView, verified: Boolean, mask: Int) =
    textView.addIcon(verified)
