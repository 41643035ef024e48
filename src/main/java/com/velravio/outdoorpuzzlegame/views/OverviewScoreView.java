/*
 * Score tile that starts out showing only a spinner. The first score that differs from the current
 * text hides the spinner and reveals the score and its caption. The score sits in a TextSwitcher
 * whose factory builds bold, centered text views. Animations are attached only after the first
 * text is set, so the first score appears without animation and later ones scale in while the old
 * one fades out.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.velravio.outdoorpuzzlegame.R;

public class OverviewScoreView extends OverviewBlockView {

    private TextSwitcher mScoreTextSwitcher;
    private TextView mCaption;
    private ProgressBar progressBar;
    private Animation inAnimation;
    private Animation outAnimation;

    public OverviewScoreView(Context context) {
        super(context);
    }

    public OverviewScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void commonConstructor(final Context context) {
        super.commonConstructor(context);
        this.setOrientation(LinearLayout.VERTICAL);
        // The same params object is passed to both the switcher and the caption.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int dimension = (int) this.getResources().getDimension(R.dimen.view_margin);
        // The margin is applied as padding on the tile itself rather than as margins on each
        // child.
        this.setPadding(dimension, dimension, dimension, dimension);

        mScoreTextSwitcher = new TextSwitcher(context);
        // A TextSwitcher calls this factory to create its two child views, and setText needs them
        // to exist.
        mScoreTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.title_size));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                return textView;
            }

        });
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        // hide score on startup
        mScoreTextSwitcher.setVisibility(View.GONE);
        this.addView(mScoreTextSwitcher, layoutParams);

        // add progressbar that's shown on startup
        progressBar = new ProgressBar(context);
        // Added with default layout params, so it keeps its own size rather than the full width.
        this.addView(progressBar);

        mCaption = new TextView(context);
        mCaption.setGravity(Gravity.CENTER_HORIZONTAL);
        mCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size));
        mCaption.setVisibility(View.GONE);
        this.addView(mCaption, layoutParams);
    }

    /**
     * The caption text can be set at any time but stays hidden until the first score arrives.
     */
    public void setCaption(String caption) {
        mCaption.setText(caption);
    }

    /**
     * Starts empty, so a first call with an empty string changes nothing and the spinner stays.
     */
    private String currentText = "";

    public void setScore(String text) {
        // A repeat of the same text does nothing, so an unchanged score never re-runs the
        // animation.
        if (!currentText.equals(text)) {
            mScoreTextSwitcher.setText(text);

            mScoreTextSwitcher.setVisibility(View.VISIBLE);
            mCaption.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            currentText = text;
            // animations only apply to changes after the first score
            mScoreTextSwitcher.setInAnimation(inAnimation);
            mScoreTextSwitcher.setOutAnimation(outAnimation);
        }
    }
}
