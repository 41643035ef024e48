/*
 * List bound live to the Firebase Realtime Database. At construction it reads the active game and
 * team keys from the app's private settings, queries that game's entries under
 * ActiveGame-highscores ordered by their sorting child, and shows each entry as place, name and
 * score. The row whose key matches the active team is drawn bold on a gray background. FirebaseUI
 * adapters receive data only between startListening and stopListening, and neither is called in
 * this class, so whoever gets the adapter from getScoreListAdapter must make those calls.
 */
package com.velravio.outdoorpuzzlegame.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.shared.firebase.database.FDTeam;

public class ScoresRecyclerView extends RecyclerView {

    private FirebaseRecyclerAdapter scoreListAdapter;

    public ScoresRecyclerView(Context context) {
        super(context);
        commonConstructor();
    }

    public ScoresRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonConstructor();
    }

    public ScoresRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonConstructor();
    }

    private void commonConstructor() {
        initializeDatabase();
    }

    private void initializeDatabase() {
        SharedPreferences settings = this.getContext().getSharedPreferences("com.velravio.outdoorpuzzlegame.settings", Context.MODE_PRIVATE);
        final String activeGameId = settings.getString("GameKey", "");
        // A missing team key gives null, and then no row is highlighted.
        final String activeTeamId = settings.getString("TeamKey", null);

        // In the layout editor no database query is made and no adapter or layout manager is set,
        // so the adapter field stays null.
        if (!this.isInEditMode()) {
            DatabaseReference activeGameRef = FirebaseDatabase.getInstance().getReference("ActiveGame-highscores");
            // Rows come back in ascending order of the sorting value. The place shown is the row
            // position plus one, so the third row reads "3.".
            Query activeGameHighscores = activeGameRef.child(activeGameId).orderByChild("sorting");

            FirebaseRecyclerOptions<FDTeam> options = new FirebaseRecyclerOptions.Builder<FDTeam>()
                    .setQuery(activeGameHighscores, FDTeam.class)
                    .build();

            scoreListAdapter = new FirebaseRecyclerAdapter<FDTeam, ScoresViewHolder>(options) {

                @NonNull
                @Override
                public ScoresViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_scores, parent, false);

                    return new ScoresViewHolder(view);
                }

                @Override
                protected void onBindViewHolder(@NonNull ScoresViewHolder holder, int position, @NonNull FDTeam team) {
                    holder.teamNameTextView.setText(team.getName());
                    holder.teamScoreTextView.setText(Integer.toString(team.getScore()));
                    holder.placeTextView.setText((position + 1) + ".");
                    // Rows are recycled, so both branches set typeface and background explicitly.
                    // Without this, a bold row could carry its style over to another team.
                    if (activeTeamId == null || !activeTeamId.equals(team.getKey())) {
                        holder.teamNameTextView.setTypeface(null, Typeface.NORMAL);
                        holder.teamScoreTextView.setTypeface(null, Typeface.NORMAL);
                        holder.placeTextView.setTypeface(null, Typeface.NORMAL);
                        // Resource 0 clears any background left from an earlier highlighted
                        // binding.
                        holder.setBackgroundResource(0);
                    } else {
                        holder.teamNameTextView.setTypeface(null, Typeface.BOLD);
                        holder.teamScoreTextView.setTypeface(null, Typeface.BOLD);
                        holder.placeTextView.setTypeface(null, Typeface.BOLD);
                        holder.setBackgroundResource(android.R.color.darker_gray);
                    }
                }

                @Override
                public void onDataChanged() {
                    // A move only moves the moved row, so the places of the rows it passed are
                    // bound again here.
                    notifyDataSetChanged();
                }
            };
            // A vertical linear layout manager, set before the adapter.
            this.setLayoutManager(new LinearLayoutManager(getContext()));
            this.setAdapter(scoreListAdapter);
        }
    }

    /**
     * Returns null when the view was built in edit mode.
     */
    public FirebaseRecyclerAdapter getScoreListAdapter() {
        return this.scoreListAdapter;
    }

    /**
     * Looks up the three text views once per inflated listitem_scores row, so binding does no
     * further searches.
     */
    public static class ScoresViewHolder extends ViewHolder {

        TextView placeTextView;
        TextView teamNameTextView;
        TextView teamScoreTextView;

        public ScoresViewHolder(View itemView) {
            super(itemView);
            this.placeTextView = itemView.findViewById(R.id.placeTextView);
            this.teamNameTextView = itemView.findViewById(R.id.teamNameTextView);
            this.teamScoreTextView = itemView.findViewById(R.id.teamScoreTextView);
        }

        /**
         * Applies the background to the whole row rather than to a single text view.
         */
        void setBackgroundResource(int res) {
            itemView.setBackgroundResource(res);
        }
    }
}
