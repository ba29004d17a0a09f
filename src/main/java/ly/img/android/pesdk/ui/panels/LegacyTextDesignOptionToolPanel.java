/*
 * Drives two horizontal lists for a selected text design layer: the main list of design items from
 * uiConfig.K() and an optional quick-option list read from the UI config. onAttached picks up the
 * selected layer if it is a TextDesignLayerSettings and highlights its design through
 * setSelection. It also seeds each invert option from the layer's A0() value. refresh repeats the
 * lookup when called again. Clicks on the two lists go to n75 listeners bound to this panel.
 * updateToggleStates and refreshToggleStates set the e field of ToggleOption entries, from the
 * history state and from the layer's place in the list.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.n75;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption;
import ly.img.android.pesdk.ui.panels.item.TextDesignItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class LegacyTextDesignOptionToolPanel extends AbstractToolPanel
{
  public final LayerListSettings layerListSettings;
  public final UiConfigTextDesign uiConfig;
  public final AssetConfig assetConfig;
  /**
   * Filled in onAttached. setSelection looks designs up in it, so it has to be set before
   * setSelection runs.
   */
  public DataSourceIdItemList optionItems;
  public HorizontalListView optionList;
  public HorizontalListView quickOptionList;
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter optionAdapter;
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter quickOptionAdapter;
  /**
   * Stays null until onAttached finds a quickOptionList in the layout, and both toggle updaters do
   * nothing while it is null.
   */
  public DataSourceArrayList quickOptions;
  /**
   * Holds the last selected layer seen as a text design. refresh and onAttached only replace it,
   * never clear it, so after the selection moves to another layer type it can still hold a layer
   * that is no longer selected.
   */
  public TextDesignLayerSettings textDesignSettings;
  final public UiStateTextDesign uiState;

  @Keep
  public LegacyTextDesignOptionToolPanel(@NonNull StateHandler stateHandler)
  {
    super(stateHandler);
    layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    uiConfig = stateHandler.getSettingsModel(UiConfigTextDesign.class);
    assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    uiState = stateHandler.getStateModel(UiStateTextDesign.class);
  }

  @Override
  public final int getLayoutResource()
  {
    return R.layout.imgly_panel_tool_text_design_option;
  }

  @Override
  public final Class[] getHistorySettings()
  {
    return new Class[]{LayerListSettings.class};
  }

  @Override
  public final void onAttached(Context context, View panelView)
  {
    optionItems = uiConfig.K();

    optionList = (HorizontalListView) panelView.findViewById(R.id.optionList);
    quickOptionList = (HorizontalListView) panelView.findViewById(R.id.quickOptionList);
    optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    optionAdapter.x(optionItems, true);
    // The main list gets an n75 built with 1, and the quick list below gets one built with 0, both
    // on this panel.
    optionAdapter.k = new n75(this, 1);

    // Use the selected layer if it is a text design
    AbsLayerSettings settings = layerListSettings.getSelectedLayer();
    // Any other layer type leaves textDesignSettings as it was; if that is null, setSelection does
    // nothing.
    if(settings instanceof TextDesignLayerSettings)
    {
      textDesignSettings = (TextDesignLayerSettings) settings;
    }
    // Runs before optionList receives its adapter, and the selection is stored on the adapter
    // first.
    setSelection();

    if(quickOptionList != null)
    {
      // Quick options are read through uiConfig.H.b, keyed by the first entry of
      // UiConfigTextDesign.Y.
      quickOptions = (DataSourceArrayList) uiConfig.H.b(uiConfig, UiConfigTextDesign.Y[0]);
      quickOptionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
      quickOptionAdapter.x(quickOptions, true);
      quickOptionAdapter.k = new n75(this, 0);
      quickOptionList.setAdapter(quickOptionAdapter);

      // Each TextDesignInvertOption takes the layer's A0() value so it matches the layer when the
      // panel opens. Without a text design layer, the options keep the value they already held.
      for (OptionItem quickOption : (DataSourceArrayList<OptionItem>) quickOptions)
      {
        if(quickOption instanceof TextDesignInvertOption && textDesignSettings != null)
        {
          ((TextDesignInvertOption) quickOption).q = textDesignSettings.A0();
        }
      }
    }

    if(optionList != null)
    {
      optionList.setAdapter(optionAdapter);
    }
  }

  @Override
  public final int onBeforeDetach(View panelView, boolean fromUser)
  {
    // Looks the selection up again instead of using the cached field, so a layer deselected in the
    // meantime is not touched. A null or non-text-design selection skips Q.
    AbsLayerSettings textDesignSettings = findTextDesignSettings();
    if(textDesignSettings != null)
    {
      textDesignSettings.Q(false, true);
    }

    return super.onBeforeDetach(panelView, fromUser);
  }

  @Override
  public final void onDetached()
  {
  }

  @Override
  public final void refresh()
  {
    // Unlike findTextDesignSettings, this only replaces the cached field; it never clears it when
    // the selection changes to another type.
    AbsLayerSettings settings = layerListSettings.getSelectedLayer();
    if(settings instanceof TextDesignLayerSettings)
    {
      textDesignSettings = (TextDesignLayerSettings) settings;
      setSelection();
    }
  }

  public final void setSelection()
  {
    if(textDesignSettings != null)
    {
      // Designs are matched by asset id without its version, so a layer made from any version of a
      // design highlights the same item.
      final String assetIdWithoutVersion = textDesignSettings.x0().getIdWithoutVersion();
      TextDesignItem item = (TextDesignItem) optionItems.findById(assetIdWithoutVersion);
      // The adapter's selection is set first, then o0 is called on the list with the same item.
      optionAdapter.y(item);
      optionList.o0(item);
    }
  }


  @Override
  public final Animator createExitAnimator(View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    // Fades the given view out and slides it down by the option list's height over 300 ms.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view,
            "alpha",
            1f,
            0f),
        ObjectAnimator.ofFloat(view,
            "translationY",
            0,
            optionList.getHeight()));
    animatorSet.addListener(new LayerTypeAnimatorListener(view, new View[0]));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  public final Animator createShowAnimator(View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    // Animates the two lists rather than the view passed in: each fades in and slides up from its
    // own height, all together. The listener gets optionList, with quickOptionList as its extra
    // view.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(optionList,
            "alpha",
            0f,
            1f),
        ObjectAnimator.ofFloat(quickOptionList,
            "alpha",
            0f,
            1f),
        ObjectAnimator.ofFloat(optionList,
            "translationY",
            optionList.getHeight(),
            0),
        ObjectAnimator.ofFloat(quickOptionList,
            "translationY",
            quickOptionList.getHeight(),
            0));
    animatorSet.addListener(new LayerTypeAnimatorListener(optionList, new View[]{quickOptionList}));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  public final TextDesignLayerSettings findTextDesignSettings()
  {
    AbsLayerSettings settings = layerListSettings.getSelectedLayer();
    if(settings instanceof TextDesignLayerSettings)
    {
      return (TextDesignLayerSettings) settings;
    }
    return null;
  }

  public final void updateToggleStates(HistoryState historyState)
  {
    if(quickOptions != null)
    {
      for (OptionItem quickOption : (DataSourceArrayList<OptionItem>) quickOptions)
      {
        if(quickOption instanceof ToggleOption)
        {
          ToggleOption toggleOption = (ToggleOption) quickOption;
          // Only toggles whose d is 3 or 4 follow the history. For example, d 4 takes
          // historyState.M(1) and d 3 takes historyState.N(1).
          if(toggleOption.d == 4 || toggleOption.d == 3)
          {
            toggleOption.e =
                (toggleOption.d == 4 && historyState.M(1))
                    || (toggleOption.d == 3 && historyState.N(1));
          }
          // Every ToggleOption is handed to the quick adapter's v, whether or not its e changed.
          quickOptionAdapter.v(toggleOption);
        }
      }
    }
  }

  public final void refreshToggleStates()
  {
    if(quickOptions != null)
    {
      for (OptionItem quickOption : (DataSourceArrayList<OptionItem>) quickOptions)
      {
        if(quickOption instanceof ToggleOption)
        {
          ToggleOption toggleOption = (ToggleOption) quickOption;
          if(toggleOption.d == 1)
          {
            // For d 1, e is true unless the selected layer is the top layer. For example, it is
            // false when the layer already sits on top.
            toggleOption.e = !layerListSettings.isTopLayer(layerListSettings.getSelectedLayer());
          }
          quickOptionAdapter.v(toggleOption);
        }
      }
    }
  }

  /** Takes the undo and redo toggles from [historyState] (reads as updateToggleStates). */
  public final void h(HistoryState historyState)
  {
    updateToggleStates(historyState);
  }

  /** Refreshes the toggle that follows the selected layer's place in the list (reads as refreshToggleStates). */
  public final void i()
  {
    refreshToggleStates();
  }
}
