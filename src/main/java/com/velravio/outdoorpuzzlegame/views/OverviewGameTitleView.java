/*
 * Tile showing a game title as one centered, bold line. The text view is built in the constructor
 * hook with title-size text and equal margins on all sides, and setTitle writes straight into it.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;

public class OverviewGameTitleView extends OverviewBlockView {

    private TextView mTitleTextView;

    public OverviewGameTitleView(Context context) {
        super(context);
    }

    public OverviewGameTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewGameTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void commonConstructor(Context context) {
        super.commonConstructor(context);

        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.title_size));
        mTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The cast truncates the dimension, so a margin of 12.5px becomes 12 on every side.
        int dimension = (int) this.getResources().getDimension(R.dimen.view_margin);
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        this.addView(mTitleTextView, layoutParams);
    }

    /**
     * Sets the text at once and keeps no copy, so the view is the only place the title lives.
     */
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
