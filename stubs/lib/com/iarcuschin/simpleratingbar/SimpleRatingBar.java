// Stand-in for the rating bar view of com.iarcuschin:simpleratingbar, which no registry serves: a row of stars
// (app:srb_numberOfStars, default 5, declared in the app's res/values/attrs_rating.xml as no library res brings it),
// filled up to the rating (0 to the number of stars, halves shown as half stars), with the members the app calls.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRatingBar extends View {
    private final int stars;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.ib.player.R.styleable.SimpleRatingBar);
        stars = a.getInt(com.ib.player.R.styleable.SimpleRatingBar_srb_numberOfStars, 5);
        a.recycle();
        filled.setColor(0xFFFFC107);
        empty.setColor(0xFF616161);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(stars, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (20 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(height * stars, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) stars);
        for (int i = 0; i < stars; i++) {
            star.reset();
            float cx = size * i + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, rating >= i + 0.5f ? filled : empty);
        }
    }
}
