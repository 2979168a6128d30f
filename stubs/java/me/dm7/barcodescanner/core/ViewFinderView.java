// Stand-in for me.dm7.barcodescanner (barcodescanner core), which no registry here serves.
// Draws a mask around a centred framing rectangle and a border on it.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ViewFinderView extends View implements IViewFinder {
    private Rect framingRect;
    private boolean squareViewFinder;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setAntiAlias(true);
    }

    public void setSquareViewFinder(boolean square) {
        squareViewFinder = square;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setBorderStrokeWidth(int width) {
        borderPaint.setStrokeWidth(width);
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
    }

    @Override
    public void setupViewFinder() {
        updateFramingRect();
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Draws only the mask and the border, whereas the library's view also draws an animated laser
     * line when its laser is enabled.
     */
    @Override
    public void onDraw(@Nullable Canvas canvas) {
        drawViewFinderMask(canvas);
        drawViewFinderBorder(canvas);
    }

    public void drawViewFinderMask(@Nullable Canvas canvas) {
        if (canvas == null || framingRect == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect r = framingRect;
        canvas.drawRect(0, 0, width, r.top, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, width, r.bottom, maskPaint);
        canvas.drawRect(0, r.bottom, width, height, maskPaint);
    }

    public void drawViewFinderBorder(@Nullable Canvas canvas) {
        if (canvas == null || framingRect == null) {
            return;
        }
        // This stub outlines the whole framing rectangle, whereas the library's view draws border
        // lines only at the four corners.
        canvas.drawRect(framingRect, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFramingRect();
    }

    /** A square of 5/8 of the shorter side, or 3/4 of the width by 3/8 of the height, centred in the view. */
    public synchronized void updateFramingRect() {
        // This stub uses the same ratios in any orientation, whereas the library sizes the frame
        // differently for portrait and landscape views.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int width;
        int height;
        if (squareViewFinder) {
            width = Math.min(viewWidth, viewHeight) * 5 / 8;
            height = width;
        } else {
            width = viewWidth * 3 / 4;
            height = viewHeight * 3 / 8;
        }
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        framingRect = new Rect(left, top, left + width, top + height);
    }
}
