/*
 * The fixed add-personal-sticker button in the sticker list. The no-argument constructor supplies
 * the add label, the identifier imgly_add_personal_sticker and the add icon. The item is not
 * selectable and shows the upload layout through the default view holder.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class PersonalStickerAddItem extends AbstractIdItem {

  public static final Creator<PersonalStickerAddItem> CREATOR = new ItemCreator<>(20);

  public PersonalStickerAddItem() {
    super(R.string.pesdk_sticker_button_add, "imgly_add_personal_sticker",
      ImageSource.create(R.drawable.imgly_icon_option_add));
  }

  public PersonalStickerAddItem(Parcel in) {
    super(in);
  }

  @Override
  public final boolean isSelectable() {
    return false;
  }

  @Override
  public final Class getItemClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_sticker_upload;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
