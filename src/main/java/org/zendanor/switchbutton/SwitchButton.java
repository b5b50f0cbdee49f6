/*
 * Draws a toggle in onDraw from two pieces of state. One is checked. The other is position, a
 * 0-to-1 value that places the thumb and, with gradient on, blends the track colour. A click flips
 * checked through the animating setChecked and then tells the listener, while the public
 * setChecked jumps without animating or notifying. XML attributes are read once in the constructor
 * into final fields.
 */
package org.zendanor.switchbutton;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * An on/off toggle: a rounded track in the selected or unselected colour with a round thumb. A tap
 * flips it and tells the OnSwitchChangeListener; with switchButton_move the thumb slides over
 * switchButton_duration ms (overshooting with springback, the track blending with gradient).
 */
public class SwitchButton extends View {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final boolean move;
    private final boolean gradient;
    private final int selectedColor;
    private final int unSelectedColor;
    private final int thumbColor;
    private final float padding;
    private final int duration;
    private final boolean springback;
    private boolean checked;
    /** 0 with the thumb at the start, 1 at the end. */
    private float position;
    private OnSwitchChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes missing from the XML fall back to the defaults given below. The padding
        // default is 2 dp converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.SwitchButton);
        move = a.getBoolean(R2.styleable.SwitchButton_switchButton_move, true);
        gradient = a.getBoolean(R2.styleable.SwitchButton_switchButton_gradient, true);
        selectedColor = a.getColor(R2.styleable.SwitchButton_switchButton_selectedColor, 0xFFF64D44);
        unSelectedColor = a.getColor(R2.styleable.SwitchButton_switchButton_unSelectedColor, 0xFFCCCCCC);
        thumbColor = a.getColor(R2.styleable.SwitchButton_switchButton_color, 0xFFFFFFFF);
        padding = a.getDimension(R2.styleable.SwitchButton_switchButton_padding, 2 * getResources().getDisplayMetrics().density);
        duration = a.getInt(R2.styleable.SwitchButton_switchButton_duration, 200);
        springback = a.getBoolean(R2.styleable.SwitchButton_switchButton_springback, false);
        // The TypedArray must be recycled once read, and it is not used after this.
        a.recycle();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // checked changes at once, so the listener hears the new value before any slide
                // has finished.
                setChecked(!checked, true);
                if (listener != null) {
                    listener.onSwitchChanged(checked);
                }
            }
        });
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * No animation and no listener call, which fits setting the state from code.
     */
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean value, boolean animate) {
        checked = value;
        float target = value ? 1 : 0;
        // Either flag off snaps position to the end value and redraws once.
        if (!animate || !move) {
            position = target;
            invalidate();
            return;
        }
        // Starts from the current position rather than 0 or 1, so a tap during a slide reverses
        // from wherever the thumb is.
        ValueAnimator animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(duration);
        if (springback) {
            // Overshoot carries position past 1 or below 0 near the end of the slide before it
            // settles on the target.
            animator.setInterpolator(new OvershootInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        // Clamped because the overshoot can push position outside 0..1, and the colour blend takes
        // a fraction in that range. The thumb's x below still uses the raw value.
        float blend = Math.max(0, Math.min(1, position));
        // With gradient off, the colour follows checked, so it switches at the tap while the thumb
        // is still moving.
        paint.setColor(gradient ? (int) new ArgbEvaluator().evaluate(blend, unSelectedColor, selectedColor)
                : (checked ? selectedColor : unSelectedColor));
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        // The thumb spans the height less padding on each side. A height of 60 with padding 4
        // gives a radius of 26.
        float radius = height / 2 - padding;
        // The centre runs from padding+radius to width-padding-radius. With width 120, padding 4
        // and radius 26, it goes from 30 at position 0 to 90 at position 1.
        float x = padding + radius + position * (getWidth() - 2 * (padding + radius));
        paint.setColor(thumbColor);
        canvas.drawCircle(x, height / 2, radius, paint);
    }
}
