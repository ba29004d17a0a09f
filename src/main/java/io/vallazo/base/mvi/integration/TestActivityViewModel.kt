package io.vallazo.base.mvi.integration

import androidx.lifecycle.viewModelScope
import com.walletconnect.lr8
import com.walletconnect.nr8
import io.vallazo.base.mvi.MviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestActivityViewModel : MviViewModel<nr8, lr8>() {

  override fun createInitialState(): nr8 =
    nr8(
      false,
      "",
    )
  
  fun loadData() {
    viewModelScope.launch {
      // Only the boolean changes here; b is carried over from the previous state.
      updateViewState { oldViewState ->
        nr8(true, oldViewState.b)
      }
      delay(1000)
      updateViewState { oldViewState ->
        nr8(false, oldViewState.b)
      }
      
      // Repeats until viewModelScope is cancelled: one event, then one second with the flag true.
      while (true) {
        withContext(Dispatchers.Main) {
          postSingleViewEvent(lr8)
        }
        updateViewState { oldViewState ->
          nr8(true, oldViewState.b)
        }
        delay(1000)
        updateViewState { oldViewState ->
          nr8(false, oldViewState.b)
        }
      }
    }
  }
}
