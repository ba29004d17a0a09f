/*
 * Exposes state as flows and takes suspend-style replay and update calls, each with a Function2
 * and a continuation.
 */
package com.walletconnect;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface StateHolder {

    Object replay(Function2 function2, CoroutineContinuation coroutineContinuation);

    StateFlow getFlow();

    Object update(Function2 function2, CoroutineContinuation coroutineContinuation);

    Flow getState();

}
