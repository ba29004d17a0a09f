package ly.img.android.pesdk.ui.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class represent an item that can be used by the {@link DataSourceAdapter}
 */
public interface DataSourceInterface extends Parcelable {
  /**
   * The class of the DataSource
   */
  @Nullable
  Class getItemClass();

  /**
   * Returns if the item can be selected
   *
   * @return can the item be selected
   */
  boolean isSelectable();

  /**
   * Returns the index for the given key
   *
   * @return the index of the given key
   */
  int getIndexByKey(@NonNull String key);

  /** j: {@link #getIndexByKey(String)} under the name ToolViewHolder calls. */
  default int j(@NonNull String key) {
    return getIndexByKey(key);
  }

  /**
   * Set the item to a dirty state to re-update it in a view
   */
  void setDirty(boolean dirty);

  /**
   * Returns true if the item get markt as dirty
   *
   * @return is the item dirty
   */
  boolean isDirty();

  /**
   * Binds the item to a view
   *
   * @param view to bind the item to
   */
  void bindView(@NonNull View view);
}
