/*
 * An image view that clips its drawing to a circle or a rounded rectangle, paints a cover colour
 * over the result, and for the rounded shape strokes a border around it. Each constructor reads
 * the XML attributes through initAttributes, which also allocates the paints, paths and two
 * eight-entry radius arrays that every later draw reuses. onDraw applies the clip chosen by shape
 * before the superclass draws the image, so the image and the cover are both confined to it.
 * Setters update fields and call invalidate, and the corner setters convert dp to pixels and
 * rebuild the radius arrays through refreshCornerRadii.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.R;

import java.util.Arrays;

public class RoundImageView extends AppCompatImageView {
    /**
     * Eight values as x/y pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects; outerRadii shapes the clip and borderRadii the border, and
     * updateCornerRadii gives both the same values.
     */
    public float[] outerRadii;
    public float[] borderRadii;

    /**
     * Uses the system display density and adds 0.5 before truncating to round; for example 0.5 dp
     * at density 3 gives 1.5 + 0.5 = 2 px.
     */
    public static int dpToPx(final float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public RoundImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RoundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RoundImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public Paint coverPaint;
    public Paint borderPaint;
    public Path clipPath;
    public Path borderPath;
    /**
     * -1 matches neither case in onDraw, so without a shape attribute nothing is clipped and no
     * border is drawn, only the cover paint.
     */
    public int shape = -1;
    public int coverColor;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
    public int cornerTopLeftRadius;
    public int cornerTopRightRadius;
    public int cornerBottomLeftRadius;
    public int cornerBottomRightRadius;

    /**
     * A positive uniform cornerRadius overrides the four per-corner values; otherwise each
     * corner's pair comes from its own field. The arrays must already exist, which initAttributes
     * ensures before its call.
     */
    public final void updateCornerRadii() {
        if (cornerRadius > 0) {
            Arrays.fill(outerRadii, cornerRadius);
            Arrays.fill(borderRadii, cornerRadius);
        } else {
            borderRadii[0] = borderRadii[1] = cornerTopLeftRadius;
            borderRadii[2] = borderRadii[3] = cornerTopRightRadius;
            borderRadii[4] = borderRadii[5] = cornerBottomRightRadius;
            borderRadii[6] = borderRadii[7] = cornerBottomLeftRadius;
            outerRadii[0] = outerRadii[1] = cornerTopLeftRadius;
            outerRadii[2] = outerRadii[3] = cornerTopRightRadius;
            outerRadii[4] = outerRadii[5] = cornerBottomRightRadius;
            outerRadii[6] = outerRadii[7] = cornerBottomLeftRadius;
        }
    }

    public final void initBorderPaint(final int width, final int color) {
        borderPaint.reset();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public final void clipCircle(final Canvas canvas) {
        // The smaller side sets the radius so the circle fits; integer division means a 101x80
        // view gets radius 40 centred at (50, 40).
        final int radius = Math.min(getWidth(), getHeight()) / 2;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2, getHeight() / 2, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }

    /**
     * 读取属性
     */
    public final void initAttributes(final AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            shape = typedArray.getInt(R.styleable.RoundImageView_shape, shape);
            coverColor = typedArray.getColor(R.styleable.RoundImageView_cover_color, Color.TRANSPARENT);
            borderColor = typedArray.getColor(R.styleable.RoundImageView_border_color, Color.LTGRAY);
            // getDimensionPixelOffset truncates, while the per-corner reads use
            // getDimensionPixelSize, which rounds.
            borderWidth = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_border_width, dpToPx(0.5f));
            cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_corner_radius, dpToPx(0.0f));
            cornerTopLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_corner_top_left_radius, dpToPx(0.0f));
            cornerTopRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_corner_top_right_radius, dpToPx(0.0f));
            cornerBottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_corner_bottom_left_radius, dpToPx(0.0f));
            cornerBottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_corner_bottom_right_radius, dpToPx(0.0f));
        } catch (Throwable ignored) {
            // Attributes that fail to load keep the values read so far
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
        // Allocation runs after the try block, so paints, paths and arrays exist even when
        // attribute reading stopped early.
        outerRadii = new float[8];
        borderRadii = new float[8];
        coverPaint = new Paint();
        borderPaint = new Paint();
        coverPaint.setColor(coverColor);
        coverPaint.setAntiAlias(true);
        clipPath = new Path();
        borderPath = new Path();
        updateCornerRadii();
    }

    /**
     * 属性修改后刷新
     */
    public final void refreshCornerRadii(final boolean fromSingleCorner) {
        if (fromSingleCorner) {
            // A per-corner change zeroes the uniform radius, because a positive one would
            // otherwise override the per-corner values in updateCornerRadii.
            cornerRadius = 0;
        }
        updateCornerRadii();
        invalidate();
    }

    public final void clipRoundRect(final Canvas canvas) {
        final RectF rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rectF, outerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }

    public final void drawBorder(final Canvas canvas) {
        final RectF rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        if (borderWidth > 0) {
            initBorderPaint(borderWidth, borderColor);
            borderPath.reset();
            // The stroke is centred on the view's edge, so with the rounded clip from onDraw still
            // in effect only its inner half is visible.
            borderPath.addRoundRect(rectF, borderRadii, Path.Direction.CCW);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // shape 0: circle, shape 1: rounded rectangle with border
        switch (shape) {
            case 0:
                clipCircle(canvas);
                break;
            case 1:
                clipRoundRect(canvas);
                break;
            default:
                break;
        }

        // The superclass draws the image after the clip is set, so it lands inside the shape; the
        // cover then fills the whole clipped area and shows nothing at its transparent default.
        super.onDraw(canvas);
        canvas.drawPaint(coverPaint);
        if (shape == 1) {
            drawBorder(canvas);
        }
    }

    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Takes pixels, unlike the corner setters, which take dp; a value of zero or less hides the
     * border because drawBorder checks for a positive width.
     */
    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setCornerBottomLeftRadius(final int cornerBottomLeftRadius) {
        this.cornerBottomLeftRadius = dpToPx(cornerBottomLeftRadius);
        refreshCornerRadii(true);
    }

    public void setCornerBottomRightRadius(final int cornerBottomRightRadius) {
        this.cornerBottomRightRadius = dpToPx(cornerBottomRightRadius);
        refreshCornerRadii(true);
    }

    /**
     * Passes false so the new uniform radius is kept; setting it to 0 hands control back to the
     * per-corner values.
     */
    public void setCornerRadius(final int cornerRadius) {
        this.cornerRadius = dpToPx(cornerRadius);
        refreshCornerRadii(false);
    }

    public void setCornerTopLeftRadius(final int cornerTopLeftRadius) {
        this.cornerTopLeftRadius = dpToPx(cornerTopLeftRadius);
        refreshCornerRadii(true);
    }

    public void setCornerTopRightRadius(final int cornerTopRightRadius) {
        this.cornerTopRightRadius = dpToPx(cornerTopRightRadius);
        refreshCornerRadii(true);
    }

    public void setCoverColor(final int coverColor) {
        this.coverColor = coverColor;
        // The cover paint's colour is otherwise set only in initAttributes, so it must be updated
        // here for the change to show.
        coverPaint.setColor(coverColor);
        invalidate();
    }

    public void setShape(final int shape) {
        this.shape = shape;
        invalidate();
    }
}
