/*
 * Adapts a list of ActiveGame objects to a ListView and shows each game's name in the platform's
 * single-line list item. The list is copied on construction, so later changes to the caller's list
 * don't affect the rows. getItem returns the ActiveGame itself, which ListActiveGamesActivity
 * casts back when a row is tapped.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.ActiveGame;

import java.util.ArrayList;
import java.util.List;

class ListActiveGamesAdapter extends BaseAdapter {

    private List<ActiveGame> activeGames;

    ListActiveGamesAdapter(List<ActiveGame> activeGames) {
        super();
        // The copy constructor needs a non-null list. ListActiveGamesActivity only passes a
        // non-empty result.
        this.activeGames = new ArrayList<>(activeGames);
    }

    @Override
    public int getCount() {
        if (activeGames != null) {
            return activeGames.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(final int position) {
        return activeGames.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so clicks are resolved by position rather than by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Create a new view if its null
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
        }

        // A recycled row keeps its layout, and only the label text is replaced for the new
        // position.
        ActiveGame activeGame = (ActiveGame) getItem(position);
        TextView labelTextView = convertView.findViewById(android.R.id.text1);
        labelTextView.setText(activeGame.getName());

        return convertView;
    }
}
