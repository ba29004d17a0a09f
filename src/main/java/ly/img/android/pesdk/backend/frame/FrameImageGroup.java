/*
 * Bundles up to three image tiles with a tile mode and a scale, and parcels them. The
 * four-argument constructor wraps each non-null source in its own ImageTile in the first, second
 * and third slots. The two-argument constructor fills only the second slot and leaves the other
 * two null. The Parcel form writes the mode ordinal (-1 for null), then the three tiles, then
 * scale, and the Parcel constructor reads them in exactly that order.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.MultiTypeParcelCreator2;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FrameImageGroup implements Parcelable {

    public static final Parcelable.Creator<FrameImageGroup> CREATOR = (Parcelable.Creator) new MultiTypeParcelCreator2(29);

    public final ImageTile firstTile;
    public final ImageTile secondTile;
    public final ImageTile thirdTile;

    /**
     * Both constructors overwrite this default with their argument, so a null argument leaves
     * tileMode null.
     */
    public FrameTileMode tileMode = FrameTileMode.Repeat;
    /**
     * No constructor sets scale, so it keeps 0.2 unless it is assigned afterwards or read from a
     * parcel.
     */
    public float scale = 0.2f;

    /**
     * The tile mode is the third parameter, placed between the second and third sources.
     */
    public FrameImageGroup(ImageSource imageSource, ImageSource tile2, FrameTileMode frameTileMode, ImageSource tile3) {
        this.tileMode = frameTileMode;
        this.firstTile = imageSource != null ? new ImageTile(imageSource) : null;
        this.secondTile = tile2 != null ? new ImageTile(tile2) : null;
        this.thirdTile = tile3 != null ? new ImageTile(tile3) : null;
    }

    public FrameImageGroup(ImageSource imageSource, FrameTileMode frameTileMode) {
        this.tileMode = frameTileMode;
        this.firstTile = null;
        this.secondTile = imageSource != null ? new ImageTile(imageSource) : null;
        this.thirdTile = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tileMode == null ? -1 : this.tileMode.ordinal());
        dest.writeParcelable(this.firstTile, flags);
        dest.writeParcelable(this.secondTile, flags);
        dest.writeParcelable(this.thirdTile, flags);
        dest.writeFloat(this.scale);
    }

    public FrameImageGroup(Parcel in) {
        int tmpTileMode = in.readInt();
        this.tileMode = tmpTileMode == -1 ? null : FrameTileMode.values()[tmpTileMode];
        this.firstTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.secondTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.thirdTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.scale = in.readFloat();
    }

}
