/*
 * Font picker panel with a horizontal list filled from textConfig.M() and a vertical list filled
 * from textConfig.N(). On attach, if the selected layer is a TextLayerSettings, the item in M with
 * the layer's current font id goes to y of both adapters. FontAsset.u is then set from the layer's
 * text, and the horizontal list's h0 gets that item's index. A click in either list applies the
 * item to both adapters, stores its d in textState.k and, for a selected text layer, loads the
 * FontAsset into u0().b and dispatches "TextLayerSettings.CONFIG".
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.ItemClickListener2;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.VerticalListView;

/**
 * An {@link ly.img.android.pesdk.ui.widgets.HorizontalListView} with all font-options {@link FontItem}.
 * The list will be filled by {@link ly.img.android.pesdk.ui.model.state.UiConfigText}{@link ly.img.android.pesdk.ui.panels.item.FontItem}.
 */
public class TextFontOptionToolPanel extends AbstractToolPanel implements ItemClickListener2 {
  /**
   * These views are found in onAttached; the animators, onBeforeDetach and onItemClick use them
   * without null checks, so they assume onAttached has run.
   */
  public HorizontalListView optionList;
  public DraggableExpandView expandView;
  /**
   * fontListAdapter shows M and bigFontAdapter shows N; both get the same item through y and this
   * panel as k.
   */
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter fontListAdapter;
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter bigFontAdapter;
  public VerticalListView bigFontList;
  public final LayerListSettings layerList;
  public final AssetConfig assetConfig;
  // Receives the identifier of the chosen font
  public final UiStateText textState;
  public final UiConfigText textConfig;

  @Keep
  public TextFontOptionToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    textState = (UiStateText) stateHandler.getStateModel(UiStateText.class);
    assetConfig = (AssetConfig) stateHandler.getSettingsModel(AssetConfig.class);
    textConfig = (UiConfigText) stateHandler.getSettingsModel(UiConfigText.class);
    layerList = (LayerListSettings) stateHandler.getSettingsModel(LayerListSettings.class);
  }

  @NonNull
  @Override
  public final Animator createExitAnimator(@NonNull View root) {
    AnimatorSet animatorSet = new AnimatorSet();
    // Root slides down by the option list's height, not by its own, while fading out over 300 ms.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(root, "alpha", 1, 0),
        ObjectAnimator.ofFloat(root, "translationY", 0, optionList.getHeight())
    );

    animatorSet.addListener(new LayerTypeAnimatorListener(root, new View[0]));

    animatorSet.setDuration(300);

    return animatorSet;
  }

  @NonNull
  @Override
  public final Animator createShowAnimator(@NonNull View root) {
    AnimatorSet animatorSet = new AnimatorSet();
    // The option list slides up by its full height and the expand view by half its height (a 400
    // px expand view starts 200 px low), while bigFontList only fades in.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(optionList, "alpha", 0, 1),
        ObjectAnimator.ofFloat(bigFontList, "alpha", 0, 1),
        ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0),
        ObjectAnimator.ofFloat(expandView, "alpha", 0, 1),
        ObjectAnimator.ofFloat(expandView, "translationY", expandView.getHeight() / 2f, 0)
    );

    animatorSet.addListener(new LayerTypeAnimatorListener(optionList, new View[]{bigFontList}));

    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  public final int getHistoryLevel() {
    return 2;
  }

  @Override
  @NonNull
  public final Class[] getHistorySettings() {
    return new Class[]{LayerListSettings.class};
  }

  @Override
  public final int getLayoutResource() {
    return R.layout.imgly_panel_tool_font;
  }

  @Override
  public final void onAttached(@NonNull Context context, @NonNull View root) {
    optionList = root.findViewById(R.id.optionList);
    expandView = root.findViewById(R.id.expandView);
    bigFontList = root.findViewById(R.id.bigFontList);

    TextLayerSettings stateModel = null;
    AbsLayerSettings selectedLayer = layerList.getSelectedLayer();
    if (selectedLayer instanceof TextLayerSettings) {
      stateModel = (TextLayerSettings) selectedLayer;
    }
    bigFontAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    fontListAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    // M feeds the horizontal list and is also where the selected font and its position are looked
    // up; N feeds the vertical list.
    fontListAdapter.x(textConfig.M(), true);
    bigFontAdapter.x(textConfig.N(), true);
    FontItem selectedFont = null;
    if (stateModel != null) {
      // Looked up by the id of the layer's current font asset, and the result is passed to y of
      // both adapters.
      selectedFont = (FontItem) textConfig.M().findById(
          stateModel.u0().b.getId()
      );

      fontListAdapter.y(selectedFont);
      bigFontAdapter.y(selectedFont);

      // FontAsset.u is static, so this layer text is visible beyond this panel.
      FontAsset.u = stateModel.u0().text;
    }
    fontListAdapter.k = this;
    bigFontAdapter.k = this;

    // q is false for the horizontal adapter and true for the vertical one.
    fontListAdapter.q = false;
    bigFontAdapter.q = true;
    optionList.setAdapter(fontListAdapter);
    bigFontList.setAdapter(bigFontAdapter);

    // Only when a font was found does the horizontal list get its index through h0; for example,
    // the fourth font in M gives position 3.
    if (selectedFont != null) {
      int position = textConfig.M().indexOf(selectedFont);
      optionList.h0(position);
    }
  }


  @Override
  public final int onBeforeDetach(@NonNull View root, boolean imidiatly) {
    // The parent's delay is returned unchanged after expandView.c() is called.
    int currentDelay = super.onBeforeDetach(root, imidiatly);
    expandView.c();
    return currentDelay;
  }

  @Override
  public final void onDetached() {

  }

  @Override
  public final void onItemClick(DataSourceInterface entity) {
    // The cast assumes both lists hold FontItem entries. The item reaches both adapters,
    // optionList.o0 and textState.k even when no text layer is selected.
    FontItem itemModel = (FontItem) entity;
    expandView.c();

    fontListAdapter.y(itemModel);
    bigFontAdapter.y(itemModel);
    optionList.o0(itemModel);

    textState.k = itemModel.d;

    AbsLayerSettings selectedLayer = layerList.getSelectedLayer();
    TextLayerSettings stateModel = null;
    if (selectedLayer instanceof TextLayerSettings) {
      stateModel = (TextLayerSettings) selectedLayer;
    }
    if (stateModel != null) {
      // The asset is loaded through the FontAsset config map and replaces the layer's font, then
      // "TextLayerSettings.CONFIG" is dispatched with false so the layer's listeners are notified.
      stateModel.u0().b = (FontAsset) itemModel.loadAsset(assetConfig.getOrCreateConfigMap(FontAsset.class));

      stateModel.dispatchEvent("TextLayerSettings.CONFIG", false);
    }
  }
}
