/*
 * Button whose background is an animation drawable, kept in pressAnimation. Setting a click
 * listener installs the button itself as the real listener and stores the outer one. Each click
 * then calls the outer listener first and afterwards posts a ButtonFollowUpRunnable.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.walletconnect.ButtonFollowUpRunnable;

import io.vallazo.R;

public class ShutterButton extends AppCompatButton implements View.OnClickListener {
  public final AnimationDrawable pressAnimation;
  public OnClickListener clickListener;

  public ShutterButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setBackgroundResource(R.drawable.imgly_button_shutter_pressed_animation);
    // The cast requires the background resource to inflate to an AnimationDrawable.
    pressAnimation = (AnimationDrawable) getBackground();
  }

  @Override
  public final void onClick(final View view) {
    if (clickListener != null) {
      clickListener.onClick(view);
    }
    this.post(new ButtonFollowUpRunnable(this, 5));
  }

  @Override
  public void setOnClickListener(OnClickListener listener) {
    // Until this setter is called the button is not its own click listener, so no follow-up
    // runnable is posted.
    super.setOnClickListener(ShutterButton.this);
    this.clickListener = listener;
  }

}
