package com.walletconnect

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.ContainerHost

/**
 * A ViewModel that owns an Orbit container of STATE and SIDE_EFFECT; each subclass builds its
 * container with container(initialState).
 */
abstract class BaseViewModel<STATE : Any, SIDE_EFFECT : Any> : ViewModel(), ContainerHost<STATE, SIDE_EFFECT>
