/*
 * Abstract base that implements kotlinx FlowCollector with no members, so subclasses supply emit.
 */
package com.walletconnect;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class BaseFlowCollector implements FlowCollector {
}
