package com.walletconnect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Holder of a request's Resource states.
 */
class ResultLiveData : MutableLiveData<Resource<Any>>() {
    /** observe under the short name the screens of app/ui call, with the observer typed by the payload it expects. */
    @Suppress("UNCHECKED_CAST")
    fun <T> d(owner: LifecycleOwner, observer: Observer<Resource<T>>) =
        observe(owner) { observer.onChanged(it as Resource<T>) }
}
