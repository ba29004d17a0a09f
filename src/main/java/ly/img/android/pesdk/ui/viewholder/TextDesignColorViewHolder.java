/*
 * Shows a color item as a solid-color swatch with a label and marks selection through
 * contentHolder's selected state.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

@Keep
public class TextDesignColorViewHolder extends StateHandlerViewHolder implements View.OnClickListener {
  @NonNull
  private final View colorView;
  @NonNull
  private final TextView labelView;
  private final View contentHolder;
  private AssetConfig assetConfig;

  @Keep
  public TextDesignColorViewHolder(@NonNull View itemView) {
    super(itemView);
    colorView = itemView.findViewById(R.id.colorView);
    labelView = itemView.findViewById(R.id.label);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);

    assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
  }

  @Override
  public void bindData(Object src) {
    bindData((ColorItem) src);
  }

  public void bindData(ColorItem src) {
    // The int from l().a() is applied directly as the background, with no filter layer as in the
    // small color cell.
    colorView.setBackgroundColor(src.l().a());
    labelView.setText(src.a_3);


  }

  @Override
  public void onClick(View v) {
    // Here the item click is dispatched before the selection, the reverse of the order in the
    // other view holders in this package.
    dispatchOnItemClick();
    dispatchSelection();
  }

  @Override
  public void setSelectedState(boolean isActivated) {
    contentHolder.setSelected(isActivated);
  }
}
