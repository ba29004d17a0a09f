/*
 * Lets the user enter a text sticker in a multi-line input field and commits it to the layer list
 * when the panel closes. onAttached looks up the views, loads pending or existing sticker text and
 * registers a global layout listener. That listener keeps the action bar inside the visible window
 * and fits the input's line count to the free height. onBeforeDetach slides the panel out and
 * hides the keyboard. It then updates the selected text layer in place, creates a new layer from
 * the text UI state, or removes the layer when the text is blank. The other methods read the views
 * that onAttached finds, so it must run first.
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

import com.walletconnect.au8;
import com.walletconnect.dq1;
import com.walletconnect.ky9;
import com.walletconnect.p75;
import com.walletconnect.LayerTypeAnimatorListener;
import com.walletconnect.txb;
import kotlin.reflect.KProperty;
import com.walletconnect.xt8;

import io.vallazo.R;

import ly.img.android.pesdk.backend.layer.e;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.FontItem;

public class TextToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

    public final AssetConfig assetConfig;
    public final LayerListSettings layerListSettings;

    public EditText inputField;
    public View panelRootView;
    public View contentView = null;
    public View actionBarView = null;
    public View windowRootView = null;
    public View attachedView;
    public TextStickerConfig stickerConfig;
    /**
     * True only when onAttached found a selected TextLayerSettings with a config; it picks between
     * in-place update and new layer creation on detach, and stays false even after a new config is
     * assigned.
     */
    public boolean hasStickerConfig = false;
    public au8 textMetrics;
    /**
     * Non-empty pending text takes precedence over the sticker's own text on attach; onDetached
     * resets it to empty.
     */
    public String pendingText = "";

    @Keep
    public TextToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        stateHandler.getSettingsModel(UiConfigText.class);
        this.assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
        this.layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    }

    @Override
    public final Animator createShowAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(panelRootView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelRootView, "translationY", panelRootView.getHeight(), 0f)
        );
        set.addListener(new LayerTypeAnimatorListener(panelRootView));
        set.setDuration(300);
        set.addListener(new p75(this, 3));
        return set;
    }

    @Override
    public final Animator createExitAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rootView, "translationY", 0, rootView.getHeight())
        );
        set.addListener(new LayerTypeAnimatorListener(rootView));
        set.setDuration(300);
        return set;
    }

    /**
     * Without an attached view this does nothing; with one, the listener is always removed first,
     * so repeated calls with true never register it twice.
     */
    public final void updateLayoutListener(boolean addListener) {
        if (attachedView != null) {
            attachedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (addListener) {
                attachedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else {
                // Turning the listener off also undoes the offsets that onGlobalLayout applied.
                inputField.setTranslationY(0);
                if (actionBarView != null) {
                    actionBarView.setTranslationY(0);
                }
            }
        }
    }

    @Override
    public final Class[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_text;
    }

    /**
     * Does nothing before onAttached sets inputField. Showing requests focus before asking for the
     * keyboard; hiding uses the field's window token.
     */
    public final void setKeyboardVisible(boolean show) {
        if (inputField != null) {
            InputMethodManager imm = (InputMethodManager) ky9.a(Context.INPUT_METHOD_SERVICE);
            if (show) {
                inputField.requestFocusFromTouch();
                imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onAttached(Context context, View toolView) {
        attachedView = toolView;
        windowRootView = toolView.getRootView();
        // Looked up from the window root, so the action bar is found even outside the tool view's
        // layout.
        actionBarView = windowRootView.findViewById(R.id.imglyActionBar);

        inputField = toolView.findViewById(R.id.textInputField);
        panelRootView = toolView.findViewById(R.id.rootView);
        contentView = toolView.findViewById(R.id.contentView);

        // Restore existing sticker config if present
        AbsLayerSettings currentLayer = layerListSettings.getSelectedLayer();
        // The existing config is used only when the selected layer is a TextLayerSettings; any
        // other layer, or none, leaves stickerConfig null.
        TextLayerSettings textLayerSettings =
                currentLayer instanceof TextLayerSettings ?
                        (TextLayerSettings) currentLayer : null;
        stickerConfig = textLayerSettings != null ? textLayerSettings.u0() : null;
        hasStickerConfig = stickerConfig != null;

        // Load pending text, or the existing sticker text
        String loadText = !pendingText.isEmpty() ? pendingText
                : (stickerConfig != null ? stickerConfig.text : "");
        inputField.setText(loadText);
        inputField.setSingleLine(false);
        inputField.setLines(5);
        // Puts the cursor after the last character.
        inputField.setSelection(inputField.getText().length());

        // Static property table of the layer class; the value itself is unused
        KProperty[] layerProperties = e.L1;

        // Apply input filter
        InputFilter[] filters = new InputFilter[]{new xt8()};
        // Replaces any filters the layout defined.
        inputField.setFilters(filters);
        inputField.setOnEditorActionListener(this);

        updateLayoutListener(true);

        // A fresh metrics holder is made on each attach, so its cached font metrics match the
        // field's current typeface and text size.
        textMetrics = new au8();
        android.graphics.Paint p = textMetrics.b;
        p.setTypeface(inputField.getTypeface());
        p.setTextSize(inputField.getTextSize());
    }

    @Override
    public final int onBeforeDetach(View toolView, boolean killTool) {
        super.onBeforeDetach(toolView, killTool);

        if (panelRootView != null) {
            // Slides the panel from its current offset down by its measured height.
            AnimatorSet animator = new AnimatorSet();

            animator.playTogether(
                    ObjectAnimator.ofFloat(panelRootView,
                            "translationY",
                            panelRootView.getTranslationY(),
                            panelRootView.getMeasuredHeight())
            );

            animator.addListener(new LayerTypeAnimatorListener(toolView));
            animator.setDuration(300);
            animator.start();
        }

        updateLayoutListener(false);
        setKeyboardVisible(false);

        // With killTool set, the input is dropped without touching any layer.
        if (!killTool && inputField != null) {
            // The text is trimmed, so input of only spaces counts as blank and leads to removal of
            // the selected text layer.
            String entryText = inputField.getText().toString().trim();

            // Get the current text layer settings, if any
            AbsLayerSettings currentLayer = layerListSettings.getSelectedLayer();
            TextLayerSettings textLayerSettings =
                    currentLayer instanceof TextLayerSettings ?
                            (TextLayerSettings) currentLayer : null;

            if (!entryText.trim().isEmpty()) {
                if (hasStickerConfig && stickerConfig != null) {
                    // Editing existing sticker, update in place
                    stickerConfig.text = entryText;
                    if (textLayerSettings != null) {
                        textLayerSettings.dispatchEvent("TextLayerSettings.CONFIG", false);
                    }
                } else {
                    StateHandler stateHandler = getStateHandler();
                    UiStateText uiStateText = stateHandler.getStateModel(UiStateText.class);

                    // Resolve font, falling back to the configured default font or the first font item
                    if (uiStateText.k == null) {
                        UiConfigText uiConfigText = uiStateText.q;
                        KProperty[] properties = UiConfigText.J1;
                        ly.img.android.pesdk.backend.model.state.manager.b defaultFontValue = uiConfigText.b1;
                        String defaultFontId = (String) defaultFontValue.b(uiConfigText, properties[8]);
                        if (defaultFontId == null) {
                            String firstFontId = null;
                            AbstractIdItem firstFont = (FontItem) kotlin.collections.CollectionsKt.first(uiConfigText.M());
                            if (firstFont != null) {
                                firstFontId = firstFont.d;
                            }
                            defaultFontValue.e(uiConfigText, properties[8], firstFontId);
                            if (firstFontId == null) {
                                throw new RuntimeException("The UiConfigText.fontList is empty, please provide at minimum one item or set UiConfigText.setDefaultFont(String id)");
                            }
                            defaultFontId = firstFontId;
                        }
                        uiStateText.k = defaultFontId;
                    }
                    String fontId = uiStateText.k;
                    FontAsset font =
                            (FontAsset) assetConfig.requireAsset(FontAsset.class, fontId);

                    // Color, background color and alignment are each taken from the config only
                    // when the text state has none yet, and are stored there for later use.
                    if (uiStateText.s == null) {
                        uiStateText.s = uiStateText.q.L();
                    }
                    int color = uiStateText.s;
                    if (uiStateText.u == null) {
                        uiStateText.u = uiStateText.q.K();
                    }
                    int backgroundColor = uiStateText.u;
                    if (uiStateText.v == null) {
                        UiConfigText uiConfigText = uiStateText.q;
                        uiStateText.v = (Paint.Align) uiConfigText.v1.b(uiConfigText, UiConfigText.J1[9]);
                    }
                    Paint.Align alignment = uiStateText.v;

                    // Create the layer settings
                    TextLayerSettings layerSettings =
                            (TextLayerSettings) StateHandler.createLayerSettings(stateHandler.product, TextLayerSettings.class,
                                    new Object[]{stickerConfig = new TextStickerConfig(entryText, alignment,
                                            font, color, backgroundColor)});

                    // The layer is always added; whether it is then selected or the end state is
                    // saved depends on CanvasSettings.H().
                    if (stateHandler.getStateModel(CanvasSettings.class).H()) {
                        layerListSettings.addLayer(layerSettings);
                        layerListSettings.setSelected(layerSettings);
                    } else {
                        layerListSettings.addLayer(layerSettings);
                        saveEndState();
                    }
                }
            } else {
                // If text is empty, remove the current layer if it exists
                if (textLayerSettings != null) {
                    layerListSettings.removeLayer(textLayerSettings);
                }
            }
        }

        return 300;
    }

    @Override
    public final void onDetached() {
        // The input was committed or discarded in onBeforeDetach, so no text carries over
        pendingText = "";

        // The root and action bar are looked up again from the attached view, so the bar's offset
        // is reset even when the earlier lookup is stale.
        if (attachedView != null) {
            windowRootView = attachedView.getRootView();
        } else {
            windowRootView = null;
        }
        actionBarView = windowRootView != null ? windowRootView.findViewById(R.id.imglyActionBar) : null;

        if (actionBarView != null) {
            actionBarView.setTranslationY(0);
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the editor action.
        getStateHandler().getStateModel(UiStateMenu.class).B(false);
        return true;
    }

    @Override
    public final void onGlobalLayout() {
        if (attachedView != null) {
            Rect rootRect = dq1.C(attachedView.getRootView());
            int[] toolOffset = new int[2];
            attachedView.getLocationOnScreen(toolOffset);
            // If the tool's screen position lies above the visible rect, the rect's top is added
            // to it.
            if (toolOffset[1] < rootRect.top) {
                toolOffset[1] += rootRect.top;
            }

            if (inputField != null && actionBarView != null && contentView != null) {
                // For example, a 1800 px visible height with a 150 px action bar gives the content
                // area 1650 px.
                int contentHeight = rootRect.height() - actionBarView.getHeight();

                contentView.getLayoutParams().height = contentHeight;
                contentView.invalidate();

                float actionTop = dq1.A(actionBarView);
                float actionBottom = actionTop + actionBarView.getHeight();
                // Measures how far the bar's bottom sticks out below the visible rect. For
                // example, a top of 1700 and a height of 150 give a bottom of 1850; against a rect
                // bottom of 1800, the bar is shifted up by 50.
                float actionPush = Math.max(0, actionBottom - rootRect.bottom);
                actionBarView.setTranslationY(-actionPush);

                txb.b(rootRect, actionTop + actionBarView.getTranslationY(),
                        actionBottom + actionBarView.getTranslationY());

                float contentTop = dq1.A(contentView);

                // The content is pushed below the bar only when the bar sits in the upper half of
                // the visible rect, and only by their overlap.
                if (actionTop < rootRect.centerY()) {
                    float offset = Math.max(0, actionBottom - contentTop);
                    contentView.setTranslationY(offset);
                }

                float textBottomLimit = rootRect.height() - actionBarView.getHeight();

                // Font metrics are read once per metrics holder and then reused on every later
                // layout pass.
                Paint.FontMetrics fm = textMetrics.c == null ?
                        (textMetrics.c = textMetrics.b.getFontMetrics()) : textMetrics.c;
                float textHeight = fm.bottom - fm.ascent;

                // Line count is the free height divided by the line height, at least 1. For
                // example, 1650 / 55 gives 30 lines. It is only set when it changes, because every
                // layout pass calls this method again.
                int maxTextLines = Math.max(1, (int) (textBottomLimit / textHeight));
                if (maxTextLines != inputField.getMaxLines()) {
                    inputField.setMinLines(maxTextLines);
                    inputField.setMaxLines(maxTextLines);
                }
            }
            ly.img.android.pesdk.backend.model.chunk.a.c(rootRect);
        }
    }
}
