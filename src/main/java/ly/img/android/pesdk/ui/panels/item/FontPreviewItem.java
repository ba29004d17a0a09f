/*
 * The same font entry as FontItem, with the same identity and parcelling, but shown with the large
 * font layout and FontPreviewViewHolder. Because FontItem.equals compares classes, a preview item
 * never equals a plain FontItem for the same font.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.ui.viewholder.FontPreviewViewHolder;

public class FontPreviewItem extends FontItem {
    public static final Parcelable.Creator<FontPreviewItem> CREATOR = new ItemCreator<>(12);

    public FontPreviewItem(String identifier, String fontName) {
        super(identifier, fontName);
    }

    public FontPreviewItem(Parcel source) {
        super(source);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_font_big;
    }

    @Override
    public final Class getItemClass() {
        return FontPreviewViewHolder.class;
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
