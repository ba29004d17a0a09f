package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.walletconnect.ItemClickListener2;
import com.walletconnect.mr5;
import com.walletconnect.qi8;
import com.walletconnect.qz5;
import com.walletconnect.s4c;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import java.util.AbstractCollection;
import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.panels.item.ToolItem;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * This shows a list of all Tools that can be opened.
 */
public class MenuToolPanel extends AbstractToolPanel implements ItemClickListener2 {
  public final UiStateMenu menuState;
  public final UiConfigMainMenu mainMenuConfig;
  public final VideoState videoState;
  public final TrimSettings trimSettings;
  public final HistoryState historyState;
  public RecyclerView quickOptionList;
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter quickOptionAdapter;
  public boolean loaded = false;
  public FilteredDataSourceList filteredOptions;
  /** u: whether the background removal was last told supported (the event calls refresh the options when it changes). */
  public boolean u = false;
  /** b and a read as filteredOptions and quickOptionAdapter (the event calls' names); onAttached sets them together. */
  public FilteredDataSourceList b;
  public ly.img.android.pesdk.ui.adapter.DataSourceAdapter a;

  @Keep
  public MenuToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    menuState = (UiStateMenu) stateHandler.getStateModel(UiStateMenu.class);
    mainMenuConfig = (UiConfigMainMenu) stateHandler.getStateModel(UiConfigMainMenu.class);
    videoState = (VideoState) stateHandler.getStateModel(VideoState.class);
    trimSettings = (TrimSettings) stateHandler.getStateModel(TrimSettings.class);
    historyState = (HistoryState) stateHandler.getStateModel(HistoryState.class);
  }

  @NonNull
  @Override
  public final Animator createExitAnimator(@NonNull View root) {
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
    AnimatorSet animatorSet = new AnimatorSet();

    animatorSet.playTogether(
            ObjectAnimator.ofFloat(root, "alpha", 0, 1),
            ObjectAnimator.ofFloat(root, "translationY", root.getHeight(), 0)
    );

    animatorSet.addListener(new LayerTypeAnimatorListener(root, new View[0]));

    // Showing happens at once, while exiting takes 300 ms. With duration 0 the panel jumps
    // straight to alpha 1 and translationY 0.
    animatorSet.setDuration(0);
    return animatorSet;
  }

  @Override
  public final int getLayoutResource() {
    return R.layout.imgly_panel_tool_menu;
  }

  @Override
  public final void onAttached(@NonNull Context context, @NonNull View root) {
    UiConfigMainMenu uiConfig = (UiConfigMainMenu) getStateHandler().getSettingsModel(UiConfigMainMenu.class);

    HorizontalListView optionList = root.findViewById(R.id.optionList);
    ly.img.android.pesdk.ui.adapter.DataSourceAdapter optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    optionAdapter.x(uiConfig.getToolList(), true);
    optionAdapter.k = MenuToolPanel.this;
    optionList.setAdapter(optionAdapter);

    quickOptionList = root.findViewById(R.id.quickOptionList);
    // The quick option row may be missing from the layout. In that case filteredOptions stays null
    // and updateToggleOptions does nothing.
    if (quickOptionList != null) {
      quickOptionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
      filteredOptions = new FilteredDataSourceList<>();
      filteredOptions.setSource(mainMenuConfig.H());
      filteredOptions.setFilter(new mr5(this));
      quickOptionAdapter.x(filteredOptions, true);
      quickOptionAdapter.setItemClickListener(new OptionClickDispatcher(MenuToolPanel.this, 0));
      quickOptionList.setAdapter(quickOptionAdapter);
    }
    b = filteredOptions;
    a = quickOptionAdapter;
    // Runs on every attach so the toggles match the current history, trim and video state from the
    // first frame.
    updateToggleOptions();
  }

  // Refreshes the state of the toggle options in the quick option list
  public final void updateToggleOptions() {
    if (filteredOptions != null) {
      for (OptionItem item : (AbstractCollection<OptionItem>) filteredOptions) {
        if (item instanceof ToggleOption) {
          ToggleOption toggle = ((ToggleOption) item);
          int optionId = toggle.d;

          // Ids 0 to 3 each read their own state. Any other id starts as false.
          boolean enabled = (optionId == 1 && historyState.M(0))
              || (optionId == 0 && historyState.N(0))
              || (optionId == 3 && trimSettings.Q())
              || (optionId == 2 && videoState.y());

          // Id 4 replaces the result with the background removal setting. If that class cannot be
          // loaded at runtime, the error is swallowed and the toggle stays disabled.
          if (optionId == 4) {
            try {
              enabled = ((BackgroundRemovalSettings) getStateHandler().getSettingsModel(BackgroundRemovalSettings.class)).H();
            } catch (NoClassDefFoundError ignored) {
            }
          }

          toggle.e = enabled;
          // The adapter is told about each toggle separately so its row redraws with the new
          // enabled flag.
          quickOptionAdapter.v(toggle);
        }
      }
    }
  }

  /** g() reads as updateToggleOptions. */
  public final void g() {
    updateToggleOptions();
  }

  @Override
  public final void onDetached() {
  }

  @Override
  public final void onItemClick(DataSourceInterface entity) {
    ToolItem clickedItem = (ToolItem) entity;
    // A null entity is ignored and leaves the menu state unchanged.
    if (clickedItem != null) {
      menuState.H(clickedItem.d);
    }
  }

  @Override
  public final int getHistoryLevel() {
    return 0;
  }

  @Override
  @NonNull
  public final Class[] getHistorySettings() {
    ArrayList<Class> allClasses = new ArrayList<>();

    allClasses.add((Class) s4c.p(new qz5(2)));
    allClasses.add((Class) s4c.p(new qz5(4)));
    allClasses.add((Class) s4c.p(new qz5(5)));
    allClasses.add((Class) s4c.p(new qz5(6)));
    allClasses.add((Class) s4c.p(new qz5(7)));
    allClasses.add((Class) s4c.p(new qz5(8)));
    allClasses.add((Class) s4c.p(new qz5(9)));
    allClasses.add((Class) s4c.p(new qz5(10)));
    allClasses.add((Class) s4c.p(new qz5(11)));
    allClasses.add((Class) s4c.p(new qz5(12)));
    allClasses.add((Class) s4c.p(new qz5(3)));

    // The list is built in the order above and filtered afterwards. Entries that survive keep that
    // order in the returned array.
    allClasses.removeIf(new qi8(1));

    return allClasses.toArray(new Class[0]);
  }


  /** The trim settings (reads as trimSettings). */
  public final TrimSettings getQ() {
    return trimSettings;
  }

  /** The video state (reads as videoState). */
  public final VideoState getD() {
    return videoState;
  }
}
