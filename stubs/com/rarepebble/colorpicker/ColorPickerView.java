/*
 * Stand-in for com.rarepebble.colorpicker.ColorPickerView (the colorpicker library), which no
 * registry here serves: a view the user picks an opaque colour on. The upper part is the
 * saturation (left to right) and value (top to bottom) square of the current hue; the strip below
 * it chooses the hue. getColor and setColor read and set the picked colour.
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    /** Hue (0..360), saturation and value (0..1) of the picked colour. */
    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The hue strip takes this share of the height; the touch that starts decides the part. */
    private static final float STRIP = 0.2f;
    private boolean touchingStrip;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float square = getHeight() * (1 - STRIP);
        float gap = getHeight() * STRIP / 4;

        paint.setShader(new LinearGradient(0, 0, width, 0, Color.WHITE,
                Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, square, paint);
        paint.setShader(new LinearGradient(0, 0, 0, square, Color.TRANSPARENT, Color.BLACK,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, square, paint);
        paint.setShader(new LinearGradient(0, 0, width, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, square + gap, width, getHeight(), paint);
        paint.setShader(null);

        marker.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(hsv[1] * width, (1 - hsv[2]) * square, gap, marker);
        marker.setColor(Color.BLACK);
        float hueX = hsv[0] / 360f * width;
        canvas.drawRect(hueX - gap / 2, square + gap, hueX + gap / 2, getHeight(), marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float square = getHeight() * (1 - STRIP);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingStrip = event.getY() > square;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        float x = clamp(event.getX() / getWidth());
        if (touchingStrip) {
            hsv[0] = Math.min(x * 360f, 359.9f);
        } else {
            hsv[1] = x;
            hsv[2] = 1 - clamp(event.getY() / square);
        }
        invalidate();
        return true;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
