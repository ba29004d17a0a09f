/*
 * A crop entry that differs from CropAspectItem only in using the crop-mask layout and view
 * holder; it can be created only from a parcel and stays selectable.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.ui.viewholder.CropMaskViewHolder;

public class CropMaskItem extends CropAspectItem {
    public static final Parcelable.Creator<CropMaskItem> CREATOR = new ItemCreator<>(5);

    public CropMaskItem(Parcel source) {
        super(source);
    }

    @Override
    public final Class getItemClass() {
        return CropMaskViewHolder.class;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_crop_mask;
    }
}
