/*
 * A font entry in which the identifier names the font and the title holds the display name; it is
 * bound through FontViewHolder and is always selectable. Equality and hashing use the identifier,
 * with two null identifiers counting as equal and a null identifier hashing to 0. setDirty and
 * isDirty only call AbstractItem and are final, so subclasses keep that behaviour.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.ui.viewholder.FontViewHolder;

public class FontItem extends AbstractIdItem {
    public static final Parcelable.Creator<FontItem> CREATOR = new ItemCreator<>(11);

    public FontItem(String identifier, String fontName) {
        super(identifier, fontName, null);
    }

    public FontItem(Parcel source) {
        super(source);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.imgly_list_item_font;
    }

    @Override
    public Class getItemClass() {
        return FontViewHolder.class;
    }

    @Override
    public final void setDirty(boolean b) {
        super.setDirty(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontItem fontItem = (FontItem) o;

        // The getClass() check keeps a FontItem and a FontPreviewItem unequal even when they share
        // an identifier.
        return identifier != null ? identifier.equals(fontItem.identifier) : fontItem.identifier == null;
    }

    @Override
    public final boolean isDirty() {
        return super.isDirty();
    }

    @Override
    public final int hashCode() {
        return identifier != null ? identifier.hashCode() : 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
