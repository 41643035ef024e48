/*
 * Lists all locations of the game through LocationsFragmentAdapter. gameReady reloads the list
 * from the game service, and tapping a row opens a LocationFragment for that location's web key
 * with a fade transition.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linearlistview.LinearListView;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Location;

public class LocationsFragment extends BaseFragment {
    private LinearListView locationListView;
    /**
     * Created together with the fragment, so it outlives view recreation and is attached again in
     * onCreateView.
     */
    private LocationsFragmentAdapter locationListAdapter = new LocationsFragmentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, null);
        locationListView = view.findViewById(R.id.locationListView);
        locationListView.setAdapter(locationListAdapter);
        locationListView.setOnItemClickListener(clickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        analyticsEventLogger.logViewList("location");
    }

    @Override
    public void gameReady() {
        // The adapter stores a copy of the returned list and refreshes the rows.
        locationListAdapter.setLocations(gameService.getLocations());
    }

    @Override
    public String getName() {
        return "Locations";
    }

    private LinearListView.OnItemClickListener clickListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            // The position indexes into the adapter's copied list.
            Location location = (Location) locationListAdapter.getItem(position);
            LocationFragment fragment = new LocationFragment();
            // The key must be set before the fragment is shown, because its gameReady uses it for
            // the lookup.
            fragment.setLocation(location.getWebKey());
            getMainActivity().moveToFragmentFade(fragment);
        }
    };
}
