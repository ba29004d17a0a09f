// Stands in for part of img.ly's editor SDK, written from its caller LoadStateCallbacks: the registered calls of that table, by number.
package com.walletconnect;

/**
 * LoadStateCallbacks (a new source's info, a tool entered or left; its delayed call is kind 0 of
 * the time-out queue) belongs to a class that is not in this build, so its calls (0 to 4) have no
 * target here.
 */
public final class StateEventCall implements CallHandler {
    public final int callIndex;

    public StateEventCall(int callIndex) {
        this.callIndex = callIndex;
    }

    @Override // com.walletconnect.CallHandler
    public final void invoke(StateProvider state, Object target, boolean isInitCall) {
        throw new IllegalStateException("call " + this.callIndex + " has no target class in this build");
    }
}
