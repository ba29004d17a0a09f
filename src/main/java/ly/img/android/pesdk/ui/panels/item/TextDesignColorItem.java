package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.config.ColorAsset;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

/**
 * Color entry for text designs, shown with ColorViewHolder and the color layout. It writes nothing
 * to the parcel beyond ColorItem.
 */
public class TextDesignColorItem extends ColorItem {

  public static final Creator<TextDesignColorItem> CREATOR = new ItemCreator<>(27);

  /**
   * Create a new instance with the given options
   *
   * @param id  id to identify this option.
   * @param src ColorAsset describing the color
   */
  public TextDesignColorItem(int id, ColorAsset src) {
    super(id, src);
  }

  public TextDesignColorItem(Parcel in) {
    super(in);
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_color;
  }

  @Override
  public final Class getItemClass() {
    return ColorViewHolder.class;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
