/*
 * Adapter that holds a private copy of the locations list. Each row shows the location's name, its
 * points and a found or wrong icon. Enabled locations are drawn in bold black, disabled ones in
 * normal dark gray on a lighter gray background. isEnabled reports each location's enabled flag,
 * so the list knows which rows are enabled.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Location;

import java.util.ArrayList;
import java.util.List;

class LocationsFragmentAdapter extends BaseAdapter {
    /**
     * Null until setLocations is called; until then getCount returns 0.
     */
    private List<Location> locations;

    @Override
    public int getCount() {
        if (locations != null) {
            return locations.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (locations != null) {
            return locations.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new row is inflated only when none is given.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_locations, parent, false);
        }

        Location location = (Location) getItem(position);

        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(location.getName());
        // Color and typeface are set on every bind, so a recycled row does not keep the previous
        // location's styling.
        titleTextView.setTextColor(location.getEnabled() ? convertView.getResources().getColor(android.R.color.black) : convertView.getResources().getColor(R.color.dark_gray));
        titleTextView.setTypeface(null, location.getEnabled() ? Typeface.BOLD : Typeface.NORMAL);

        TextView pointsTextView = convertView.findViewById(R.id.pointsTextView);
        pointsTextView.setText(Integer.toString(location.getPoints()));
        pointsTextView.setTextColor(location.getEnabled() ? convertView.getResources().getColor(android.R.color.black) : convertView.getResources().getColor(R.color.dark_gray));
        pointsTextView.setTypeface(null, location.getEnabled() ? Typeface.BOLD : Typeface.NORMAL);

        // Resource 0 removes the background, clearing the gray that a recycled row from a disabled
        // location may still have.
        convertView.setBackgroundResource(location.getEnabled() ? 0 : R.color.lighter_gray);

        // With no status, the icon is not set here at all.
        if (location.getStatus() != null) {
            ImageView imageView = convertView.findViewById(R.id.iconImageView);
            // Any status other than "found" shows the wrong icon.
            imageView.setImageResource(location.getStatus().equals("found") ? R.drawable.check : R.drawable.wrong);
        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the list that some rows may be disabled, so it checks isEnabled
        // for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return ((Location) getItem(position)).getEnabled();
    }

    void setLocations(List<Location> locations) {
        // Copying means later changes to the caller's list do not reach the adapter until
        // setLocations is called again.
        this.locations = new ArrayList<>(locations);
        notifyDataSetChanged();
    }
}
