/*
 * Text design editing panel. On attach it fills a multi-line EditText with the selected
 * TextDesignLayerSettings text, or with pendingText when that is non-empty. It registers itself as
 * a global layout listener and sets up an au8 paint with the field's typeface and size. On each
 * layout pass, onGlobalLayout lifts the action bar inside the rect from dq1.C, pushes the content
 * below the bar and sizes the field's line count to the space left. onBeforeDetach slides the
 * panel out, unregisters the listener, hides the keyboard and, unless detaching immediately,
 * commits the trimmed text into a new or existing layer or removes an emptied one.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.au8;
import com.walletconnect.dq1;
import com.walletconnect.ky9;
import com.walletconnect.p75;
import com.walletconnect.LayerTypeAnimatorListener;
import com.walletconnect.txb;
import com.walletconnect.xt8;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;

/**
 * This is the text-design-tool UI with an {@link android.widget.EditText} for the text of the layer.
 * Has an {@link TextView.OnEditorActionListener} to leave the tool, if you press enter.
 */
public class TextDesignToolPanel extends AbstractToolPanel
    implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
  // Text/Font theme
  public final UiStateTextDesign textDesignState;
  // For adding, selecting and removing layers
  public final LayerListSettings layerList;
  /**
   * Found in onAttached; toggleKeyboard and onBeforeDetach's text commit check it for null before
   * use.
   */
  public EditText textInputField;
  // The selected text design layer, if there is one
  public TextDesignLayerSettings textLayerSettings;
  /**
   * Created in onAttached; its b gets the field's typeface and text size, and onGlobalLayout
   * caches b's font metrics in its c.
   */
  public au8 textPaintHelper;
  /**
   * Root passed to onAttached; while it is null, updateKeyboardLayout and onGlobalLayout do
   * nothing.
   */
  public View attachedView;
  /**
   * Looked up from the window's root view rather than this panel's root, so it can lie outside the
   * panel's own layout; it may be null.
   */
  public View actionBar = null;
  public View contentView = null;
  /**
   * Text that wins over the layer's own text on attach if it is not empty. Nothing carries over
   * from a detach.
   */
  public String pendingText = "";
  public View panelRoot;

  @Keep
  public TextDesignToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    UiConfigTextDesign textDesignConfig = (UiConfigTextDesign) stateHandler.getSettingsModel(UiConfigTextDesign.class);
    textDesignState = (UiStateTextDesign) stateHandler.getSettingsModel(UiStateTextDesign.class);
    layerList = (LayerListSettings) stateHandler.getSettingsModel(LayerListSettings.class);
  }

  @NonNull
  @Override
  public final Animator createExitAnimator(@NonNull View root) {
    // Fades the whole root out and slides it down by its height over 300 ms.
    AnimatorSet animatorSet = new AnimatorSet();

    animatorSet.playTogether(
        ObjectAnimator.ofFloat(root, "alpha", 1, 0),
        ObjectAnimator.ofFloat(root, "translationY", 0, root.getHeight())
    );

    animatorSet.addListener(new LayerTypeAnimatorListener(root, new View[0]));

    animatorSet.setDuration(300);

    return animatorSet;
  }

  @NonNull
  @Override
  public final Animator createShowAnimator(@NonNull View root) {
    // Animates panelRoot, not the root argument, so it relies on onAttached having found
    // R.id.rootView. The panel fades in and slides up from its own height over 300 ms, and a p75
    // built with this and 2 is added as a second listener.
    AnimatorSet animatorSet = new AnimatorSet();

    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelRoot, "alpha", 0, 1),
        ObjectAnimator.ofFloat(panelRoot, "translationY", panelRoot.getHeight(), 0)
    );

    animatorSet.addListener(new LayerTypeAnimatorListener(panelRoot, new View[0]));

    animatorSet.setDuration(300);

    animatorSet.addListener(new p75(this, 2));
    return animatorSet;
  }

  /**
   * Removing before adding keeps at most one registration of this listener, however often true is
   * passed. With false it also sets the translationY of the field and the action bar back to 0.
   */
  public final void updateKeyboardLayout(boolean attach) {
    if (attachedView != null) {
      attachedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      if (attach) {
        attachedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      } else {
        textInputField.setTranslationY(0);
        if (actionBar != null) {
          actionBar.setTranslationY(0);
        }
      }
    }
  }

  @Override
  public final int getLayoutResource() {
    return R.layout.imgly_panel_tool_text_design;
  }

  /**
   * Gets the InputMethodManager through ky9.a. Showing first requests focus from touch so the soft
   * input is shown for this field; hiding uses the field's window token.
   */
  public final void toggleKeyboard(boolean show) {
    if (textInputField != null) {
      InputMethodManager imm
          = (InputMethodManager) ky9.a(Context.INPUT_METHOD_SERVICE);
      if (show) {
        textInputField.requestFocusFromTouch();
        imm.showSoftInput(textInputField, InputMethodManager.SHOW_IMPLICIT);
      } else {
        imm.hideSoftInputFromWindow(textInputField.getWindowToken(), 0);
      }
    }
  }

  @Override
  public final void onAttached(@NonNull Context context, @NonNull View root) {
    // Stored first, because updateKeyboardLayout(true) below only registers the listener when
    // attachedView is set.
    attachedView = root;

    actionBar = attachedView.getRootView().findViewById(R.id.imglyActionBar);
    textInputField = root.findViewById(R.id.textInputField);
    panelRoot = root.findViewById(R.id.rootView);
    contentView = root.findViewById(R.id.contentView);

    // Starts at five lines; onGlobalLayout later sets both min and max lines to the count that
    // fits the available height.
    textInputField.setSingleLine(false);
    textInputField.setLines(5);
    InputFilter[] filterArray = new InputFilter[1];
    // setFilters replaces any filters set in the layout, so xt8 is the field's only input filter.
    filterArray[0] = new xt8();
    textInputField.setFilters(filterArray);
    // Editor actions from the field, such as enter, go to onEditorAction.
    textInputField.setOnEditorActionListener(this);

    // Load text from layer
    String setText = "";
    AbsLayerSettings stateModel = layerList.getSelectedLayer();

    // Reset on every attach, so a layer from an earlier attach is never edited when the current
    // selection is not a text design layer.
    textLayerSettings = null;
    if (stateModel instanceof TextDesignLayerSettings) {
      textLayerSettings = (TextDesignLayerSettings) stateModel;
      setText = textLayerSettings.z0();
    }

    if (!pendingText.isEmpty()) {
      setText = pendingText;
    }
    textInputField.setText(setText);
    // Puts the cursor at the end; for text "Hello" the selection is 5.
    textInputField.setSelection(textInputField.getText().length());

    updateKeyboardLayout(true);

    textPaintHelper = new au8();
    textPaintHelper.b.setTypeface(textInputField.getTypeface());
    textPaintHelper.b.setTextSize(textInputField.getTextSize());
  }

  @Override
  public final int onBeforeDetach(@NonNull View root, boolean imidiatly) {
    // The parent's delay is discarded; this method returns 300, which matches the slide-out
    // duration below.
    super.onBeforeDetach(root, imidiatly);
    if (panelRoot != null) {
      // Slides panelRoot from its current translation down by its measured height.
      AnimatorSet animatorSet = new AnimatorSet();

      animatorSet.playTogether(
          ObjectAnimator.ofFloat(panelRoot, "translationY", panelRoot.getTranslationY(), panelRoot.getMeasuredHeight())
      );

      animatorSet.addListener(new LayerTypeAnimatorListener(root, new View[0]));
      animatorSet.setDuration(300);
      animatorSet.start();
    }

    // The listener is removed and the keyboard hidden on every detach, immediate or not.
    updateKeyboardLayout(false);
    toggleKeyboard(false);

    // Apply the entered text to the layer
    if (!imidiatly && textInputField != null) {
      // The text is trimmed, so whitespace-only input counts as empty: an existing layer is then
      // removed, and without one nothing happens.
      String newText = textInputField.getText().toString().trim();
      if (!newText.trim().isEmpty()) {
        // No selected text design layer: a new one is created from the TextDesign asset chosen by
        // UiStateTextDesign.v(), then given the text through F0 and the field textDesignState's
        // x() through B0.
        if (textLayerSettings == null) {
          StateHandler stateHandler = getStateHandler();
          UiStateTextDesign textDesignState = (UiStateTextDesign) stateHandler.getStateModel(UiStateTextDesign.class);
          AssetConfig assetConfig = (AssetConfig) stateHandler.getStateModel(AssetConfig.class);
          Object[] args = {assetConfig.requireAsset(TextDesign.class, textDesignState.v())};
          TextDesignLayerSettings layerSettings = (TextDesignLayerSettings) StateHandler.createLayerSettings(
              stateHandler.b,
              TextDesignLayerSettings.class,
              args
          );
          layerSettings.F0(newText);
          layerSettings.B0(this.textDesignState.x());

          CanvasSettings canvasSettings = (CanvasSettings) stateHandler.getStateModel(CanvasSettings.class);
          // When canvasSettings.H() is true, the new layer is added and selected; otherwise it is
          // added and saveEndState is called without selecting it.
          if (canvasSettings.H()) {
            layerList.addLayer(layerSettings);
            layerList.setSelected(layerSettings);
          } else {
            layerList.addLayer(layerSettings);
            saveEndState();
          }
        } else {
          // An existing layer is updated in place through F0 and B0, then selected again.
          textLayerSettings.F0(newText);
          textLayerSettings.B0(textDesignState.x());
          layerList.setSelected(textLayerSettings);
        }
      } else if (textLayerSettings != null) {
        layerList.removeLayer(textLayerSettings);
      }
    }
    return 300;
  }

  @Override
  public final void onDetached() {
    // The input was committed or discarded in onBeforeDetach, so no text carries over
    pendingText = "";
    // The action bar is looked up again from the root view, and the lift that onGlobalLayout gave
    // it is reset; if onAttached never ran, attachedView is null and nothing changes.
    View rootView = attachedView != null
        ? attachedView.getRootView()
        : null;

    View actionbar = rootView != null
        ? rootView.findViewById(R.id.imglyActionBar)
        : null;

    if (actionbar != null) {
      actionbar.setTranslationY(0);
    }
  }

  /**
   * Every editor action calls B(false) on UiStateMenu and returns true, which consumes the event
   * so the EditText skips its default handling.
   */
  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    ((UiStateMenu) getStateHandler().getStateModel(UiStateMenu.class)).B(false);
    return true;
  }

  /**
   * Positions the action bar and the content above the keyboard and sets the maxLines of {@link TextDesignToolPanel#textInputField}
   */
  @Override
  public final void onGlobalLayout() {
    if (attachedView != null) {
      // All the sizing below is measured against the rect that dq1.C returns for the root view.
      Rect rect = dq1.C(attachedView.getRootView());
      int[] out = new int[2];
      attachedView.getLocationOnScreen(out);
      out[1] = out[1] < rect.top ? out[1] + rect.top : out[1];

      if (textInputField != null && actionBar != null && contentView != null) {

        ViewGroup.LayoutParams params1 = contentView.getLayoutParams();
        // The content height is the rect's height minus the action bar's; for example, 1200 - 150
        // = 1050.
        params1.height = rect.height() - actionBar.getHeight();
        contentView.invalidate();

        // top and bottom are the action bar's edges from dq1.A. If bottom runs past rect.bottom,
        // the bar is lifted by that overshoot (bottom 1400 and rect.bottom 1100 lift it by 300),
        // and it is never moved down.
        float top = dq1.A(actionBar);
        float bottom = top + actionBar.getHeight();
        float offset = bottom - (float) rect.bottom;

        actionBar.setTranslationY(-Math.max(0, offset));

        txb.b(rect, top + actionBar.getTranslationY(), bottom + actionBar.getTranslationY());

        float contentTop = dq1.A(contentView);
        // Only when the bar's original top is in the upper half of the rect is the content pushed
        // down, by the amount the bar's bottom overlaps the content's top, never by a negative
        // amount.
        if (top < rect.centerY()) {
          contentView.setTranslationY(Math.max(0, bottom - contentTop));
        }

        // The line count is the available height divided by one line of text (metrics bottom minus
        // ascent), with a minimum of 1; for example, 1050 px at 60 px per line gives 17 lines.
        float sizeLeft = rect.height() - actionBar.getHeight();
        // Font metrics of the paint are cached on first use
        Paint.FontMetrics fontMetrics = textPaintHelper.c;
        if (fontMetrics == null) {
          fontMetrics = textPaintHelper.b.getFontMetrics();
          textPaintHelper.c = fontMetrics;
        }
        float textHeight = fontMetrics.bottom - fontMetrics.ascent;
        final int lines = Math.max(1, (int) (sizeLeft / textHeight));

        // Min and max lines change only when the count differs, so repeated layout callbacks with
        // the same space leave the field alone.
        if (lines != textInputField.getMaxLines()) {
          textInputField.setMinLines(lines);
          textInputField.setMaxLines(lines);
        }
      }

      // Runs whenever attachedView is set, even if the field, action bar or content view was not
      // found.
      ly.img.android.pesdk.backend.model.chunk.a.c(rect);
    }
  }
}
