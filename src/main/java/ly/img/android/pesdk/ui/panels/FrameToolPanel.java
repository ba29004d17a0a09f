/*
 * Shows a horizontal list of frame assets, filtered by a gf3 filter bound to this panel, and
 * applies the tapped frame to the frame settings. onAttached must run before any click arrives. It
 * fills filteredFrames from the UI config and builds the adapter with this panel as its click
 * target. It also preselects the current frame's item and records in hasFrame whether the frame at
 * attach time was anything other than "imgly_frame_none". onItemClick reads hasFrame to decide
 * whether to also call a0, and onDetach checks the frame id again when the panel closes.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.gf3;
import com.walletconnect.ItemClickListener2;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.linker.ConfigMap;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

public class FrameToolPanel extends AbstractToolPanel implements ItemClickListener2
{
  public final FrameSettings frameSettings;
  public final AssetConfig assetConfig;
  public final ConfigMap frameConfig;
  public final UiConfigFrame uiConfigFrame;
  public HorizontalListView frameList;
  public CropAspectAsset cropAspect;
  /**
   * True when the frame id at attach time was not "imgly_frame_none". It is only set in
   * onAttached, so onItemClick keeps the same behaviour for the whole time the panel is open, even
   * after a pick sets a frame.
   */
  public boolean hasFrame = false;
  /**
   * Wraps the configured frame list, and the filter set in onAttached decides which entries the
   * adapter sees.
   */
  public final FilteredDataSourceIdItemList filteredFrames = new FilteredDataSourceIdItemList();

  @Keep
  public FrameToolPanel(@NonNull StateHandler stateHandler)
  {
    super(stateHandler);
    // Settings models are fetched once per panel instance. frameConfig holds the FrameAsset config
    // map, the same map onItemClick requests again.
    frameSettings = stateHandler.getSettingsModel(FrameSettings.class);
    assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    frameConfig = assetConfig.getOrCreateConfigMap(FrameAsset.class);
    uiConfigFrame = stateHandler.getStateModel(UiConfigFrame.class);
  }

  @Override
  public final int getLayoutResource()
  {
    return R.layout.imgly_panel_tool_frame;
  }

  @Override
  public final void onAttached(Context context, View panelView)
  {
    //UI input
    frameList = (HorizontalListView) panelView.findViewById(R.id.optionList);
    // Captured only at attach time, so later changes to the transform settings reach this field
    // only on the next attach.
    cropAspect = getStateHandler().getStateModel(TransformSettings.class).V();


    // The source list is read through uiConfigFrame.H.b, keyed by the first entry of
    // UiConfigFrame.Q.
    filteredFrames.setSource((DataSourceIdItemList) uiConfigFrame.H.b(uiConfigFrame, UiConfigFrame.Q[0]));
    filteredFrames.setFilter(new gf3(this, 1));

    ly.img.android.pesdk.ui.adapter.DataSourceAdapter adapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
    adapter.x(filteredFrames, true);
    // Preselects the entry whose id equals the current frame's id, so reopening the panel
    // highlights the active frame.
    adapter.y(filteredFrames.findById(frameSettings.V().getId()));
    // Clicks on list entries come back to this panel through onItemClick.
    adapter.k = this;

    // Without the list view in the layout, the adapter is built but never shown.
    if(frameList != null)
    {
      frameList.setAdapter(adapter);
    }

    // For example, a current id of "imgly_frame_none" gives hasFrame false, and any other id gives
    // true.
    hasFrame = !"imgly_frame_none".equals(frameSettings.V().getId());
  }

  @Override
  public final int getHistoryLevel()
  {
    return 1;
  }

  @Override
  public final Class[] getHistorySettings()
  {
    return new Class[]{FrameSettings.class, LayerListSettings.class};
  }

  @Override
  public final Animator createShowAnimator(final View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    // Fades in while sliding up by the list's height over 300 ms. With no list the slide distance
    // is 0, so only the fade runs.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(
            view,
            "alpha",
            0f,
            1f),
        ObjectAnimator.ofFloat(
            view,
            "translationY",
            frameList != null ? frameList.getHeight() : 0,
            0)
    );
    animatorSet.addListener(new LayerTypeAnimatorListener(view, new View[0]));
    animatorSet.setDuration(300);

    return animatorSet;
  }

  @Override
  public final Animator createExitAnimator(View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    // Mirror of the show animation: the view fades out and slides down by the list height over 300
    // ms.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(
            view,
            "alpha",
            1,
            0),
        ObjectAnimator.ofFloat(
            view,
            "translationY",
            0, frameList != null ? frameList.getHeight() : 0)
    );
    animatorSet.addListener(new LayerTypeAnimatorListener(view, new View[0]));
    animatorSet.setDuration(300);

    return animatorSet;
  }

  @Override
  public final void onDetached()
  {

  }

  @Override
  public final int onBeforeDetach(View panelView, boolean fromUser)
  {
    return super.onBeforeDetach(panelView, fromUser);
  }

  @Override
  public final void onDetach()
  {
    // Only when the panel closes with the empty-frame id still set is Q(false, true) called. Any
    // other frame is left as it is.
    if("imgly_frame_none".equals(frameSettings.V().getId()))
    {
      frameSettings.Q(false, true);
    }
  }

  @Override
  public final void onItemClick(DataSourceInterface item)
  {
    // Loads the tapped item's asset against the FrameAsset config map. The casts assume every list
    // entry is a FrameItem holding a FrameAsset.
    FrameAsset frameAsset = (FrameAsset) ((FrameItem) item).loadAsset(assetConfig.getOrCreateConfigMap(FrameAsset.class));

    frameSettings.Z(frameAsset);
    // Example: opening with "imgly_frame_none" and tapping two frames calls a0 for both taps,
    // because hasFrame is not updated here.
    if(!hasFrame)
    {
      frameSettings.a0(frameAsset.u);
    }
  }

}
