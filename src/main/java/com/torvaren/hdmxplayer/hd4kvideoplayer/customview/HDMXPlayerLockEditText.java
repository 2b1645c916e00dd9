package com.torvaren.hdmxplayer.hd4kvideoplayer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A 4-digit PIN box. It draws one line per digit place, with a dot above the line for each digit
 * typed, and tells its listener once all four digits are in.
 */
public class HDMXPlayerLockEditText extends AppCompatEditText {

    public static final int PIN_LENGTH = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    public OnPinEnteredListener pinListener;
    /** In the error state the lines and dots are drawn red. */
    public boolean error = false;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HDMXPlayerLockEditText(Context context) {
        this(context, null);
    }

    public HDMXPlayerLockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The places are drawn in onDraw, so the usual underline background is not.
        setBackground(null);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        addTextChangedListener(new PinWatcher());
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        pinListener = listener;
    }

    public void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(error ? Color.RED : getCurrentTextColor());
        float place = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PIN_LENGTH;
        float gap = place / 6;
        float bottom = getHeight() - getPaddingBottom();
        int typed = getText().length();
        for (int i = 0; i < PIN_LENGTH; i++) {
            float left = getPaddingLeft() + i * place;
            canvas.drawLine(left + gap, bottom, left + place - gap, bottom, paint);
            if (i < typed) {
                canvas.drawCircle(left + place / 2, (getPaddingTop() + bottom) / 2, getTextSize() / 4, paint);
            }
        }
    }

    /**
     * Hands the PIN to the listener when the fourth digit is typed.
     */
    class PinWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == PIN_LENGTH && pinListener != null) {
                pinListener.onPinEntered(s.toString());
            }
        }
    }
}
