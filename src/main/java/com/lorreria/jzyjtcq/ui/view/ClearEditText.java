/*
 * Text field with a clear icon in its end drawable slot. Focus and text changes decide whether the
 * icon shows, a release over the icon's area empties the field, and every resulting text change
 * reaches the listener. The view registers itself as its own focus listener and text watcher, so a
 * focus listener set from outside replaces the one that hides the icon.
 */
package com.lorreria.jzyjtcq.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lorreria.jzyjtcq.R;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties it. Every change of the text is reported to the input listener.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public interface OnInputListener {
        void onInput(String text);
    }

    private final Drawable clearIcon;
    private OnInputListener inputListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform EditText look when the view is inflated from
        // XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        // setCompoundDrawablesRelative draws a drawable at its own bounds, so without this line
        // the icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setClearIconVisible(false);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 600, end padding 20 and an icon 48 wide, so a release at x of 532 or more
        // clears the field. Clearing fires onTextChanged, which hides the icon, and
        // afterTextChanged, which reports "" to the listener.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputListener != null) {
            inputListener.onInput(s.toString());
        }
    }
}
