/*
 * Sizes an empty spacer cell from a SpaceItem's pixel size along the list's direction; it takes no
 * touches and shows no selection.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder;
import ly.img.android.pesdk.ui.panels.item.SpaceItem;

@Keep
public class SpaceFillViewHolder extends StateHandlerViewHolder {
  @Keep
  public SpaceFillViewHolder(@NonNull View itemView) {
    super(itemView);
    receiveTouches = false;
  }

  @Override
  public void bindData(Object src) {
    bindData((SpaceItem) src);
  }

  public void bindData(SpaceItem src) {
    int fixSize = src.getPixelSize();
    // Vertical lists fix the height and fill the width, horizontal lists the reverse, e.g. size 24
    // in a horizontal list gives a 24 px wide, full-height cell; the new RelativeLayout params
    // replace any earlier ones.
    if (isInVerticalLayout) {
      itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, fixSize));
    } else {
      itemView.setLayoutParams(new RelativeLayout.LayoutParams(fixSize, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
  }

  @Override
  public void setSelectedState(boolean isActivated) {
  }
}
