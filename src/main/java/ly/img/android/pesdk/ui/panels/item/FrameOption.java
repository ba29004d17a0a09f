/*
 * A frame option button in the shared option layout whose icon is always reported as present and
 * of which only some ids are selectable. Parcelling adds nothing beyond OptionItem's data.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FrameOption extends OptionItem {
    public static final Parcelable.Creator<FrameOption> CREATOR = new ItemCreator<>(14);

    public FrameOption(int optionId, @StringRes int titleId, @Nullable ImageSource imageSource) {
        super(optionId, titleId, imageSource);
    }

    public FrameOption(Parcel source) {
        super(source);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_option;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean isSelectable() {
        // Only ids 3 and 4 are selectable; any other id, such as 2, is not.
        return optionId == 4
                || optionId == 3;
    }

    @Override
    public final boolean hasImageSource() {
        return true;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
