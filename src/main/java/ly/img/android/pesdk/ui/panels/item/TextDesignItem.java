/*
 * A text design entry in the list: an AbstractIdItem with an id, label and thumbnail. It is always
 * selectable and is shown by TextDesignViewHolder with the text design layout. It writes only the
 * parent's fields, and the Parcel constructor reads only those back.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.TextDesignViewHolder;

public class TextDesignItem extends AbstractIdItem {

  public static final Creator<TextDesignItem> CREATOR = (Creator) new ItemParcelCreator(0);

  public TextDesignItem(int textId, String identifier, ImageSource thumbnailPath) {
    super(textId, identifier, thumbnailPath);
  }

  public TextDesignItem(Parcel in) {
    super(in);
  }

  @Override
  public final Class getItemClass() {
    return TextDesignViewHolder.class;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_text_design;
  }

  @Override
  public final boolean isSelectable() {
    return true;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
