// Stands in for part of img.ly's editor SDK, written from its caller ThreadCallRegistry: the registered calls of that table, by number.
package com.walletconnect;

/**
 * ThreadCallRegistry (the image flipped, the preview's transformation changed) belongs to a class
 * that is not in this build, so its calls (22 to 24) have no target here.
 */
public final class IntTask implements CallHandler {
    public final int callIndex;

    public IntTask(int callIndex) {
        this.callIndex = callIndex;
    }

    @Override // com.walletconnect.CallHandler
    public final void invoke(StateProvider state, Object target, boolean isInitCall) {
        throw new IllegalStateException("call " + this.callIndex + " has no target class in this build");
    }
}
