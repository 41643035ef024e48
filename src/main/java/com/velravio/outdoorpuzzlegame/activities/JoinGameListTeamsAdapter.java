/*
 * Shows teams in a ListView as checkable rows, using the platform's multiple-choice item layout
 * with each team's name as the label. The constructor copies the given list, so later changes to
 * the caller's list don't reach the rows, and a null list leaves an empty adapter.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Team;

import java.util.ArrayList;
import java.util.List;

class JoinGameListTeamsAdapter extends BaseAdapter {

    private List<Team> teams = new ArrayList<>();

    JoinGameListTeamsAdapter(List<Team> teams) {
        if (teams != null) {
            this.teams = new ArrayList<>(teams);
        }
    }

    @Override
    public int getCount() {
        return teams != null ? teams.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // The position comes from the ListView and must be in 0..getCount()-1, or the list throws.
        return teams.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids can't tell rows apart and callers must use the position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Create a new view if its null
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the inflater does not apply the row layout's own root layout
            // params from a parent.
            convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, null);
        }

        Team team = (Team) getItem(position);
        TextView labelTextView = convertView.findViewById(android.R.id.text1);
        labelTextView.setText(team.getName());

        return convertView;
    }
}
