package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.AppContext2;
import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

/**
 * Option entry with an integer id d. The option id travels in the parcel after the base fields.
 */
public class OptionItem extends AbstractItem {

  public static final Creator<OptionItem> CREATOR = new ItemCreator<>(18);
  public final int d;
  /** The option's id, d under the name the subclasses read it by (set with d). */
  public final int optionId;

  /**
   * @param optionId      id of the option to differentiate the options in the option selection
   *                      method
   * @param textId        Resource string id of the optionText
   * @param thumbnailPath A Path to an Image using for the Icon
   */
  public OptionItem(int optionId, int textId, ImageSource thumbnailPath) {
    // The label is resolved from textId once, here, and stored as text.
    super(AppContext2.getResources().getString(textId), thumbnailPath);
    this.d = optionId;
    this.optionId = optionId;
  }

  public OptionItem() {
    super();
    // -1 marks an option built without an id.
    d = -1;
    optionId = d;
  }

  /**
   * @param optionId      id to differentiate the options
   * @param thumbnailPath A Path to an Image using for the Icon
   */
  public OptionItem(int optionId, ImageSource thumbnailPath) {
    super("", thumbnailPath);
    this.d = optionId;
    this.optionId = optionId;
  }

  /**
   * @param optionId optionId to differentiate the options in the option selection method
   * @param textId   Resource string id of the optionText
   */
  public OptionItem(int optionId, int textId) {
    super(textId);
    this.d = optionId;
    this.optionId = optionId;
  }

  public OptionItem(Parcel in) {
    super(in);
    // Must stay in the same order as writeToParcel: base fields first, then d.
    d = in.readInt();
    optionId = d;
  }

  @Override
  public Class getItemClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.imgly_list_item_option;
  }

  /** The option's id: what the panels tell their options apart by. */
  public final int getOptionId() {
    return d;
  }

  public final int l() {
    return d;
  }

  @Override
  public boolean equals(Object o) {
    // Two options are equal only when they are the same instance, whatever their ids.
    return o == this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(d);
  }

  @Override
  public boolean isSelectable() {
    // Every option is selectable except TextDesignColorOptionItem and its subclasses.
    return !(this instanceof TextDesignColorOptionItem);
  }
}
