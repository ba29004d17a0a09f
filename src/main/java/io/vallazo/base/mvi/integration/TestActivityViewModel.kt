/*
 * Toggles a boolean in the view state between true and false once a second, forever, after a first
 * one-second true phase. Each later cycle first posts lr8 as a single view event on the main
 * dispatcher and then sets the flag true. Every update copies animState from the previous state,
 * so only the flag changes. The initial state is false with an empty string.
 */
package io.vallazo.base.mvi.integration

import androidx.lifecycle.viewModelScope
import com.walletconnect.TestViewEvent
import com.walletconnect.TestViewState
import io.vallazo.base.mvi.MviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.walletconnect.lr8
import com.walletconnect.nr8

class TestActivityViewModel : MviViewModel<nr8, lr8>() {

  override fun createInitialState(): nr8 =
    nr8(
      false,
      "",
    )
  
  fun loadData() {
    // viewModelScope cancels this coroutine when the view model is cleared, which is the only way
    // the loop below ends.
    viewModelScope.launch {
      // Only the boolean changes here; animState is carried over from the previous state.
      updateViewState { oldViewState ->
        TestViewState(true, oldViewState.animState)
      }
      delay(1000)
      updateViewState { oldViewState ->
        TestViewState(false, oldViewState.animState)
      }
      
      // Each pass lasts about 1000 ms.
      while (true) {
        withContext(Dispatchers.Main) {
          // The event is posted before the flag turns true again.
          postSingleViewEvent(lr8)
        }
        updateViewState { oldViewState ->
          TestViewState(true, oldViewState.animState)
        }
        delay(1000)
        updateViewState { oldViewState ->
          TestViewState(false, oldViewState.animState)
        }
      }
    }
  }
}
