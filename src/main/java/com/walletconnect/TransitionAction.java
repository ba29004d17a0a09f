/*
 * One transition listener whose kind picks what happens when a transition ends. Kind 0 resets the
 * target view's transition alpha to 1. Kind 1 removes the finished transition from the list stored
 * in the target map under the record's key. Any other kind tells the target transition that a
 * child has ended. Each branch then removes this listener, so it acts once per registration.
 */
package com.walletconnect;

import android.view.View;

import java.util.ArrayList;

public final class TransitionAction extends TransitionParent {
    public final int kind;
    public final Object data;
    public final Object target;

    public TransitionAction(int kind, Object data, Object target) {
        this.kind = kind;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void onTransitionEnd(TransitionBase ai) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                View view = (View) target;
                ViewAlphaImpl impl = ViewAlphaHelper.IMPL;
                impl.setTransitionAlpha(view, 1.0F);
                ai.removeListener(this);
                return;
            case 1:
                ((ArrayList) ((ArrayMapBase) target).getOrDefault(((TransitionRecord) this.data).key, (Object) null)).remove(ai);
                ai.removeListener(this);
                return;
            default:
                ((TransitionBase) target).childTransitionEnded();
                ai.removeListener(this);
                return;
        }
    }
}
