/*
 * A crop-ratio entry keyed by an asset identifier and shown through CropViewHolder. When no title
 * was given, its label is built from the ratio in the matching CropAspectAsset and then cached in
 * title. Parcelling adds nothing beyond the identifier and base fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.linker.ConfigMap;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

public class CropAspectItem extends AbstractIdItem {
    public static final Parcelable.Creator<CropAspectItem> CREATOR = new ItemCreator<>(4);

    public CropAspectItem() {
        // Default 1:1 entry with a resource title and no image.
        super("imgly_crop_1_1", R.string.pesdk_transform_button_squareCrop);
    }

    public CropAspectItem(@StringRes int titleId, @NonNull String identifier, @Nullable ImageSource imageSource) {
        super(titleId, identifier, imageSource);
    }

    public CropAspectItem(@NonNull String identifier) {
        // No title, so getLabel later derives one from the asset.
        super(identifier, null, null);
    }

    public CropAspectItem(Parcel source) {
        super(source);
    }

    @Override
    public Class getItemClass() {
        return CropViewHolder.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.imgly_list_item_crop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isSelectable() {
        // A subclass check: CropResetItem entries are never selectable, while every other crop
        // item, CropMaskItem included, is.
        return !(this instanceof CropResetItem);
    }

    public String getLabel(ConfigMap configMap) {
        // Fills title lazily on the first call where it is null, and the result stays null if no
        // asset is found. For an asset with integer values 16 and 9 the label is "16 : 9", which
        // is cached so later calls skip the lookup.
        if (getTitle() == null) {
            // The cast assumes the identifier maps to a CropAspectAsset.
            CropAspectAsset cropAspectAsset = (CropAspectAsset) loadAsset(configMap);
            if (cropAspectAsset != null) {
                title = cropAspectAsset.aspectWidth + " : " + cropAspectAsset.aspectHeight;
            }
        }

        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
