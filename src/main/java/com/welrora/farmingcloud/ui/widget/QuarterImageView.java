/*
 * Shows the image as a bitmap filling a rounded rectangle with a fixed radius, instead of the
 * normal ImageView drawing. On every draw, the drawable is turned into a bitmap, scaled to cover
 * the view and painted through a shader. Measuring passes the width spec as the height spec, and
 * the size change reports the width as the height, so the view is kept square.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QuarterImageView extends ImageView {
    private BitmapShader shader;
    /**
     * The corner radius in raw pixels, not scaled by density.
     */
    private int cornerRadius = 10;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public QuarterImageView(Context context) {
        this(context, null);
    }

    public QuarterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuarterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
    }

    /**
     * A BitmapDrawable gives up its own bitmap. Any other drawable is rasterised into a new ARGB
     * bitmap at its intrinsic size, falling back to the view's size when the intrinsic size is
     * zero or less.
     */
    private Bitmap drawableToBitmap(Drawable drawables) {
        Bitmap bitmap;
        if (drawables instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawables).getBitmap();
        } else {
            int width = drawables.getIntrinsicWidth() <= 0 ? getWidth()
                    : drawables.getIntrinsicWidth();
            int height = drawables.getIntrinsicHeight() <= 0 ? getHeight()
                    : drawables.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawables.setBounds(0, 0, width, height);
            drawables.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stays 1 when the bitmap already matches the view exactly.
        float scale = 1;
        if (getDrawable() != null) {
            Bitmap bitmap = drawableToBitmap(getDrawable());
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            if (bitmap.getWidth() != getWidth()
                    || bitmap.getHeight() != getHeight()) {
                // Takes the larger ratio so the bitmap covers the view, with overflow cut off
                // right or bottom. Example: a 100x50 bitmap in a 200x200 view gives max(2, 4) = 4.
                scale = Math.max((getWidth() * 1f / bitmap.getWidth()),
                        (getHeight() * 1f / bitmap.getHeight()));
            }
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            // super.onDraw is not called, so only this rounded rectangle is drawn.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed twice, so the measured height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the new width as the height to the superclass.
        super.onSizeChanged(w, w, oldw, oldh);
    }

}
