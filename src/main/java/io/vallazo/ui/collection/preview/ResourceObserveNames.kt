package io.vallazo.ui.collection.preview

/**
 * observe on a request's live data under the short name d, with the observer typed by the payload
 * it expects (the request's Resource carries that payload).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> androidx.lifecycle.LiveData<com.walletconnect.Resource<Any?>>.d(
    owner: androidx.lifecycle.LifecycleOwner,
    observer: androidx.lifecycle.Observer<com.walletconnect.Resource<T>>
) = observe(owner) { observer.onChanged(it as com.walletconnect.Resource<T>) }
