/*
 * Tile counting down to an end time, shown after a prefix label as rounded whole hours, minutes or
 * seconds, and hidden while no end time is set. updateEndTimeLabel redraws the text and reposts
 * itself on the Handler at a rate that fits the unit: every 60 s for hours, every 10 s for minutes
 * and every 1 s for seconds. The loop stops once at most one second is left. setEndTimer and
 * attaching to a window start the loop, and detaching stops it.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;

import java.util.Date;

public class OverviewTimerView extends OverviewBlockView {

    /**
     * These are doubles so that the millisecond differences are divided in floating point rather
     * than truncated.
     */
    public static final double SECONDS_PER_MINUTE = 60;
    public static final double MINUTES_PER_HOUR = 60;
    public static final double MILLISECONDS_PER_SECOND = 1000;
    public static final int SECONDS_BETWEEN_MINUTE_UPDATES = 10;

    private TextView timerTextView;
    private Handler handler;
    private Date endTimer;

    public OverviewTimerView(Context context) {
        super(context);
    }

    public OverviewTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void commonConstructor(Context context) {
        super.commonConstructor(context);

        timerTextView = new TextView(context);
        timerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int dimension = (int) this.getResources().getDimension(R.dimen.view_margin);
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        this.addView(timerTextView, layoutParams);
    }

    public void setEndTimer(Date dateTime) {
        // A null end time is kept as null, which hides the tile. Otherwise a copy is stored so the
        // caller's Date can change without affecting it.
        this.endTimer = dateTime == null ? null : new Date(dateTime.getTime());
        // The update loop of an earlier end time stops, so one loop runs at a time.
        if (handler != null) {
            handler.removeCallbacks(updateEndTimeLabelRunnable);
        }
        // A Handler made this way is bound to the calling thread's Looper, so this must be called
        // on a thread that has one, normally the UI thread.
        this.handler = new Handler();
        updateEndTimeLabel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop that onDetachedFromWindow stopped.
        if (handler != null) {
            // Removing the callback first keeps repeated attach calls from starting a second loop.
            handler.removeCallbacks(updateEndTimeLabelRunnable);
            updateEndTimeLabel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(updateEndTimeLabelRunnable);
        }
    }

    /**
     * Held in a field so the same instance that was posted can be passed to removeCallbacks.
     */
    private Runnable updateEndTimeLabelRunnable = new Runnable() {
        @Override
        public void run() {
            updateEndTimeLabel();
        }
    };

    private void updateEndTimeLabel() {
        if (endTimer != null) {
            Date now = new Date();
            // With 2.5 h left, diffInHours is 2.5 and the text reads 3 hours with a repost in
            // 60000 ms. With 90 s left, diffInMinutes is 1.5 and it reads 2 minutes with a repost
            // in 10000 ms. With 45 s left it reads 45 seconds with a repost in 1000 ms.
            double diffInSeconds = (endTimer.getTime() - now.getTime()) / MILLISECONDS_PER_SECOND; //in seconds
            double diffInMinutes = diffInSeconds / SECONDS_PER_MINUTE; //in minutes
            double diffInHours = diffInMinutes / MINUTES_PER_HOUR; //in hours

            //build string
            String timerString = this.getContext().getText(R.string.game_will_end_at) + " ";
            if (diffInHours > 1) {
                timerString += (Math.round(diffInHours) + " " + getResources().getText(R.string.hours));
                handler.postDelayed(updateEndTimeLabelRunnable, (int) (SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND));
            } else if (diffInMinutes > 1) {
                timerString += (Math.round(diffInMinutes) + " " + getResources().getText(R.string.minutes));
                handler.postDelayed(updateEndTimeLabelRunnable, (int) (SECONDS_BETWEEN_MINUTE_UPDATES * MILLISECONDS_PER_SECOND));
            } else if (diffInSeconds > 1) {
                timerString += (Math.round(diffInSeconds) + " " + getResources().getText(R.string.seconds));
                handler.postDelayed(updateEndTimeLabelRunnable, (int) MILLISECONDS_PER_SECOND);
            } else {
                // This replaces the whole string, prefix included, and posts nothing, so the loop
                // ends here. An end time already in the past also lands here because the
                // difference is negative.
                timerString = getResources().getString(R.string.zero_seconds);
            }
            timerTextView.setText(timerString);
            this.setVisibility(View.VISIBLE);
        } else {
            // No end time means no text and no repost.
            this.setVisibility(View.GONE);
        }
    }
}
