/*
 * WebView sized by its own settings rather than by its parent. onMeasure calls computeSize, which
 * turns a nonzero dp width or height into pixels via the display density. Otherwise it falls back
 * to that percentage of the screen dimension. The result replaces whatever the layout asked for.
 */
package com.walletconnect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.webkit.WebView;

/**
 * A fixed size webview where the width/height can be specified in dp or percentage of the screen
 * size.
 */
public final class FixedSizeWebView extends WebView {
  /**
   * Scratch result of computeSize, refreshed on every measure pass.
   */
  public final Point size = new Point();
  public final int fixedWidth;
  public final int fixedHeight;
  public final int widthPercent;
  public final int heightPercent;

  public FixedSizeWebView(Context context, int width, int height, int widthPercent, int heightPercent) {
    super(context);
    this.fixedWidth = width;
    this.fixedHeight = height;
    this.widthPercent = widthPercent;
    this.heightPercent = heightPercent;

    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    setHorizontalFadingEdgeEnabled(false);
    setVerticalFadingEdgeEnabled(false);
    setOverScrollMode(OVER_SCROLL_NEVER);

    setBackgroundColor(Color.TRANSPARENT);
    
    setId(188293);
  }

  public final void computeSize() {
    // A nonzero dp value wins over the percentage. Example: 200 dp at density 2.0 gives 400 px,
    // while 0 dp with 50 percent of a 1080 px screen gives 540 px.
    if (fixedWidth != 0) {
      size.x = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, fixedWidth, getResources().getDisplayMetrics());
    } else {
      size.x = (int) (getResources().getDisplayMetrics().widthPixels * widthPercent / 100.0f);
    }
    if (fixedHeight != 0) {
      size.y = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, fixedHeight, getResources().getDisplayMetrics());
    } else {
      size.y = (int) (getResources().getDisplayMetrics().heightPixels * heightPercent / 100.0f);
    }
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The super call runs first so its measured size is then overwritten.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    computeSize();
    setMeasuredDimension(size.x, size.y);
  }

  @Override
  public final boolean performClick() {
    return super.performClick();
  }
}
