package io.vallazo.ui.imgly

import androidx.lifecycle.MutableLiveData

/** A result that the screen observes; [clearResult] tells it that there is none. */
class ClearableResult : MutableLiveData<Unit>() {
    fun clearResult() {
        value = Unit
    }
}
