/*
 * Shows a single location chosen by its web key. setLocation stores the key, gameReady looks the
 * location up in the game service, and updateUi fills in the title, the rendered text, a progress
 * indicator and a found label. updateUi runs from both onCreateView and gameReady, and does
 * nothing until a location has been loaded. setLoading turns the progress indicator on; it is
 * cleared only when a later gameReady finds the status "found".
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Location;
import com.velravio.outdoorpuzzlegame.utils.TextToViewGroupConverter;

public class LocationFragment extends BaseFragment {
    /**
     * Set by setLoading and cleared in gameReady only when the status is "found".
     */
    private boolean progressActive;
    private TextView titleTextView;
    private TextView locationFoundTextView;
    private View progressView;
    private LinearLayout containerLayout;
    /**
     * Used both as the lookup key in the game service and as the item id for analytics.
     */
    private String locationKey;
    private Location location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, null);
        titleTextView = view.findViewById(R.id.titleTextView);
        containerLayout = view.findViewById(R.id.containerLayout);
        progressView = view.findViewById(R.id.progressView);
        locationFoundTextView = view.findViewById(R.id.locationFoundTextView);

        updateUi();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (location != null) {
            // Only logs once the location is loaded; the first load is logged in gameReady.
            analyticsEventLogger.logViewItem(locationKey, location.getName(), "location");
        }
    }

    private void addItems() {
        if (this.location.getText() != null) {
            String text = location.getText();
            // Old views are removed before conversion, so re-rendering replaces the text rather
            // than appending to it.
            containerLayout.removeAllViews();

            new TextToViewGroupConverter().convert(text, containerLayout, this);
        }
    }

    /**
     * Must be called before gameReady, which uses this key for the lookup.
     */
    public void setLocation(String webKey) {
        this.locationKey = webKey;
    }

    @Override
    public void gameReady() {
        super.gameReady();

        this.location = this.gameService.getLocation(locationKey);

        if (location != null) {
            analyticsEventLogger.logViewItem(locationKey, location.getName(), "location");
        }

        // The progress indicator stays as it is for any status other than "found", including a
        // null status.
        if (location != null && location.getStatus() != null && location.getStatus().equals("found")) {
            this.progressActive = false;
        }

        updateUi();
    }

    private void updateUi() {
        if (this.location != null) {
            titleTextView.setText(location.getName());
            addItems();
            progressView.setVisibility(progressActive ? View.VISIBLE : View.GONE);
            // Comparing with the literal first is safe even when the status is null.
            locationFoundTextView.setVisibility("found".equals(location.getStatus()) ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoading() {
        this.progressActive = true;
    }

    @Override
    public String getName() {
        return "Location";
    }
}
