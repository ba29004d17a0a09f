/*
 * Adds a string identifier to a list item and uses it as the item's identity. In the base version,
 * equality and hashing use only the identifier, so two items of the same concrete class with the
 * same identifier are equal whatever their titles or images. The identifier is also the key for
 * loading the item's asset from a ConfigMap. It is parcelled after the fields AbstractItem writes,
 * and the Parcel constructor reads it back in that order, so a subclass must append its own fields
 * only after calling super.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.walletconnect.AppContext2;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.AbstractAsset;
import ly.img.android.pesdk.linker.ConfigMap;

public abstract class AbstractIdItem extends AbstractItem {
    public final String identifier;
    /** The identifier, under the name the subclasses read it by (set with identifier). */
    public final String d;

    /**
     * Resolves the title string resource once, here; the item keeps the resolved text, not the
     * resource id.
     */
    public AbstractIdItem(@StringRes int titleId, @NonNull String identifier, @Nullable ImageSource imageSource) {
        this(identifier, AppContext2.getResources().getString(titleId), imageSource);
    }

    /**
     * Same path with no image, so the base hasImageSource reports false unless a subclass
     * overrides it.
     */
    public AbstractIdItem(@NonNull String identifier, @StringRes int titleId) {
        this(identifier, AppContext2.getResources().getString(titleId), null);
    }

    public AbstractIdItem(@NonNull String identifier, @Nullable String title, @Nullable ImageSource imageSource) {
        super(title, imageSource);
        this.identifier = identifier;
        // Both fields are final and set from the same value, so d and identifier can never differ.
        this.d = identifier;
    }

    public AbstractIdItem(Parcel source) {
        super(source);
        // Must come after super(source), which reads title and image first, matching
        // writeToParcel's order.
        this.identifier = source.readString();
        this.d = this.identifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so items of two different subclasses never compare
        // equal here, even with the same identifier.
        if (o == null || getClass() != o.getClass()) return false;

        AbstractIdItem that = (AbstractIdItem) o;

        // Throws NullPointerException if this item's identifier is null; every constructor marks
        // it @NonNull.
        return getIdentifier().equals(that.getIdentifier());

    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }

    public AbstractAsset loadAsset(ConfigMap configMap) {
        // CropAspectItem.getLabel casts this result and checks it for null.
        return configMap.getAsset(getIdentifier());
    }

    @NonNull
    public String getIdentifier() {
        return this.identifier;
    }

    /** The item's id: its identifier, unless a subclass shows another item's id. */
    @NonNull
    public String getId() {
        return this.identifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last so it lines up with the read in the Parcel constructor.
        dest.writeString(identifier);
    }

    /** The item's identifier (reads as getIdentifier). */
    @NonNull
    public String m() {
        return getIdentifier();
    }

    /** The asset of this item's identifier in [configMap] (reads as loadAsset). */
    public AbstractAsset l(ConfigMap configMap) {
        return loadAsset(configMap);
    }
}
