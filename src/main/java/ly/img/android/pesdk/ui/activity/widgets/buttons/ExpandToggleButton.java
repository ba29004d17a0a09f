/*
 * Themed toggle button with a round background and empty on and off text that registers itself as
 * its own click and checked-change listener. Listeners set from outside are only stored and are
 * called from those hooks, so they never displace the button's own handling. After the stored
 * listener runs, each checked change posts a DispatchRunnable to the view's queue. A button that
 * starts unchecked is rotated 180 degrees.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.walletconnect.DispatchRunnable;
import com.walletconnect.ThemedToggleButton;

import io.vallazo.R;

public class ExpandToggleButton extends ThemedToggleButton implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int STATE_DEFAULT;

    static {
        STATE_DEFAULT = 0x0;
    }

    public OnCheckedChangeListener onCheckedChangeListener;
    public OnClickListener onClickListener;

    public ExpandToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setBackgroundResource(R.drawable.imgly_button_round_small_selector);

        // The super setters are needed here, because the overrides below only store the outside
        // listener and would leave the button unregistered.
        super.setOnClickListener(ExpandToggleButton.this);
        super.setOnCheckedChangeListener(ExpandToggleButton.this);

        setTextOn("");
        setTextOff("");

        if (!isChecked()) {
            setRotation(180f);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }

        post(new DispatchRunnable(this, 4));
    }

    @Override
    public final void onClick(View button) {
        if (onClickListener != null) {
            onClickListener.onClick(button);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }
}
