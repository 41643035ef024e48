/*
 * Tile showing a team name as one centered line. The text view is built in the constructor hook
 * with text-size type and equal margins on all sides. setTeamName stores the name and then copies
 * it into the view.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;

public class OverviewTeamView extends OverviewBlockView {

    private TextView teamNameTextView;
    private String teamName;

    public OverviewTeamView(Context context) {
        super(context);
    }

    public OverviewTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void commonConstructor(Context context) {
        super.commonConstructor(context);

        teamNameTextView = new TextView(context);
        teamNameTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled again.
        teamNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int dimension = (int) this.getResources().getDimension(R.dimen.view_margin);
        // The cast truncates, so a margin of 8.9px becomes 8 on each side.
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        this.addView(teamNameTextView, layoutParams);
    }

    public void setTeamName(String teamName) {
        // The stored name is what updateUI reads, so the field and the text always match after
        // this call.
        this.teamName = teamName;
        updateUI();
    }

    private void updateUI() {
        teamNameTextView.setText(teamName);
    }
}
