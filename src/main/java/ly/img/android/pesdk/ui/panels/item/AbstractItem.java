/*
 * Base for entries of the editor's option lists: it holds a title, an optional image and an
 * enabled flag, and answers the adapter through DataSourceInterface. Subclasses choose the layout
 * with getLayoutResId, which getIndexByKey returns for every key unless overridden. Bitmaps are
 * made on demand from the image source, and getImageSource can lazily build one from
 * getResourceId. Only title and image are parcelled; enabled is not written, so a restored item
 * starts with it true.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.walletconnect.AppContext2;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public abstract class AbstractItem implements DataSourceInterface {
    public ImageSource imageSource;
    public String title;
    /**
     * Backs both setDirty and isDirty; starts true.
     */
    public boolean enabled = true;

    public AbstractItem(@StringRes int titleId) {
        // Resolves the title from resources once and leaves the image null.
        this(AppContext2.getResources().getString(titleId), null);
    }

    /**
     * Leaves title and image null.
     */
    public AbstractItem() {
    }

    public AbstractItem(@Nullable String title, @Nullable ImageSource imageSource) {
        this.title = title;
        this.imageSource = imageSource;
    }

    public AbstractItem(Parcel source) {
        this.title = source.readString();
        // Order must mirror writeToParcel: title first, then image.
        this.imageSource = source.readParcelable(ImageSource.class.getClassLoader());
    }

    public abstract int getLayoutResId();

    @Override
    public Class getItemClass() {
        // Subclasses override this to pair their layout with a matching view holder.
        return DefaultViewHolder.class;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setDirty(boolean b) {
        enabled = b;
    }

    @Nullable
    public Bitmap getDefaultBitmap() {
        // Passes -1 as both width and height to ImageSource.getBitmap; ColorItem's override
        // ignores the size.
        return getBitmap(-1);
    }

    @Nullable
    public Bitmap getBitmap(int size) {
        ImageSource imageSource = this.imageSource;
        // Reads the field once into a local so the null check and the call see the same reference;
        // returns null when no image is set.
        return imageSource != null ? imageSource.getBitmap(size, size, false) : null;
    }

    @Override
    public void bindView(View view) {
        // Delegates so subclasses override onBind instead of bindView.
        onBind(view);
    }

    /** What a subclass does to the item's view when it is bound. */
    public void onBind(View view) {
    }

    @DrawableRes
    public int getResourceId() {
        ImageSource imageSource = this.imageSource;
        // 0 means there is no drawable resource; getImageSource tests for that value.
        return imageSource != null ? imageSource.getResourceId() : 0;
    }

    @Override
    public boolean isDirty() {
        return enabled;
    }

    public boolean hasImageSource() {
        return imageSource != null;
    }

    @Nullable
    public final ImageSource getImageSource() {
        // Creates and caches an image only when none is set and getResourceId is non-zero, so
        // later calls and hasImageSource see it. With the base getResourceId this cannot happen,
        // because that returns 0 whenever imageSource is null; it takes effect only for subclasses
        // that override getResourceId.
        if (imageSource == null && getResourceId() != 0) {
            imageSource = ImageSource.create(getResourceId());
        }
        return imageSource;
    }

    @Override
    public int getIndexByKey(String key) {
        // Ignores the key, so each item has one layout unless a subclass such as FilterItem
        // branches on it.
        return getLayoutResId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(imageSource, flags);
    }
}
