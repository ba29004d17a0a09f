/*
 * Shows text design items as icons recolored to the theme's icon color and marks selection on
 * contentHolder. The constructor reads that color from the UiConfigTheme style once and builds a
 * single Paint whose filter desaturates the image and then multiplies each channel by the color.
 * bindData sets the item's image source and draws imageView on a hardware layer with that Paint.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.panels.item.TextDesignItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

@Keep
public class TextDesignViewHolder extends StateHandlerViewHolder implements View.OnClickListener {
  protected final ImageSourceView imageView;
  @NonNull
  public final View contentHolder;
  private Paint paint = new Paint();

  @Keep
  public TextDesignViewHolder(@NonNull View itemView) {
    super(itemView);
    imageView = itemView.findViewById(com.appsflyer.R.id.image);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);

    UiConfigTheme themeConfig = getStateHandler().getSettingsModel(UiConfigTheme.class);
    int theme = themeConfig.getTheme();
    TypedArray typedArray = itemView.getContext().obtainStyledAttributes(theme, new int[]{R.attr.imgly_icon_color});
    // Falls back to -1, which is 0xFFFFFFFF, so every scale factor below becomes 1 and the icons
    // stay plain gray.
    int iconColor = typedArray.getColor(0, -1);
    // Recycled only after the color has been read, since a recycled TypedArray must not be used
    // again.
    typedArray.recycle();

    ColorMatrix identity = new ColorMatrix();

    ColorMatrix grayScale = new ColorMatrix();

    // Scales each channel of the gray image by the themed icon color
    ColorMatrix colorScale = new ColorMatrix(new float[]{
      ((iconColor >> 16) & 0xFF) / 255.f, 0, 0, 0, 0,
      0, ((iconColor >> 8) & 0xFF) / 255.f, 0, 0, 0,
      0, 0, (iconColor & 0xFF) / 255.f, 0, 0,
      0, 0, 0, (iconColor >> 24 & 0xFF) / 255.f, 0
    });

    // setSaturation overwrites the whole matrix with a gray transform, so it must run before the
    // tint is appended; e.g. icon color 0xFF2196F3 then scales gray by 33/255, 150/255 and 243/255
    // for red, green and blue.
    grayScale.setSaturation(0);

    grayScale.postConcat(colorScale);

    grayScale.postConcat(identity);

    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(grayScale);

    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setColorFilter(colorFilter);

  }

  @Override
  public void bindData(Object src) {
    bindData((TextDesignItem) src);
  }

  public void bindData(TextDesignItem src) {
    ImageSource imageSource = src.getImageSource();

    if (imageView != null) {
      imageView.setImageSource(imageSource);
      // The layer is drawn through paint, so the themed filter tints whatever image source was
      // just set.
      imageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

  }


  @Override
  public void onClick(View view) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isActivated) {
    contentHolder.setSelected(isActivated);
  }

}
