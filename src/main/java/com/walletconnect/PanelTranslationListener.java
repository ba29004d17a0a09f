/*
 * Animator update listener that moves the panel's panelView vertically to the animator's current
 * value.
 */
package com.walletconnect;

import android.animation.ValueAnimator;

public final class PanelTranslationListener implements ValueAnimator.AnimatorUpdateListener {
   public final AnimatedPanel panel;

   public PanelTranslationListener(AnimatedPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The animator must produce Integer values, such as one built with ofInt; otherwise this
      // cast throws ClassCastException.
      int translation = (Integer) animator.getAnimatedValue();
      PanelCompanion companion = AnimatedPanel.companion;
      this.panel.panelView.setTranslationY(translation);
   }
}
