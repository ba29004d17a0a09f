/*
 * A sticker entry for the editor's item lists that keeps the id, label and thumbnail held by
 * AbstractIdItem. It is never selectable, it draws with the sticker list layout, and it adds
 * nothing to the parcel beyond the parent's fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ImageStickerItem extends AbstractIdItem {

  public static final Creator<ImageStickerItem> CREATOR = new ItemCreator<>(16);

  /**
   * @param resId         String resource id of the item's text
   * @param identifier    Id of the item
   * @param thumbnailPath used as thumbnail
   */
  public ImageStickerItem(int resId, final String identifier, final ImageSource thumbnailPath) {
    super(resId, identifier, thumbnailPath);
  }

  public ImageStickerItem(final String identifier, final String text,
    final ImageSource thumbnailPath) {
    super(identifier, text, thumbnailPath);
  }

  public ImageStickerItem(Parcel in) {
    super(in);
  }

  @Override
  public final boolean isSelectable() {
    return false;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_sticker;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
