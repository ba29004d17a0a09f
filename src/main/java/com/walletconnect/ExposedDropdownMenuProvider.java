/*
 * End-icon handler for an exposed dropdown menu in a TextInputLayout. It requires an
 * AutoCompleteTextView, toggles its popup in response to the end icon, touches and accessibility
 * events, and animates between open and closed. setUp must run first, because it creates both
 * animators and the AccessibilityManager that refresh, onEditTextAttached and
 * onPopulateAccessibilityEvent dereference. dropdownOpen, pendingDismiss and lastTouchTime are
 * shared by the listeners and updateDropdownState, which skips one toggle when pendingDismiss was
 * set less than 300 ms earlier.
 */
package com.walletconnect;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import io.vallazo.R;

import java.util.WeakHashMap;

public final class ExposedDropdownMenuProvider extends EndIconHandler {
   public final OnClickDispatcher clickListener;
   public final ListenerDispatcher endIconListener;
   public final int openDuration;
   public final TimeInterpolator interpolator;
   public final int closeDuration;
   public final FocusChangeDispatcher focusListener;
   public AccessibilityManager accessibilityManager;
   public AutoCompleteTextView autoCompleteTextView;
   public boolean dropdownEnabled;
   public boolean dropdownOpen;
   public ValueAnimator openAnimator;
   public ValueAnimator closeAnimator;
   /**
    * Set when an accessibility event toggles the dropdown. The next updateDropdownState call
    * within 300 ms consumes the flag instead of toggling again.
    */
   public boolean pendingDismiss;
   /**
    * Starts at Long.MAX_VALUE, which makes elapsed negative in updateDropdownState and so counts
    * as stale.
    */
   public long lastTouchTime;

   public ExposedDropdownMenuProvider(EndIconContainer host) {
      super(host);
      // Each dispatcher gets this handler and a selector number. The getters below return them as
      // the focus, click and accessibility-state listeners.
      this.clickListener = new OnClickDispatcher(this, 6);
      this.focusListener = new FocusChangeDispatcher(this, 1);
      this.endIconListener = new ListenerDispatcher(this, 19);
      this.lastTouchTime = Long.MAX_VALUE;
      // Both durations read the theme's motionDurationShort3 attribute, with 67 and 50 passed as
      // defaults. They are used as milliseconds by the animators in setUp.
      this.openDuration = ColorMatrixUtils.resolveDuration(R.attr.motionDurationShort3, host.getContext(), 67);
      this.closeDuration = ColorMatrixUtils.resolveDuration(R.attr.motionDurationShort3, host.getContext(), 50);
      this.interpolator = ColorMatrixUtils.resolveInterpolator(host.getContext(), R.attr.motionEasingLinearInterpolator, AnimationInterpolators.LINEAR);
   }

   @Override
   public final void refresh() {
      // When touch exploration is on, an editable field (input type not 0) whose end icon lacks
      // focus has its popup closed. After that, a runnable is always posted to the field's queue.
      if (this.accessibilityManager.isTouchExplorationEnabled() && this.autoCompleteTextView.getInputType() != 0 && !this.endIconView.hasFocus()) {
         this.autoCompleteTextView.dismissDropDown();
      }

      this.autoCompleteTextView.post(new DispatchRunnable(this, 28));
   }

   @Override
   public final int getContentDescriptionRes() {
      return R.string.exposed_dropdown_menu_content_description;
   }

   @Override
   public final int getIconRes() {
      return R.drawable.mtrl_dropdown_arrow;
   }

   @Override
   public final View.OnFocusChangeListener getFocusChangeListener() {
      return this.focusListener;
   }

   @Override
   public final View.OnClickListener getClickListener() {
      return this.clickListener;
   }

   @Override
   public final AccessibilityStateListener getAccessibilityStateListener() {
      return this.endIconListener;
   }

   @Override
   public final boolean isModeSupported(int editTextType) {
      // Any edit-text type other than 0 supports this mode.
      return editTextType != 0;
   }

   @Override
   public final boolean isIconActivatable() {
      return this.dropdownEnabled;
   }

   @Override
   public final boolean isIconActivated() {
      return this.dropdownOpen;
   }

   @Override
   public final void onEditTextAttached(EditText editText) {
      // Any other EditText fails at once, because the popup calls used elsewhere exist only on
      // AutoCompleteTextView.
      if (!(editText instanceof AutoCompleteTextView)) {
         throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
      } else {
         this.autoCompleteTextView = (AutoCompleteTextView)editText;
         this.autoCompleteTextView.setOnTouchListener(new ViewTouchListener(this, 0));
         this.autoCompleteTextView.setOnDismissListener(new DismissListener(this));
         this.autoCompleteTextView.setThreshold(0);
         TextInputLayout textInputLayout = this.textInputLayout;
         textInputLayout.setErrorIconDrawable(null);
         boolean makeIconImportant;
         // A non-editable field (input type 0) under touch exploration gets importance 2,
         // View.IMPORTANT_FOR_ACCESSIBILITY_NO, on its end icon, which hides the icon from
         // accessibility services. This step needs accessibilityManager, which setUp assigns.
         if (editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
            makeIconImportant = true;
         } else {
            makeIconImportant = false;
         }

         if (makeIconImportant) {
            WeakHashMap views = ViewCompatState.views;
            ViewAccessibilityHelper.setImportantForAccessibility(this.endIconView, 2);
         }

         textInputLayout.setEndIconVisible(true);
      }
   }

   @Override
   public final void onInitializeNodeInfo(NodeInfoWrapper info) {
      boolean noInputType;
      // Input type 0 is InputType.TYPE_NULL, meaning the field is not editable, so it is announced
      // as a Spinner.
      if (this.autoCompleteTextView.getInputType() == 0) {
         noInputType = true;
      } else {
         noInputType = false;
      }

      if (noInputType) {
         info.setClassName(Spinner.class.getName());
      }

      AccessibilityNodeInfo nodeInfo = info.info;
      // Any hint text that is showing is removed from the node info.
      if (nodeInfo.isShowingHintText()) {
         nodeInfo.setHintText(null);
      }

   }

   @Override
   public final void onPopulateAccessibilityEvent(AccessibilityEvent event) {
      if (this.accessibilityManager.isEnabled()) {
         boolean noInputType = this.autoCompleteTextView.getInputType() == 0;
         if (noInputType) {
            boolean focusedWhileClosed;
            // 32768 is TYPE_VIEW_ACCESSIBILITY_FOCUSED. Focus that arrives while dropdownOpen is
            // true but no popup is showing counts as a toggle trigger.
            if (event.getEventType() == 32768 && this.dropdownOpen && !this.autoCompleteTextView.isPopupShowing()) {
               focusedWhileClosed = true;
            } else {
               focusedWhileClosed = false;
            }

            // Type 1 is TYPE_VIEW_CLICKED. After the toggle, pendingDismiss and lastTouchTime are
            // set, so another updateDropdownState call within 300 ms is absorbed instead of
            // flipping the state back.
            if (event.getEventType() == 1 || focusedWhileClosed) {
               this.updateDropdownState();
               this.pendingDismiss = true;
               this.lastTouchTime = System.currentTimeMillis();
            }
         }

      }
   }

   @Override
   public final void setUp() {
      // The open animator runs from 0 to 1 over openDuration, and the close animator runs from 1
      // to 0 over closeDuration. Both share the interpolator and an update dispatcher, and only
      // the close animator gets an extra animator listener.
      ValueAnimator openAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      TimeInterpolator sharedInterpolator = this.interpolator;
      openAnim.setInterpolator(sharedInterpolator);
      openAnim.setDuration((long)this.openDuration);
      openAnim.addUpdateListener(new AnimatorUpdateDispatcher2(this, 2));
      this.openAnimator = openAnim;
      ValueAnimator closeAnim = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
      closeAnim.setInterpolator(sharedInterpolator);
      closeAnim.setDuration((long)this.closeDuration);
      closeAnim.addUpdateListener(new AnimatorUpdateDispatcher2(this, 2));
      this.closeAnimator = closeAnim;
      closeAnim.addListener(new AnimatorListenerDispatcher(this, 9));
      // Assigned here, so refresh and the accessibility paths must not run before setUp.
      this.accessibilityManager = (AccessibilityManager)this.context.getSystemService("accessibility");
   }

   @Override
   public final void tearDown() {
      // The field is null when no edit text was attached, and then there are no listeners to
      // detach.
      if (this.autoCompleteTextView != null) {
         this.autoCompleteTextView.setOnTouchListener(null);
         this.autoCompleteTextView.setOnDismissListener(null);
      }

   }

   public final void setDropdownOpen(boolean dropdownOpen) {
      // Passing the current state is a no-op, so repeated calls do not restart the animators.
      if (this.dropdownOpen != dropdownOpen) {
         this.dropdownOpen = dropdownOpen;
         ValueAnimator animator = this.openAnimator;
         animator.cancel();
         animator = this.closeAnimator;
         animator.start();
      }

   }

   public final void updateDropdownState() {
      // Does nothing until onEditTextAttached has stored the field.
      if (this.autoCompleteTextView == null) {
      } else {
         // A touch older than 300 ms (or from the future) no longer suppresses the toggle.
         long elapsed = System.currentTimeMillis() - this.lastTouchTime;
         // For example, an elapsed time of 120 ms keeps a set pendingDismiss, while 450 ms clears
         // it. The initial Long.MAX_VALUE gives a negative elapsed time, which also clears it.
         boolean stale = elapsed < 0L || elapsed > 300L;
         if (stale) {
            this.pendingDismiss = false;
         }

         // With no fresh pending flag, the state flips and the popup is shown or hidden to match.
         // A fresh flag is consumed once and the toggle is skipped.
         if (!this.pendingDismiss) {
            this.setDropdownOpen(!this.dropdownOpen);
            if (this.dropdownOpen) {
               this.autoCompleteTextView.requestFocus();
               this.autoCompleteTextView.showDropDown();
            } else {
               this.autoCompleteTextView.dismissDropDown();
            }
         } else {
            this.pendingDismiss = false;
         }

      }
   }
}
