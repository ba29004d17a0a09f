/*
 * Abstract kotlinx StateFlow base that leaves collecting into a FlowCollector, with a coroutine
 * continuation, to subclasses.
 */
package com.walletconnect;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public abstract class AbstractStateFlow implements StateFlow {
   @Override
   public abstract Object collect(FlowCollector collector, CoroutineContinuation continuation);
}
