/*
 * Abstract kotlinx.coroutines FlowCollector that leaves emit to its subclasses.
 */
package com.walletconnect;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class FlowCollectorBase implements FlowCollector {
}
