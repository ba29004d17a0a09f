/*
 * Wraps an animation state so that disposing the handle calls g() on it.
 */
package com.walletconnect;

public final class DisposableAnimationHandle implements Disposable {
    public final androidx.compose.animation.core.f animationState;
    public final int variant;

    public DisposableAnimationHandle(androidx.compose.animation.core.f animationState, int variant) {
        this.variant = variant;
        this.animationState = animationState;
    }

    @Override
    public final void dispose() {
        int variant = this.variant;
        // Both branches make the same g() call, so variant does not change what dispose does.
        switch (variant) {
            case 0:
                this.animationState.g();
                break;
            default:
                this.animationState.g();
                break;
        }
    }
}
