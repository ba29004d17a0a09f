/*
 * A sticker category entry that holds the category's stickers in a DataSourceArrayList, on top of
 * the parent's id, label and thumbnail. It compares and hashes by those stickers. When parcelled,
 * it writes the list after the parent's fields, and the Parcel constructor reads it back in the
 * same order using ImageStickerItem's class loader.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.AbstractAsset;
import ly.img.android.pesdk.linker.ConfigMap;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class StickerCategoryItem extends AbstractIdItem {

  public static final Creator<StickerCategoryItem> CREATOR = new ItemCreator<>(24);
  /**
   * The stickers of this category; both constructors leave it non-null.
   */
  public final DataSourceArrayList e;

  public StickerCategoryItem(final String identifier, final int resId,
    final ImageSource thumbnailPath, final ArrayList stickerAssets) {
    super(resId, identifier, thumbnailPath);
    e = new DataSourceArrayList<>();
    e.set(stickerAssets);
  }

  public StickerCategoryItem(Parcel in) {
    super(in);
    DataSourceArrayList newItems =
      DataSourceArrayList.createTypedDataSourceArrayList(in,
        ImageStickerItem.class.getClassLoader());
    // A parcel without a list gives an empty one, so e is never null.
    if (newItems == null) {
      newItems = new DataSourceArrayList<>();
    }
    e = newItems;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_sticker_category;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof StickerCategoryItem) {
      StickerCategoryItem that = (StickerCategoryItem) obj;
      String thisId = identifier;
      String thatId = that.identifier;
      // Two categories are equal only when both the identifier and the sticker list match.
      // hashCode uses the list alone, so equal categories always hash alike.
      return
        thisId.equals(thatId)
          && e.equals(that.e);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return e.hashCode();
  }

  @Override
  public final boolean isSelectable() {
    return true;
  }

  @Override
  public final AbstractAsset loadAsset(final ConfigMap configMap) {

    return super.loadAsset(configMap);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Must follow super.writeToParcel, because the Parcel constructor reads the list right after
    // super(in).
    dest.writeList(e);
  }
}
