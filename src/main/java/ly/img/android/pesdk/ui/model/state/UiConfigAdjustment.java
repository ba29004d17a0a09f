/*
 * Holds the adjustment tool's UI setup as two lists: the adjustment buttons and the history row.
 * The no-argument constructor fills both with defaults. The Parcel constructor rebuilds them in
 * the order writeToParcel writes them, adjustOptions before historyOptions. The fields z and A
 * point at the very same list objects, so a change made through either name is seen through the
 * other.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AdjustOption;
import ly.img.android.pesdk.ui.panels.item.HistoryOption;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigAdjustment extends Settings<UiConfigAdjustment.Event> {
  public enum Event {
    CONFIG_DIRTY
  }

  public static final Parcelable.Creator<UiConfigAdjustment>
      CREATOR = new ParcelCreator<>(14);
  /**
   * Built in the order the add calls below run, and that order is kept when the list goes through
   * a Parcel.
   */
  public final DataSourceArrayList<AdjustOption> adjustOptions;
  public final DataSourceArrayList<OptionItem> historyOptions;
  /** adjustOptions and historyOptions under the short names the adjustment panel reads. */
  public final DataSourceArrayList<AdjustOption> z;
  public final DataSourceArrayList<OptionItem> A;

  public UiConfigAdjustment() {
    super(0);
    adjustOptions = new DataSourceArrayList<>();
    // Each entry pairs a number with a label string resource and an icon; the numbers are not in
    // sequence, so they cannot be derived from a button's position in the list.
    adjustOptions.add(new AdjustOption(14, R.string.pesdk_adjustments_button_reset,
        ImageSource.create(R.drawable.imgly_icon_reset)));
    adjustOptions.add(new AdjustOption(7, R.string.pesdk_adjustments_button_brightnessTool,
        ImageSource.create(R.drawable.imgly_icon_option_brightness)));
    adjustOptions.add(new AdjustOption(5, R.string.pesdk_adjustments_button_contrastTool,
        ImageSource.create(R.drawable.imgly_icon_option_contrast)));
    adjustOptions.add(new AdjustOption(6, R.string.pesdk_adjustments_button_saturationTool,
        ImageSource.create(R.drawable.imgly_icon_option_saturation)));
    adjustOptions.add(new AdjustOption(4, R.string.pesdk_adjustments_button_clarityTool,
        ImageSource.create(R.drawable.imgly_icon_option_clarity)));
    adjustOptions.add(new AdjustOption(11, R.string.pesdk_adjustments_button_shadowTool,
        ImageSource.create(R.drawable.imgly_icon_option_shadow)));
    adjustOptions.add(new AdjustOption(9, R.string.pesdk_adjustments_button_highlightTool,
        ImageSource.create(R.drawable.imgly_icon_option_highlight)));
    adjustOptions.add(new AdjustOption(10, R.string.pesdk_adjustments_button_exposureTool,
        ImageSource.create(R.drawable.imgly_icon_option_exposure)));
    adjustOptions.add(new AdjustOption(3, R.string.pesdk_adjustments_button_gammaTool,
        ImageSource.create(R.drawable.imgly_icon_option_gamma)));
    adjustOptions.add(new AdjustOption(12, R.string.pesdk_adjustments_button_blacksTool,
        ImageSource.create(R.drawable.imgly_icon_option_blacks)));
    adjustOptions.add(new AdjustOption(13, R.string.pesdk_adjustments_button_whitesTool,
        ImageSource.create(R.drawable.imgly_icon_option_whites)));
    adjustOptions.add(new AdjustOption(8, R.string.pesdk_adjustments_button_temperatureTool,
        ImageSource.create(R.drawable.imgly_icon_option_tempature)));
    adjustOptions.add(new AdjustOption(15, R.string.pesdk_adjustments_button_sharpnessTool,
        ImageSource.create(R.drawable.imgly_icon_option_sharpness)));


    historyOptions = new DataSourceArrayList<>();
    // The space filler comes first, so undo and redo sit at positions 1 and 2.
    historyOptions.add(new SpaceFillItem());
    historyOptions.add(new HistoryOption(0, R.drawable.imgly_icon_undo));
    historyOptions.add(new HistoryOption(1, R.drawable.imgly_icon_redo));
    // Assigned after both lists are complete; they reference the lists, not copies, so later adds
    // through adjustOptions also appear through z.
    z = adjustOptions;
    A = historyOptions;
  }

  public UiConfigAdjustment(Parcel parcel) {
    super(parcel);
    // Must read adjustOptions before historyOptions to match writeToParcel; swapping only one side
    // would hand each field the other list's data.
    adjustOptions =
        DataSourceArrayList.createTypedDataSourceArrayList(parcel, AdjustOption.class.getClassLoader());
    historyOptions =
        DataSourceArrayList.createTypedDataSourceArrayList(parcel, OptionItem.class.getClassLoader());
    // They must point at the lists just read here, not at separate ones, or the two names would
    // drift apart.
    z = adjustOptions;
    A = historyOptions;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(adjustOptions);
    dest.writeList(historyOptions);
  }

  @Override
  public final boolean isRevertible() {
    return false;
  }
}
