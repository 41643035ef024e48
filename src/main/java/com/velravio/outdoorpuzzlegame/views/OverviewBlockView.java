/*
 * Base class for the overview tiles. Each constructor applies the block background through the
 * overridable commonConstructor hook. Attaching a click listener switches the tile to a
 * button-style background.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velravio.outdoorpuzzlegame.R;

public abstract class OverviewBlockView extends LinearLayout {

    public OverviewBlockView(Context context) {
        super(context);
        commonConstructor(context);
    }

    public OverviewBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonConstructor(context);
    }

    public OverviewBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonConstructor(context);
    }

    /**
     * This runs inside the superclass constructor, before subclass field initializers. A field
     * that an override assigns here must have no initializer, or that initializer would run
     * afterward and overwrite it.
     */
    protected void commonConstructor(Context context) {
        this.setBackgroundResource(R.drawable.overview_block_background);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // The swap happens on any call, including one with a null listener, and nothing switches
        // the background back.
        this.setBackgroundResource(R.drawable.block_background_button);
    }
}
