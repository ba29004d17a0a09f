/*
 * Edits the text and colour of a text design layer and turns the input into layer settings when
 * the panel closes. onAttached loads either the selected TextDesignLayerSettings (colour from
 * u0(), text from z0()) or the default colour from UiStateTextDesign. It then fills the colour
 * list and starts listening for layout passes. While the panel is open, onGlobalLayout keeps the
 * action bar, colour list and content within the visible rect from dq1.C, and sizes the input to
 * as many lines as fit. onBeforeDetach stops that listening, hides the keyboard and stores the
 * colour as the default. Unless the close came from the user, it also updates the existing layer,
 * creates a new one, or removes the layer when the text is blank.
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.walletconnect.au8;
import com.walletconnect.dq1;
import com.walletconnect.ky9;
import com.walletconnect.o75;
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
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class LegacyTextDesignToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener,
    TextView.OnEditorActionListener
{
  public final UiConfigTextDesign uiConfig;
  public final LayerListSettings layerListSettings;
  public RecyclerView colorList;
  public EditText textInput;
  public View rootView;
  public View panelView;
  /**
   * Looked up from the root view on attach. onGlobalLayout skips repositioning while either this
   * or contentView is null.
   */
  public View actionBar = null;
  public View contentView = null;

  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter colorAdapter;
  /**
   * Set from the layer or the UI state on attach, changed through the colour list, and passed to
   * B0 when the text is committed.
   */
  public int selectedColor = 0;
  public au8 textMeasurer;
  /**
   * A non-empty value overrides the layer's text on the next attach, and onDetached empties it
   * again.
   */
  public String savedText = "";
  /**
   * Null when the panel opened without a text design layer selected, which makes onBeforeDetach
   * create a new layer.
   */
  public TextDesignLayerSettings textDesignSettings;

  @Keep
  public LegacyTextDesignToolPanel(@NonNull StateHandler stateHandler)
  {
    super(stateHandler);
    uiConfig = stateHandler.getStateModel(UiConfigTextDesign.class);
    layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
  }

  @Override
  public final int getLayoutResource()
  {
    return R.layout.imgly_panel_tool_text_design;
  }

  /**
   * Removes the listener first, so enabling twice never registers it twice. Disabling also puts
   * the input and action bar back at translation 0. Does nothing before onAttached sets panelView.
   */
  public final void setKeyboardListening(boolean enable)
  {
    if(panelView != null)
    {
      panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      if(enable)
      {
        panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }
      else
      {
        textInput.setTranslationY(0);
        if(actionBar != null)
        {
          actionBar.setTranslationY(0);
        }
      }
    }
  }


  @Override
  public final void onAttached(Context context, View panelView)
  {
    this.panelView = panelView;
    actionBar = panelView.getRootView().findViewById(R.id.imglyActionBar);
    textInput = (EditText) panelView.findViewById(R.id.textInputField);
    rootView = panelView.findViewById(R.id.rootView);
    colorList = (RecyclerView) panelView.findViewById(R.id.rv_text_colors);
    contentView = panelView.findViewById(R.id.contentView);

    // Starts as a multi-line input of 5 lines, which onGlobalLayout later changes. The xt8 filter
    // applies to every edit, and editor actions come back to this panel.
    textInput.setSingleLine(false);
    textInput.setLines(5);
    textInput.setFilters(new InputFilter[]{new xt8()});
    textInput.setOnEditorActionListener(this);

    String initialText = "";
    AbsLayerSettings settings = layerListSettings.getSelectedLayer();
    if(settings instanceof TextDesignLayerSettings)
    {
      textDesignSettings = (TextDesignLayerSettings) settings;
      selectedColor = textDesignSettings.u0();
      initialText = textDesignSettings.z0();
    }
    else
    {
      textDesignSettings = null;
      selectedColor = getStateHandler().getStateModel(UiStateTextDesign.class).x();
    }

    // Text set before the attach takes precedence over the layer's text.
    if(!savedText.isEmpty())
    {
      initialText = savedText;
    }
    textInput.setText(initialText);


    // Puts the cursor at the end of the text.
    textInput.setSelection(textInput.getText().length());

    setKeyboardListening(true);


    // textMeasurer's b field takes the input's typeface and size, so the font metrics read in
    // onGlobalLayout match the input's line height.
    textMeasurer = new au8();
    textMeasurer.b.setTypeface(textInput.getTypeface());
    textMeasurer.b.setTextSize(textInput.getTextSize());


    colorAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();


    colorAdapter.x(uiConfig.H(), true);
    // Selects the first colour item whose l().a() equals selectedColor and scrolls to it. If none
    // matches, nothing is selected.
    for (ColorItem item : (DataSourceArrayList<ColorItem>) uiConfig.H())
    {
      if(item.l().a() == selectedColor)
      {
        colorAdapter.y(item);
        colorList.smoothScrollToPosition(colorAdapter.t(item));
        break;
      }
    }

    colorList.setAdapter(colorAdapter);
    // The click listener is set after the adapter is attached to the list.
    colorAdapter.k = new o75(this, 0);
  }

  @Override
  public final int onBeforeDetach(View panelView, boolean fromUser)
  {
    // The base result is not used; this override returns 300 in every case.
    super.onBeforeDetach(panelView, fromUser);

    // A close from the user drops the selection and skips the text commit below.
    if(fromUser)
    {
      layerListSettings.setSelected(null);
    }

    // Slides the content from its current offset down to its measured height over 300 ms, the same
    // length as the returned value.
    if(rootView != null)
    {
      AnimatorSet animatorSet;
      animatorSet = new AnimatorSet();
      animatorSet.playTogether(
          ObjectAnimator.ofFloat(
              rootView,
              "translationY",
              rootView.getTranslationY(),
              rootView.getMeasuredHeight()));
      animatorSet.addListener(new LayerTypeAnimatorListener(panelView, new View[0]));
      animatorSet.setDuration(300);
      animatorSet.start();
    }

    setKeyboardListening(false);
    toggleSoftKeyboard(false);
    final StateHandler stateHandler = getStateHandler();
    UiStateTextDesign uiStateTextDesign = stateHandler.getStateModel(
            UiStateTextDesign.class);
    // Stored as the default even on a close from the user, so the next new text starts with this
    // colour.
    uiStateTextDesign.setDefaultTextColor(selectedColor);

    if(!fromUser && textInput != null)
    {
      String text = textInput.getText().toString().trim();
      final int font = selectedColor;
      // Text is trimmed. For example, "  hi " is stored as "hi", and input of only spaces counts
      // as empty.
      if(!text.trim().isEmpty())
      {
        // No layer was selected on attach, so a new TextDesignLayerSettings is created from the
        // TextDesign asset named by uiState.v().
        if(textDesignSettings == null)
        {
          UiStateTextDesign uiState = stateHandler.getStateModel(UiStateTextDesign.class);
          AssetConfig assetConfig = stateHandler.getStateModel(AssetConfig.class);
          Object asset = assetConfig.requireAsset(
              TextDesign.class,
              uiState.v());
          TextDesignLayerSettings settings = (TextDesignLayerSettings) StateHandler.createLayerSettings(
              stateHandler.b,
              TextDesignLayerSettings.class,
              new Object[]{asset});

          settings.F0(text);
          settings.B0(font);
          CanvasSettings canvasSettings = stateHandler.getStateModel(CanvasSettings.class);
          // Both branches add the new layer. When canvasSettings.H() is false, saveEndState
          // follows; otherwise the new layer is also selected.
          if(!canvasSettings.H())
          {
            layerListSettings.addLayer(settings);
            saveEndState();
          }
          else
          {
            layerListSettings.addLayer(settings);
            layerListSettings.setSelected(settings);

          }
        }
        else
        {
          // The existing layer gets its text and colour replaced in place and is selected again.
          textDesignSettings.F0(text);
          textDesignSettings.B0(font);
          layerListSettings.setSelected(textDesignSettings);
        }
      }
      else if(textDesignSettings != null)
      {
        // Blank text on an existing layer removes that layer.
        layerListSettings.removeLayer(textDesignSettings);
      }
    }
    return (int) 300;
  }

  @Override
  public final void onDetached()
  {
    // The input was committed or discarded in onBeforeDetach, so no text carries over
    savedText = "";
    // Resets the action bar that onGlobalLayout may have moved up; each lookup step allows for a
    // null view.
    final View rootView = this.panelView;
    View rootParentView = rootView != null ? rootView.getRootView() : null;
    View actionBar = rootParentView != null ? rootParentView.findViewById(R.id.imglyActionBar) : null;
    if(actionBar != null)
    {
      actionBar.setTranslationY(0);
    }
  }

  @Override
  public final void onGlobalLayout()
  {

    if(panelView != null)
    {
      Rect visibleCanvasRect = dq1.C(panelView.getRootView());
      int[] coords = new int[2];
      panelView.getLocationOnScreen(coords);
      if(coords[1] < visibleCanvasRect.top)
      {
        coords[1] += visibleCanvasRect.top;
      }

      if(textInput != null && actionBar != null && contentView != null)
      {
        // The content height becomes the visible height minus the action bar. For example, a 1200
        // px visible rect and a 150 px bar give 1050 px.
        contentView.getLayoutParams().height =
            (int) (visibleCanvasRect.height()
                - actionBar.getHeight());
        contentView.invalidate();


        float actionBarTopY = dq1.A(actionBar);
        float actionBarBottomY = actionBarTopY
            + actionBar.getHeight();

        // The bar moves up only by how far its bottom passes the visible bottom. For example, a
        // bottom at 1900 and a visible bottom at 1400 give a translation of -500, and a bar
        // already inside stays at 0.
        float move = actionBarBottomY - visibleCanvasRect.bottom;

        actionBar.setTranslationY(-Math.max(0, move));
        // The visible rect and the bar's translated top and bottom are passed to txb.b; the colour
        // list gets the same treatment below.
        txb.b(
            visibleCanvasRect,
            actionBarTopY + actionBar.getTranslationY(),
            actionBarBottomY + actionBar.getTranslationY()
        );

        float colorBarTopY = dq1.A(colorList);
        float colorBarBottomY = colorBarTopY
            + colorList.getHeight();

        move = colorBarBottomY - visibleCanvasRect.bottom;
        colorList.setTranslationY(-Math.max(0, move));

        txb.b(
            visibleCanvasRect,
            colorBarTopY + colorList.getTranslationY(),
            colorBarBottomY + colorList.getTranslationY()
        );

        float inputTopY = dq1.A(contentView);

        // Only when the action bar starts in the top half of the visible area is the content
        // pushed down. The push is the overlap of the bar's bottom and the content's top, never
        // upward.
        if(actionBarTopY < visibleCanvasRect.centerY())
        {
          move = Math.max(0, actionBarBottomY - inputTopY);
          contentView.setTranslationY(move);

        }

        // Fit as many text lines as the visible height allows
        float minDif = visibleCanvasRect.height()
            - actionBar.getHeight();

        // Font metrics are computed once and cached in textMeasurer.c for later layout passes.
        Paint.FontMetrics fontMetrics = textMeasurer.c;
        if(fontMetrics == null)
        {
          fontMetrics = textMeasurer.b.getFontMetrics();
          textMeasurer.c = fontMetrics;
        }

        // The line height is bottom minus ascent, since ascent is negative. For example, 1050 px
        // available with a 42 px line fits 25 lines, and at least one line is always kept.
        int lines = Math.max(1, (int) (minDif / (fontMetrics.bottom - fontMetrics.ascent)));

        // Lines are only reset when the count changes, so repeated layout passes don't apply the
        // same value again.
        if(lines != textInput.getMaxLines())
        {
          textInput.setMinLines(lines);
          textInput.setMaxLines(lines);
        }
      }

      ly.img.android.pesdk.backend.model.chunk.a.c(visibleCanvasRect);
    }

  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    // Any editor action calls UiStateMenu.B(false) and is reported as handled.
    UiStateMenu uiStateMenu = getStateHandler().getStateModel(UiStateMenu.class);
    uiStateMenu.B(false);
    return true;
  }

  public final void toggleSoftKeyboard(boolean show)
  {
    if(textInput != null)
    {
      // The input method service comes from ky9.a. Showing requests focus first; hiding uses the
      // input's window token.
      InputMethodManager imm = (InputMethodManager) ky9.a(Context.INPUT_METHOD_SERVICE);
      if(show)
      {
        textInput.requestFocusFromTouch();
        imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
      }
      else
      {
        imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
      }
    }
  }

  @Override
  public final Animator createExitAnimator(View view)
  {
    // Fades the given view out and slides it down by its own height over 300 ms.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(
            view,
            "alpha",
            1f,
            0f),
        ObjectAnimator.ofFloat(
            view,
            "translationY",
            0,
            view.getHeight())
    );
    animatorSet.addListener(new LayerTypeAnimatorListener(view, new View[0]));
    animatorSet.setDuration(300);

    return animatorSet;
  }

  @Override
  public final Animator createShowAnimator(final View view)
  {
    AnimatorSet animatorSet;
    animatorSet = new AnimatorSet();
    // Animates rootView rather than the view passed in, fading it in and sliding it up from its
    // height. A p75 listener bound to this panel is added as well.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(
            rootView,
            "alpha",
            0f,
            1f),
        ObjectAnimator.ofFloat(
            rootView,
            "translationY",
            rootView.getHeight(),
            0));
    animatorSet.addListener(new LayerTypeAnimatorListener(rootView, new View[0]));
    animatorSet.setDuration(300);
    animatorSet.addListener(new p75(this, 0));

    return animatorSet;
  }
}
