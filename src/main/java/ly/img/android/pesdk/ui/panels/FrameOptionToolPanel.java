/*
 * Runs the frame options tool panel, which has a main option list, a quick list of toggles, and
 * one slider shared by two editing modes. onAttached wires up the views and fills both lists from
 * UiConfigFrame. If the frame id is imgly_frame_none, it asks UiStateMenu to open
 * imgly_tool_frame_replacement. Clicks dispatch on item id: 0 calls LayerListSettings.L, 1 and 2
 * redo and undo, 3 and 4 switch the slider mode, and 5 opens the replacement tool. seekBarMode is
 * the shared state: onProgressChanged routes values by it, updateSeekBar animates the slider to
 * match it, and releasing the slider saves local state.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.ef3;
import com.walletconnect.ItemClickListener2;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.model.constants.FrameOptionsSeekBarMode;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class FrameOptionToolPanel extends AbstractToolPanel implements ItemClickListener2, SeekSlider.OnSeekBarChangeListener {
  public HorizontalListView optionList;
  public HorizontalListView quickOptionList;
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter quickAdapter;

  /**
   * optionItems is reassigned together with the option adapter's data in both onAttached and
   * refresh.
   */
  public DataSourceArrayList optionItems;
  public DataSourceArrayList quickOptionItems;

  public final FrameSettings frameSettings;
  public final LayerListSettings layerSettings;

  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter optionAdapter;
  public SeekSlider seekSlider;
  public final UiConfigFrame uiConfig;

  /**
   * Because this is a field, a later onAttached on the same instance restores a non-NONE mode and
   * selects the matching option again.
   */
  public FrameOptionsSeekBarMode seekBarMode = FrameOptionsSeekBarMode.NONE;
  /**
   * Holds the running updateSeekBar animation so that the next call can cancel it before starting
   * another.
   */
  public AnimatorSet seekAnimator = null;

  @Keep
  public FrameOptionToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);

    frameSettings = getStateHandler().getSettingsModel(FrameSettings.class);
    uiConfig = stateHandler.getStateModel(UiConfigFrame.class);
    layerSettings = getStateHandler().getSettingsModel(LayerListSettings.class);
  }

  @Override
  public final int getLayoutResource() {
    return R.layout.imgly_panel_tool_frame_options;
  }

  @Override
  public final Animator createExitAnimator(@NonNull View v) {
    AnimatorSet set = new AnimatorSet();

    set.playTogether(
        ObjectAnimator.ofFloat(v, "alpha", 1, 0),
        ObjectAnimator.ofFloat(v, "translationY", 0, optionList.getHeight())
    );
    set.addListener(new LayerTypeAnimatorListener(v, new View[0]));

    set.setDuration(300);
    return set;
  }

  @Override
  public final Animator createShowAnimator(@NonNull View v) {
    AnimatorSet set = new AnimatorSet();

    // Unlike the exit animator, this does not animate v itself. Both lists fade in, and only
    // optionList slides up from its own height.
    set.playTogether(
        ObjectAnimator.ofFloat(optionList, "alpha", 0, 1),
        ObjectAnimator.ofFloat(quickOptionList, "alpha", 0, 1),
        ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0)
    );
    set.addListener(new LayerTypeAnimatorListener(optionList, new View[]{quickOptionList}));
    set.setDuration(300);
    return set;
  }

  @Override
  public final int getHistoryLevel() {
    return 1;
  }

  @NonNull
  @Override
  public final Class<?>[] getHistorySettings() {
    return new Class[]{
        FrameSettings.class,
        LayerListSettings.class,
    };
  }

  public final ArrayList buildOptionList() {
    DataSourceArrayList items = (DataSourceArrayList) uiConfig.L.b(uiConfig, UiConfigFrame.Q[1]);

    // The removal below acts on this new list instance, not on the list returned by uiConfig.
    items = new DataSourceArrayList<>(items);
    if (frameSettings.V().s) {
      // Drop the first option with id 3 for such frame configs
      for (Iterator it = items.iterator(); it.hasNext(); ) {
        final OptionItem optionItem = (OptionItem) it.next();
        if (optionItem.d == 3) {
          // The loop breaks immediately after the removal, so the iterator is never advanced past
          // the change.
          items.remove(optionItem);
          break;
        }
      }
    }
    return items;
  }

  @Override
  public final void onAttached(Context context, View panelView) {
    seekSlider = panelView.findViewById(R.id.seekBar);
    optionList = panelView.findViewById(R.id.optionList);
    quickOptionList = panelView.findViewById(R.id.quickOptionList);

    frameSettings.Q(true, true);

    // When no frame is set, this goes straight to the replacement tool.
    if ("imgly_frame_none".equals(frameSettings.V().getId())) {
      ((UiStateMenu) getStateHandler().getStateModel(UiStateMenu.class)).K("imgly_tool_frame_replacement");
    }

    if (seekSlider != null) {
      seekSlider.setOnSeekBarChangeListener(this);
      seekSlider.y = -1.0f;
      seekSlider.z = 1.0f;
      seekSlider.setSteps(100);

      // The slider starts hidden and pushed down by its height. quickOptionList gets the same
      // offset so that both sit together until a mode is chosen.
      seekSlider.setAlpha(0);
      seekSlider.setTranslationY(seekSlider.getHeight());
      quickOptionList.setTranslationY(seekSlider.getHeight());
    }

    optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    ArrayList optionsList = buildOptionList();
    // buildOptionList always returns a DataSourceArrayList, so this cast holds.
    optionItems = (DataSourceArrayList) optionsList;
    optionAdapter.x(optionsList, true);
    optionAdapter.k = this;
    optionList.setAdapter(optionAdapter);

    quickAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    quickOptionItems = (DataSourceArrayList) uiConfig.M.b(uiConfig, UiConfigFrame.Q[2]);
    quickAdapter.x(quickOptionItems, true);
    quickAdapter.k = this;
    quickOptionList.setAdapter(quickAdapter);

    // Restores a kept mode by updating the slider, then selects the first option whose id equals
    // the mode's id.
    if (seekBarMode != FrameOptionsSeekBarMode.NONE) {
      updateSeekBar();

      for (final Iterator it = optionItems.iterator(); it.hasNext(); ) {
        OptionItem option = (OptionItem) it.next();
        if (option.d == seekBarMode.id) {
          optionAdapter.y(option);
          break;
        }
      }
    }
  }

  @Override
  public final void onDetached() {
  }

  @Override
  public final int onBeforeDetach(View panelView, boolean applied) {
    frameSettings.Q(false, true);
    return super.onBeforeDetach(panelView, applied);
  }

  @Override
  public final void onItemClick(DataSourceInterface option) {
    // Unknown ids fall to default and do nothing.
    int optionId = ((OptionItem) option).d;
    switch (optionId) {
      case 0:
        ((LayerListSettings) frameSettings.D(LayerListSettings.class)).L(frameSettings);
        break;
      case 1:
        redoLocalState();
        break;
      case 2:
        undoLocalState();
        break;
      case 3:
        // Clicking width while it is active turns the slider off. The snap value is V().u when it
        // is positive; otherwise snapping is cleared.
        if (seekBarMode == FrameOptionsSeekBarMode.WIDTH) {
          seekBarMode = FrameOptionsSeekBarMode.NONE;
        } else {
          seekBarMode = FrameOptionsSeekBarMode.WIDTH;
        }
        updateSeekBar();
        float f = frameSettings.V().u;
        seekSlider.setSnapValue(f > 0.0f ? Float.valueOf(f) : null);
        break;
      case 4:
        // Works the same way as width, but opacity never snaps.
        if (seekBarMode == FrameOptionsSeekBarMode.OPACITY) {
          seekBarMode = FrameOptionsSeekBarMode.NONE;
        } else {
          seekBarMode = FrameOptionsSeekBarMode.OPACITY;
        }
        updateSeekBar();
        seekSlider.setSnapValue(null);
        break;
      case 5:
        ((UiStateMenu) getStateHandler().getStateModel(UiStateMenu.class)).K("imgly_tool_frame_replacement");

        if (seekBarMode == FrameOptionsSeekBarMode.NONE) {
          final FrameOptionsSeekBarMode mode = FrameOptionsSeekBarMode.NONE;
          seekBarMode = mode;
        } else {
          final FrameOptionsSeekBarMode mode2 = FrameOptionsSeekBarMode.NONE;
          seekBarMode = mode2;
        }
        updateSeekBar();
        break;
      default:
        break;
    }

  }

  @Override
  public final void refresh() {
    super.refresh();
    // The list is rebuilt so that the id 3 rule in buildOptionList follows the current frame.
    ArrayList options = buildOptionList();
    optionItems = (DataSourceArrayList) options;
    if (optionAdapter != null) {
      optionAdapter.x(options, true);
    }
  }

  /**
   * Sets the id 0 toggle's e to the negation of layerSettings.O(layerSettings.L). Every toggle,
   * whether changed or not, is then passed to quickAdapter.v.
   */
  public final void updateLayerToggles() {
    if (quickOptionItems != null) {
      for (final Iterator iterator2 = quickOptionItems.iterator(); iterator2.hasNext(); ) {
        OptionItem item = (OptionItem) iterator2.next();
        if (item instanceof ToggleOption) {
          final ToggleOption toggleOption = (ToggleOption) item;
          if (toggleOption.d == 0) {
            toggleOption.e = !layerSettings.O(layerSettings.L);
          }
          quickAdapter.v(toggleOption);
        }
      }
    }
  }

  public final void updateHistoryToggles(HistoryState historyState) {
    if (quickOptionItems != null) {
      for (final Iterator iterator2 = quickOptionItems.iterator(); iterator2.hasNext(); ) {
        OptionItem item = (OptionItem) iterator2.next();
        if (item instanceof ToggleOption) {
          final ToggleOption toggleOption2 = (ToggleOption) item;
          // Options 1 (redo) and 2 (undo) follow the history state
          if (toggleOption2.d == 1 || toggleOption2.d == 2) {
            boolean b = true;
            // For id 1, b stays true only if historyState.M(1) is true; for id 2, only if N(1) is
            // true.
            if ((toggleOption2.d != 1 || !historyState.M(1)) && (toggleOption2.d != 2 || !historyState.N(1))) {
              b = false;
            }
            toggleOption2.e = b;
          }
          quickAdapter.v(toggleOption2);
        }
      }
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekSlider s) {
    // State is saved once per release, not on each onProgressChanged call during a drag.
    saveLocalState();
  }

  @Override
  public final void onProgressChanged(SeekSlider seekSlider, float value) {
    // This depends on the declaration order of FrameOptionsSeekBarMode. Ordinal 1 writes through
    // a0, ordinal 2 writes through v1 with J1[3], and any other ordinal writes nothing.
    switch (seekBarMode.ordinal()) {
      case 1:
        if (frameSettings != null) {
          frameSettings.a0(value);
          break;
        }
        break;
      case 2:
        if (frameSettings != null) {
          frameSettings.v1.e(frameSettings, FrameSettings.J1[3], Float.valueOf(value));
          break;
        }
        break;
    }
  }

  /**
   * Moves the slider to the range and value of the current mode, or hides it for NONE. It cancels
   * any earlier run first, and reports the slider's overlap with the stage.
   */
  public final void updateSeekBar() {
    if (seekSlider == null) {
      return;
    }

    float newSlider;

    switch (seekBarMode.ordinal()) {
      case 1:
        newSlider = (frameSettings != null ? frameSettings.X() : Float.POSITIVE_INFINITY);
        break;
      case 2:
        newSlider = (frameSettings != null ? frameSettings.W() : Float.POSITIVE_INFINITY);
        break;
      case 0:
        newSlider = 0;
        break;
      default:
        // Any ordinal beyond 0 to 2 throws instead of picking a value.
        throw new RuntimeException("Unhandled SeekBar mode");
    }

    boolean visible = seekBarMode != FrameOptionsSeekBarMode.NONE;

    if (seekAnimator != null) {
      seekAnimator.cancel();
      seekAnimator = null;
    }

    AnimatorSet set = new AnimatorSet();

    // The range and value are animated only when the slider is already visible (alpha above 0.01)
    // and the value, min or max differs by more than 0.1. For example, a min changing from 0 to -1
    // animates, while a value moving from 0.50 to 0.55 with the same range does not.
    if (visible
        && seekSlider.getAlpha() > 0.01f
        && (Math.abs(seekSlider.getValue() - newSlider) > 0.1f
        || Math.abs(seekSlider.getMin() - seekBarMode.min) > 0.1f
        || Math.abs(seekSlider.getMax() - seekBarMode.max) > .1f)
    ) {
      set.playTogether(
          ObjectAnimator.ofFloat(seekSlider, "min", seekSlider.getMin(), seekBarMode.min),
          ObjectAnimator.ofFloat(seekSlider, "max", seekSlider.getMax(), seekBarMode.max),
          ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), newSlider),
          ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), visible ? 1 : 0),
          ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), visible ? 0 : seekSlider.getHeight()),
          ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), visible ? 0 : seekSlider.getHeight())
      );
    } else {
      // In this branch the range and value jump at once, and only when a mode is active, so hiding
      // keeps the last range.
      if (seekBarMode != FrameOptionsSeekBarMode.NONE) {
        seekSlider.setMin(seekBarMode.min);
        seekSlider.setMax(seekBarMode.max);
        seekSlider.setValue(newSlider);
      }

      set.playTogether(
          ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), visible ? 1 : 0),
          ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), visible ? 0 : seekSlider.getHeight()),
          ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), visible ? 0 : seekSlider.getHeight())
      );
    }
    // ef3 receives the target value newSlider together with the panel.
    set.addListener(new ef3(
        this, newSlider
    ));
    set.setDuration(300);
    seekAnimator = set;
    set.start();
    if (visible) {
      int[] xyPos = new int[2];
      seekSlider.getLocationOnScreen(xyPos);
      // Subtracts the translation to get the slider's resting top, as in the focus panel. For
      // example, 1800 - 120 = 1680.
      int pos = (int) (xyPos[1] - seekSlider.getTranslationY());
      updateStageOverlapping(pos);
    } else {
      updateStageOverlapping(-1);
    }
  }
}
