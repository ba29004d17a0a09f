/*
 * Base view model that hosts an Orbit container holding the view state and a stream of one-off
 * view events. The container is built on first access from the subclass's initial state, and
 * errors thrown inside intents are logged through Timber. The suspend helpers wrap intent or
 * blockingIntent and resume the caller only after the reduction or event post has run inside the
 * container.
 */
package io.vallazo.base.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.blockingIntent
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

abstract class MviViewModel<ViewState : Any, SingleViewEvent : Any> : ViewModel(), ContainerHost<ViewState, SingleViewEvent> {

    abstract fun createInitialState(): ViewState

    /**
     * Lazy so createInitialState, an abstract member, is not called from the base constructor
     * before subclass fields are initialized.
     */
    private val containerLazy: Lazy<Container<ViewState, SingleViewEvent>> = lazy {
        container(
                initialState = createInitialState(),
                buildSettings = {
                    exceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
                }
        )
    }

    final override val container: Container<ViewState, SingleViewEvent>
        get() = containerLazy.value

    /**
     * Read straight from the state flow, so intents still pending are not reflected yet.
     */
    val currentState: ViewState
        get() = container.stateFlow.value

    // Each helper suspends the caller until the launched intent has finished its work.
    suspend fun updateViewState(stateReducer: (viewState: ViewState) -> ViewState) {
        suspendCoroutine<Unit> { continuation ->
            intent {
                reduce {
                    stateReducer(state)
                }
                // Resumes after reduce has applied the new state.
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Same as updateViewState, but it goes through Orbit's blockingIntent instead of the regular
     * intent.
     */
    suspend fun modifyViewState(stateReducer: (viewState: ViewState) -> ViewState) {
        suspendCoroutine<Unit> { continuation ->
            blockingIntent {
                reduce {
                    stateReducer(state)
                }
                continuation.resume(Unit)
            }
        }
    }

    suspend fun postSingleViewEvent(event: SingleViewEvent) {
        suspendCoroutine<Unit> { continuation ->
            intent {
                postSideEffect(event)
                continuation.resume(Unit)
            }
        }
    }

}
