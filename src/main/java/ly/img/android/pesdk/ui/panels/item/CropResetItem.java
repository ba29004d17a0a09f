/*
 * The crop reset entry, with a fixed identifier, the reset title and the reset icon, reusing
 * CropAspectItem's layout and holder. CropAspectItem.isSelectable checks for this class and
 * returns false, so this entry is never selectable.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class CropResetItem extends CropAspectItem {
    public static final Parcelable.Creator<CropResetItem> CREATOR = new ItemCreator<>(6);

    public CropResetItem() {
        super(R.string.pesdk_transform_button_resetCrop, "imgly_crop_reset", ImageSource.create(R.drawable.imgly_icon_reset));
    }

    public CropResetItem(Parcel source) {
        super(source);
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
