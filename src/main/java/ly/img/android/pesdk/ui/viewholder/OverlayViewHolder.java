/*
 * Binds overlay items into a selectable list cell with a thumbnail, a title and a value label.
 * createAsyncData builds a thumbnail bitmap unless k() is true. bindData(OverlayItem) sets the
 * text and visibility, and either shows the item's image source directly or hides the image at
 * zero alpha until bindData(OverlayItem, Bitmap) shows the bitmap. The none flag set while binding
 * later decides in setSelectedState whether onValueChanged's label may appear.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.AppContext2;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

@Keep
public class OverlayViewHolder extends StateHandlerViewHolder implements View.OnClickListener {

  public static boolean SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM = true;

  protected final ImageSourceView imageView;
  protected final TextView labelTextView;
  protected final TextView valueTextView;
  @NonNull
  public final View contentHolder;
  protected final ImageSourceView selectedOverlay;
  protected final ImageSourceView selectedShuffle;
  /**
   * Recomputed on each bindData(OverlayItem); setSelectedState reads the last value, so it
   * reflects the current item only after a bind.
   */
  private boolean isNoneOverlayItem = false;

  @Keep
  public OverlayViewHolder(@NonNull View itemView) {
    super(itemView);
    imageView = itemView.findViewById(com.appsflyer.R.id.image);
    labelTextView = itemView.findViewById(R.id.label);
    valueTextView = itemView.findViewById(R.id.value);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    selectedOverlay = itemView.findViewById(R.id.selected_overlay);
    selectedShuffle = itemView.findViewById(R.id.selected_shuffle);
    contentHolder.setOnClickListener(this);
  }

  @Override
  public Object createAsyncData(Object src) {
    return createAsyncData((OverlayItem) src);
  }

  public Bitmap createAsyncData(OverlayItem src) {
    // Items for which k() is true are shown from their image source in bindData(OverlayItem), so
    // no bitmap is made for them.
    if (src.k()) {
      return null;
    }
    // The edge length is 64 density-independent units converted to pixels, e.g. uiDensity 2.0
    // gives round(128.0) = 128.
    return src.getBitmap(Math.round(uiDensity * 64));
  }

  @Override
  public void bindData(Object src, Object data) {
    bindData((OverlayItem) src, (Bitmap) data);
  }

  public void bindData(OverlayItem src, Bitmap bitmap) {
    if (imageView != null) {
      // Restores the full opacity that bindData(OverlayItem) cleared for items without a direct
      // image source.
      imageView.setAlpha(1f);
      imageView.setImageBitmap(bitmap);
    }
  }

  @Override
  public void bindData(Object src) {
    bindData((OverlayItem) src);
  }

  public void bindData(OverlayItem src) {

    if (labelTextView != null) {
      labelTextView.setText(src.title);
    }

    // Only this exact identifier marks the none item; it hides both selection markers and later
    // keeps the value label hidden.
    isNoneOverlayItem = "imgly_overlay_none".equals(src.identifier);

    if (selectedOverlay != null) {
      selectedOverlay.setVisibility(isNoneOverlayItem ? View.INVISIBLE : View.VISIBLE);
    }
    if (selectedShuffle != null) {
      selectedShuffle.setVisibility(isNoneOverlayItem ? View.INVISIBLE : View.VISIBLE);
    }

    if (imageView != null) {
      if (src.k()) {
        imageView.setAlpha(1f);
        imageView.setImageSource(src.getImageSource());
      } else {
         imageView.setAlpha(0f);
      }
    }
  }



  @Override
  public void onClick(View view) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  public void onValueChanged(OverlaySettings overlaySettings) {
    if (valueTextView != null) {
      // Scales W() to a whole percentage before formatting, e.g. 0.754 becomes round(75.4) = 75.
      String value = AppContext2.getResources().getString(R.string.pesdk_overlay_text_intensityValue,
        Math.round(100.0f * overlaySettings.W()));
      valueTextView.setText(value);
    }
  }

  @Override
  public void setSelectedState(boolean isActivated) {
    if (valueTextView != null) {
      boolean showValue = isActivated && !isNoneOverlayItem;
      valueTextView.setVisibility(showValue ? View.VISIBLE : View.INVISIBLE);
    }
  }

}
