/*
 * Base for list row holders, holding the click and selection listeners, attach state, screen
 * density and layout orientation for subclasses. Rows are bound through bindData. The two-argument
 * form ignores asyncData, and createAsyncData yields null by default. The dispatch methods pass a
 * row's events outward: clicks go to clickListener with itemView, and invalidation and selection
 * go to the adapter that owns the row.
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.walletconnect.SelectionListener;
import com.walletconnect.ToolViewHolder;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
  @Nullable
  protected View.OnClickListener clickListener;
  protected SelectionListener selectionListener;
  protected boolean isAttached = false;
  protected float uiDensity;
  protected boolean isInVerticalLayout;
  protected boolean receiveTouches = true;

  public BaseViewHolder(View itemView) {
    super(itemView);
    // This is the display's density factor, read once at construction for subclasses to scale
    // pixel sizes.
    uiDensity = itemView.getResources().getDisplayMetrics().density;
  }

  public abstract void onAttached();

  public abstract void onDetached();

  public void onAttachedToList() {

  }

  public void onDetachedFromList() {

  }

  public abstract void bindData(@Nullable Object data);

  public abstract void setSelectedState(boolean isSelected);

  public boolean isInVerticalLayout() {
    return isInVerticalLayout;
  }

  public void setInVerticalLayout(boolean inVerticalLayout) {
    isInVerticalLayout = inVerticalLayout;
  }

  public Object createAsyncData(Object data) {
    return null;
  }

  public void bindData(Object data, Object asyncData) {
    bindData(data);
  }

  public void dispatchInvalidate() {
    if (selectionListener != null) {
      // The listener is cast to the owning ToolViewHolder. Its adapter marks that holder's data
      // source dirty and rebinds its row.
      ToolViewHolder holder = (ToolViewHolder) selectionListener;
      holder.adapter.updateItem(holder.dataSource);
    }
  }

  public void dispatchOnItemClick() {
    if (clickListener != null) {
      clickListener.onClick(itemView);
    }
  }

  public void dispatchSelection() {
    if (selectionListener != null) {
      ToolViewHolder holder = (ToolViewHolder) selectionListener;
      // setSelectedItem notifies the old and new selected rows with a payload, so only their
      // selected state is refreshed.
      holder.adapter.setSelectedItem(holder.dataSource);
    }
  }
}
