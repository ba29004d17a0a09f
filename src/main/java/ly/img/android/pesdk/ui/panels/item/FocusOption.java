/*
 * A focus-mode option in which one integer id in 0..4 selects the title, the icon and the
 * FocusSettings.MODE together, so the three switches here must stay in step. An id outside that
 * range throws a RuntimeException from titleFor while the constructor's arguments are evaluated,
 * before the superclass runs. getMode maps the optionId held by OptionItem back to the mode.
 * Parcelling adds nothing of its own.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;

public class FocusOption extends OptionItem {
    public static final Parcelable.Creator<FocusOption> CREATOR = new ItemCreator<>(9);

    /**
     * Maps the id to its title resource: 3 gives the linear title, and 5 throws.
     */
    private static int titleFor(int option) {
        switch (option) {
            case 0:
                return R.string.pesdk_focus_title_disabled;
            case 1:
                return R.string.pesdk_focus_button_radial;
            case 2:
                return R.string.pesdk_focus_button_mirrored;
            case 3:
                return R.string.pesdk_focus_button_linear;
            case 4:
                return R.string.pesdk_focus_button_gaussian;
            default:
                throw new RuntimeException("Unsupported focus mode.");
        }
    }

    /**
     * Uses the same id order as titleFor; adding a mode needs a case here, in titleFor and in
     * getMode.
     */
    private static int iconFor(int id) {
        switch (id) {
            case 0:
                return R.drawable.imgly_icon_option_focus_none;
            case 1:
                return R.drawable.imgly_icon_option_focus_radial;
            case 2:
                return R.drawable.imgly_icon_option_focus_mirrored;
            case 3:
                return R.drawable.imgly_icon_option_focus_linear;
            case 4:
                return R.drawable.imgly_icon_option_focus_gaussian;
            default:
                throw new RuntimeException("Unsupported focus mode.");
        }
    }

    public FocusOption(int id) {
        // titleFor runs first, so a bad id fails there before iconFor is reached.
        super(id, titleFor(id), ImageSource.create(iconFor(id)));
    }

    public FocusOption(Parcel source) {
        super(source);
    }

    @Override
    public final boolean hasImageSource() {
        // Reports an icon no matter what the image field holds.
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_option;
    }

    /** m() reads as getMode() (the focus panel's name for it). */
    public final FocusSettings.MODE m() {
        return getMode();
    }

    public final FocusSettings.MODE getMode() {
        // optionId 2 gives MIRRORED; any value outside 0..4 falls through and throws.
        switch (optionId) {
            case 0:
                return FocusSettings.MODE.NO_FOCUS;
            case 1:
                return FocusSettings.MODE.RADIAL;
            case 2:
                return FocusSettings.MODE.MIRRORED;
            case 3:
                return FocusSettings.MODE.LINEAR;
            case 4:
                return FocusSettings.MODE.GAUSSIAN;
        }
        throw new RuntimeException("Unsupported focus mode.");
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
