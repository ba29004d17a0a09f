package io.vallazo.base.mvi.integration

import androidx.lifecycle.viewModelScope
import com.walletconnect.TestViewEvent
import com.walletconnect.TestViewState
import io.vallazo.base.mvi.MviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestActivityViewModel : MviViewModel<TestViewState, TestViewEvent>() {

  override fun createInitialState(): TestViewState =
    TestViewState(
      false,
      "",
    )
  
  fun loadData() {
    viewModelScope.launch {
      // Only the boolean changes here; animState is carried over from the previous state.
      updateViewState { oldViewState ->
        TestViewState(true, oldViewState.animState)
      }
      delay(1000)
      updateViewState { oldViewState ->
        TestViewState(false, oldViewState.animState)
      }
      
      // Repeats until viewModelScope is cancelled: one event, then one second with the flag true.
      while (true) {
        withContext(Dispatchers.Main) {
          postSingleViewEvent(TestViewEvent)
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
