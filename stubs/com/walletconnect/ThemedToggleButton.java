// Stands in for part of img.ly's editor SDK, written from its subclass (ExpandToggleButton): the editor's toggle button, tinted by the app theme (AppCompat's toggle button).
package com.walletconnect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

public class ThemedToggleButton extends AppCompatToggleButton {
  public ThemedToggleButton(Context context) {
    super(context);
  }

  public ThemedToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ThemedToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
