/*
 * Draws a horizontal bar as a full-width track, with a filled part over it whose width is a 0–100
 * share of the view width, using colours and rounding read from XML attributes. onMeasure records
 * the spec sizes and creates the reused rectangle. onDraw depends on that rectangle, so it needs a
 * measure pass first. setProgress clamps the value and requests a redraw.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welrora.farmingcloud.R;

public class HorizontalProgressView extends View {

    private int foregroundColor;

    private int backgroundColor;

    private boolean rounded;

    /**
     * Kept within 0..100 by setProgress, and read as a percentage in onDraw.
     */
    private int progress = 0;

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    /**
     * Created in onMeasure and reused for both rectangles in every onDraw.
     */
    private RectF bounds;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rounded = true;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView, defStyleAttr, 0);
        // Attributes are read by their index in the styleable. The foreground defaults to -1,
        // which is opaque white, and the background defaults to 0, which is fully transparent.
        foregroundColor = a.getColor(0, -1);
        backgroundColor = a.getColor(1, 0);
        rounded = a.getBoolean(2, true);
        a.recycle();

        // init paint
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw background
        paint.setStrokeWidth(viewHeight);
        bounds.set(0, 0, viewWidth, viewHeight);
        // The full-width track is painted with backgroundColor; the filled part below uses
        // foregroundColor.
        paint.setColor(backgroundColor);

        if (rounded) {
            // A corner radius of half the height gives semicircular ends. The integer division
            // drops the half pixel when the height is odd.
            canvas.drawRoundRect(bounds, viewHeight / 2, viewHeight / 2, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }

        // draw front
        paint.setColor(foregroundColor);
        // The multiplication comes before the division, so integer rounding does not zero the
        // result. Example: progress 40 with viewWidth 300 gives 12000 / 100 = 120 pixels.
        int progressWidth = this.progress * viewWidth / 100;
        bounds.set(0, 0, progressWidth, viewHeight);

        if (rounded) {
            canvas.drawRoundRect(bounds, viewHeight / 2, viewHeight / 2, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the raw sizes from the specs, not the measured dimensions chosen by super.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    /**
     * 设置进度
     */
    synchronized public void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress can not be less than 0.");
        }

        // Values above 100 are clamped rather than rejected, so 150 draws a full bar.
        if (progress > 100) {
            progress = 100;
        }

        if (progress <= 100) {
            this.progress = progress;
            // postInvalidate schedules a redraw and can be called from any thread.
            postInvalidate();
        }
    }
}
