/*
 * A colour entry whose colour can change after creation. It holds a ColorPickerAsset whose public
 * color field starts at 0 and is what the preview bitmap, getColor and equals read. sampleX and
 * sampleY hold a sampling position and both start at -1. The item reuses the colour view holder
 * with its own layout, and it parcels only what ColorItem writes.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.config.ColorAsset;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

public class ColorPipetteItem extends ColorItem {
    public static final Parcelable.Creator<ColorPipetteItem> CREATOR = new ItemCreator<>(3);
    public final ColorPickerAsset pickerAsset;
    public float sampleX = -1;
    public float sampleY = -1;

    public ColorPipetteItem() {
        // Builds a new asset, so each pipette item owns its own mutable colour.
        super(R.string.pesdk_common_title_pipettableColor, new ColorPickerAsset());
        // Downcast of the asset ColorItem stored, giving typed access to the color field; it
        // cannot fail here because the asset was just built as a ColorPickerAsset.
        this.pickerAsset = (ColorPickerAsset) colorAsset;
    }

    public ColorPipetteItem(Parcel source) {
        super(source);
        // The cast assumes the parcel held a ColorPickerAsset and throws ClassCastException
        // otherwise.
        this.pickerAsset = (ColorPickerAsset) colorAsset;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_color_pipette;
    }

    @Override
    public final Class getItemClass() {
        return ColorViewHolder.class;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Bitmap getBitmap(int size) {
        int color = pickerAsset.color;
        // Same 1×1 preview as ColorItem, but it reads the picker's current color field, so after
        // color = 0xFFFF0000 the preview is opaque red.
        return Bitmap.createBitmap(new int[]{color, color}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final boolean equals(Object o) {
        // Matches only other pipette items and compares their picker assets.
        if (o instanceof ColorPipetteItem) {
            ColorPickerAsset compColorAsset = ((ColorPipetteItem) o).pickerAsset;
            return pickerAsset.equals(compColorAsset);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return pickerAsset.hashCode();
    }

    @Override
    public final ColorAsset getColorAsset() {
        // Returns the picker asset, so ColorItem.writeToParcel writes it.
        return pickerAsset;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Adds nothing beyond ColorItem's data.
        super.writeToParcel(dest, flags);
    }

    /**
     * A ColorAsset whose colour is a public field that can be reassigned, instead of being fixed
     * at construction.
     */
    public static class ColorPickerAsset extends ColorAsset {
        /**
         * Rebuilds the asset through the Parcel constructor below.
         */
        public static final Creator<ColorPickerAsset> CREATOR = new Creator<ColorPickerAsset>() {
            @Override
            public ColorPickerAsset createFromParcel(Parcel source) {
                return new ColorPickerAsset(source);
            }

            @Override
            public ColorPickerAsset[] newArray(int size) {
                return new ColorPickerAsset[size];
            }
        };
        /**
         * Returned by getColor and compared in equals; starts at 0.
         */
        public int color;

        public ColorPickerAsset() {
            // Passes 0 to ColorAsset; getColor is overridden, so reads go to the field instead.
            super((int) 0);
        }

        public ColorPickerAsset(Parcel source) {
            // Only ColorAsset's constructor reads from the parcel; this class reads nothing more.
            super(source);
        }

        @Override
        public final int getColor() {
            return color;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Both the ColorAsset part and the picked colour must match.
            if (!super.equals(o)) return false;

            ColorPickerAsset that = (ColorPickerAsset) o;

            return color == that.color;

        }
    }
}
