/*
 * Shows a color item as a swatch cell with a label and an option icon that appears only while the
 * cell is selected. The swatch is tinted by drawing colorView on a hardware layer whose paint
 * carries a color-matrix filter scaled to the item's color. Clicks on contentHolder dispatch the
 * selection before the item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.vallazo.R;

import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

@Keep
public class SmallColorViewHolder extends StateHandlerViewHolder implements View.OnClickListener {
  private final TextView textView;
  private final View colorView;
  private final View itemOptionIcon;
  private final Paint paint = new Paint();
  /**
   * Starts as the identity 4x5 matrix; bindData rewrites only the diagonal entries 0, 6, 12 and
   * 18, so the offsets stay zero and each channel is only multiplied.
   */
  private final float[] colorMatrixValues = new float[]{
    1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
    0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
    0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
  };
  public final View contentHolder;

  @Keep
  public SmallColorViewHolder(@NonNull View itemView) {
    super(itemView);
    textView = itemView.findViewById(R.id.label);
    colorView = itemView.findViewById(R.id.colorView);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    itemOptionIcon = itemView.findViewById(R.id.itemOptionIcon);
    contentHolder.setOnClickListener(this);
  }

  @Override
  public void bindData(Object src) {
    bindData((ColorItem) src);
  }

  public void bindData(ColorItem src) {
    itemView.setContentDescription(src.a_3);

    if (textView != null) {
      textView.setText(src.a_3);
    }

    if (colorView != null) {
      final int color = src.l().a();

      final int red = Color.red(color);
      final int green = Color.green(color);
      final int blue = Color.blue(color);
      final int alpha = Color.alpha(color);

      // Example: 0x80FF0000 gives red 1.0, green 0.0, blue 0.0 and alpha 128/255 ≈ 0.502, so the
      // view's drawing keeps only its red channel at half opacity.
      colorMatrixValues[0] = red / 255f;
      colorMatrixValues[6] = green / 255f;
      colorMatrixValues[12] = blue / 255f;
      colorMatrixValues[18] = alpha / 255f;

      paint.setColorFilter(new ColorMatrixColorFilter(colorMatrixValues));

      colorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
  }

  @Override
  public void onClick(View view) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isActivated) {
    if (itemOptionIcon != null) {
      // GONE rather than INVISIBLE, so the icon takes no layout space when the cell is not
      // selected.
      itemOptionIcon.setVisibility(isActivated ? View.VISIBLE : View.GONE);
    }

    contentHolder.setSelected(isActivated);
  }

}
