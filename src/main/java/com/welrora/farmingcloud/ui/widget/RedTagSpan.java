/*
 * A text span that draws its range as a small outlined tag in red. The tag is sized to 7/8 of the
 * line, with the text at 6/8 of the paint's size, centred inside it. The width it reserves in the
 * layout is measured at the paint's incoming size.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.welrora.farmingcloud.R;

public class RedTagSpan extends ReplacementSpan {
    private final int color;
    private final Resources resources;

    public RedTagSpan(Resources resources) {
        super();
        this.resources = resources;
        color = resources.getColor(R.color.red);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = resources.getDrawable(R.drawable.bg_stroke_red);

        float textSize = paint.getTextSize();
        int k = 7;
        // Changes the paint passed in. After draw returns, that paint keeps the 6/8 size and the
        // red colour.
        paint.setTextSize(k*textSize/8);
        int width = Math.round(paint.measureText(text, start, end));
        // Example: text size 32 becomes 28 for measuring, and a line with a height of 40 gives a
        // rect height of 40 * 7 / 8 = 35.
        Rect rect = new Rect(0, 0, width, (bottom - top) * k / 8);
        // The tag is drawn at the span's own place: at x, with rect centred between top and bottom.
        canvas.save();
        // Example: (40 - 35) / 2 = 2 in integer math, so the tag sits 2 pixels below top.
        canvas.translate(x, top + ((bottom - top) - rect.bottom) / 2);
        drawable.setBounds(rect);
        drawable.draw(canvas);

        k = 6;
        paint.setTextSize(k*textSize/8);
        paint.setColor(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float fontHeight = (metrics.bottom - metrics.top);
        String tip = text.subSequence(start, end).toString();
        // The x value centres the text horizontally. The y value places the font box centred in
        // the rect, then moves up by metrics.bottom to get the baseline.
        canvas.drawText(tip, rect.width()/2 - paint.measureText(tip)/2, rect.bottom - (rect.bottom - fontHeight)/2 - metrics.bottom, paint);

        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Uses the paint at full size, so the space reserved is wider than the 7/8-size tag that
        // draw paints.
        return Math.round(paint.measureText(text, start, end));
    }
}
