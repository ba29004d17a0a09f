package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

/**
 * Overlay entry shown through OverlayViewHolder. It is always selectable.
 */
public class OverlayItem extends AbstractIdItem {
  public static final Creator<OverlayItem> CREATOR = new ItemCreator<>(19);

  public OverlayItem(final int resId, final String identifier, final ImageSource thumbnailPath) {
    super(resId, identifier, thumbnailPath);
  }

  public OverlayItem(Parcel in) {
    super(in);
  }

  @Override
  public final Class getItemClass() {
    return OverlayViewHolder.class;
  }

  @Override
  public final int getLayoutResId() {
    // Only the entry with id "imgly_overlay_none" can get the thumbnail layout, and only while the
    // view holder flag is on.
    if (d.equals("imgly_overlay_none") && OverlayViewHolder.SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM) {
      return R.layout.imgly_list_item_overlay_thumbnail;
    } else {
      return R.layout.imgly_list_item_overlay;
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean isSelectable() {
    return true;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }


    /** The item's identifier (reads as getIdentifier). */
    public String getD() {
        return getIdentifier();
    }

    /**
     * Whether the item's thumbnail is an app resource, which the list draws straight from its
     * image source; other thumbnails are decoded off the main thread first.
     */
    public boolean k() {
        ImageSource source = getImageSource();
        return source != null && source.hasResourceId();
    }
}
