/*
 * Holds a frame description made of a layout mode and four image groups, and flattens it to and
 * from an Android Parcel. writeToParcel stores the mode as its enum ordinal, or -1 for null, and
 * then the four groups in order. The Parcel constructor reads them back in that same order, so the
 * two must change together. The public constructor replaces a null mode with HorizontalInside, so
 * only the Parcel constructor can produce a null mode.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.MultiTypeParcelCreator2;

public class CustomPatchFrameAsset implements Parcelable {

    public static final Parcelable.Creator<CustomPatchFrameAsset> CREATOR = (Parcelable.Creator) new MultiTypeParcelCreator2(28);

    public final FrameImageGroup firstGroup;
    public final FrameImageGroup secondGroup;
    public final FrameImageGroup thirdGroup;
    public final FrameImageGroup fourthGroup;
    public final FrameLayoutMode layoutMode;

    public CustomPatchFrameAsset(FrameLayoutMode layoutMode, FrameImageGroup firstGroup, FrameImageGroup secondGroup, FrameImageGroup thirdGroup, FrameImageGroup fourthGroup) {
        this.layoutMode = layoutMode == null ? FrameLayoutMode.HorizontalInside : layoutMode;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Ordinals tie parcelled data to the declaration order of FrameLayoutMode, so reordering
        // its constants changes what existing parcels decode to.
        dest.writeInt(this.layoutMode == null ? -1 : this.layoutMode.ordinal());
        dest.writeParcelable(this.firstGroup, flags);
        dest.writeParcelable(this.secondGroup, flags);
        dest.writeParcelable(this.thirdGroup, flags);
        dest.writeParcelable(this.fourthGroup, flags);
    }

    public CustomPatchFrameAsset(Parcel parcel) {
        int tmpFormat = parcel.readInt();
        // An ordinal outside FrameLayoutMode's range throws ArrayIndexOutOfBoundsException here.
        this.layoutMode = tmpFormat == -1 ? null : FrameLayoutMode.values()[tmpFormat];
        // Any group may be null; writeParcelable records a null, and readParcelable returns null
        // for it.
        this.firstGroup = parcel.readParcelable(FrameImageGroup.class.getClassLoader());
        this.secondGroup = parcel.readParcelable(FrameImageGroup.class.getClassLoader());
        this.thirdGroup = parcel.readParcelable(FrameImageGroup.class.getClassLoader());
        this.fourthGroup = parcel.readParcelable(FrameImageGroup.class.getClassLoader());
    }
}
