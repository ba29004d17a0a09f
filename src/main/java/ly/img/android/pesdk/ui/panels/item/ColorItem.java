/*
 * A list entry for a single colour. It wraps a ColorAsset and draws its preview as a 1×1 bitmap of
 * that colour instead of using an image source, so hasImageSource reports false. Equality and
 * hashing go through the ColorAsset, so two items with equal assets match whatever their titles.
 * The asset is parcelled after the title and image that AbstractItem writes.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.config.ColorAsset;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

public class ColorItem extends AbstractItem {
    public static final Parcelable.Creator<ColorItem> CREATOR = new ItemCreator<>(2);
    public final ColorAsset colorAsset;
    /** The title, under the name the colour view holders read it by (set with the title). */
    public final String a_3;

    public ColorItem(@StringRes int titleRes, @NonNull ColorAsset colorAsset) {
        super(titleRes);
        this.colorAsset = colorAsset;
        // Must follow super(...), which sets title; a_3 is a final snapshot and does not follow
        // later assignments to title.
        this.a_3 = title;
    }

    public ColorItem(Parcel source) {
        super(source);
        // Read with ColorAsset's class loader after the base fields, matching writeToParcel.
        colorAsset = source.readParcelable(ColorAsset.class.getClassLoader());
        a_3 = title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.imgly_list_item_color;
    }

    @Override
    public Class getItemClass() {
        return ColorViewHolder.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Bitmap getBitmap(int size) {
        int color = colorAsset.getColor();
        // Ignores size and returns a 1×1 ARGB_8888 bitmap filled with the asset's colour.
        return Bitmap.createBitmap(new int[]{color, color}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean equals(Object o) {
        // Any ColorItem, subclasses included, is compared by its asset; anything else is unequal.
        if (o instanceof ColorItem) {
            ColorAsset compColorAsset = ((ColorItem) o).colorAsset;
            return colorAsset.equals(compColorAsset);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return colorAsset.hashCode();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean hasImageSource() {
        return false;
    }

    public ColorAsset getColorAsset() {
        return colorAsset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Calls getColorAsset() so a subclass override decides which asset is written.
        dest.writeParcelable(getColorAsset(), flags);
    }

    /** The item's colour asset (the colour view holders read it so). */
    public ColorAsset l() {
        return colorAsset;
    }
}
