// Stand-in for com.goodiebag:pinview (Pinview), written for this project from its callers.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-character digit boxes. Typing a digit moves to the next box, delete on an empty box
 * goes back one. When every box holds a character the listener hears of it.
 */
public class Pinview extends LinearLayout {

    /** Called when every box is filled; fromUser is false when the value came from setValue. */
    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final EditText[] boxes;
    private PinViewEventListener listener;
    private boolean settingValue;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pinview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Six boxes unless a layout sets app:pinLength (the callers all take six-digit codes).
        int length = attrs == null ? 6 : attrs.getAttributeIntValue(RES_AUTO, "pinLength", 6);
        boxes = new EditText[Math.max(1, length)];
        int size = dp(44);
        int margin = dp(4);
        for (int i = 0; i < boxes.length; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setPadding(0, 0, 0, 0);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    if (settingValue) return;
                    if (s.length() == 1 && index + 1 < boxes.length) {
                        boxes[index + 1].requestFocus();
                    }
                    notifyIfComplete(true);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            boxes[i] = box;
            addView(box, params);
        }
    }

    /** The characters of all boxes, in order. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    /** Writes value into the boxes, one character each; boxes past its end are cleared. */
    public void setValue(String value) {
        settingValue = true;
        try {
            for (int i = 0; i < boxes.length; i++) {
                boxes[i].setText(value != null && i < value.length() ? String.valueOf(value.charAt(i)) : "");
            }
        } finally {
            settingValue = false;
        }
        notifyIfComplete(false);
    }

    public void setTextColor(int color) {
        for (EditText box : boxes) {
            box.setTextColor(color);
        }
    }

    /** Sets a drawable resource as the background of every box. */
    public void setPinBackgroundRes(int resId) {
        for (EditText box : boxes) {
            box.setBackgroundResource(resId);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    private void notifyIfComplete(boolean fromUser) {
        if (listener != null && getValue().length() == boxes.length) {
            listener.onDataEntered(this, fromUser);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
