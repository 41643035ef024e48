/*
 * Tile showing one centered line with a game's start and end. setDuration stores copies of both
 * dates and fills them, in order, into the duration_from_to format string.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;

import java.util.Date;

public class OverviewGameDurationView extends OverviewBlockView {

    private TextView mDurationTextView;
    private Date mBeginning;
    private Date mEnd;

    public OverviewGameDurationView(Context context) {
        super(context);
    }

    public OverviewGameDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewGameDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void commonConstructor(Context context) {
        super.commonConstructor(context);

        // Created in the constructor hook, so the text view exists before any setter can run.
        mDurationTextView = new TextView(context);
        mDurationTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mDurationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The cast truncates the pixel dimension, so a margin of 16.7px becomes 16.
        int dimension = (int) this.getResources().getDimension(R.dimen.view_margin);
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        this.addView(mDurationTextView, layoutParams);
    }

    public void setDuration(Date beginning, Date end) {
        // Copies keep later changes to the caller's Date objects from altering what is shown. A
        // null argument throws NullPointerException here.
        this.mBeginning = new Date(beginning.getTime());
        this.mEnd = new Date(end.getTime());
        updateUI();
    }

    private void updateUI() {
        // The start date fills the format's first argument and the end date its second.
        mDurationTextView.setText(String.format(this.getResources().getString(R.string.duration_from_to), mBeginning, mEnd));
    }
}
