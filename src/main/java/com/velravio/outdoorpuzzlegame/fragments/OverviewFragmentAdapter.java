/*
 * Supplies the tiles of the game overview. Each tile is a screen type whose caption and value come
 * from the GameService or from the score, ranking and team count pushed in through the setters.
 * getCount rebuilds screenTypeItems from the service on each call, and getView and the click
 * handler index into that array, so tiles only match positions after getCount has run for the
 * current service state. Until notifyDataSetChanged(GameService) supplies a service, the adapter
 * reports no items. Clicking a tile asks MainActivity to open the matching screen.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivityDrawerAdapter;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.views.OverviewScoreView;

class OverviewFragmentAdapter extends BaseAdapter {

    /**
     * Slot table refilled by getCount. At most five entries are ever written, in the order
     * ranking, score, assignments, locations, questions.
     */
    private MainActivityDrawerAdapter.ScreenType[] screenTypeItems = new MainActivityDrawerAdapter.ScreenType[20];
    private MainActivity mainActivity;

    /**
     * -1 marks a value that has not arrived yet; getView then shows only the caption for that
     * tile.
     */
    private int score = -1;
    private int ranking = -1;
    private int numberOfTeams = -1;

    /**
     * Stays null until notifyDataSetChanged(GameService); getCount checks it first, so getView is
     * not reached without a service.
     */
    private GameService gameService;

    OverviewFragmentAdapter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Counts the tiles while writing them into screenTypeItems. Score is always present, ranking
     * needs ranking to be enabled, and each of the other three needs at least one item of its
     * kind. Example: ranking off, 3 assignments, no locations and 2 questions give SCORE,
     * ASSIGNMENTS, QUESTIONS and a count of 3.
     */
    @Override
    public int getCount() {
        if (gameService == null) {
            return 0;
        }

        int idx = 0;
        if (gameService.isRankingEnabled()) {
            screenTypeItems[idx++] = MainActivityDrawerAdapter.ScreenType.RANKING;
        }

        screenTypeItems[idx++] = MainActivityDrawerAdapter.ScreenType.SCORE;

        if (gameService.getNumberOfAssignments() > 0) {
            screenTypeItems[idx++] = MainActivityDrawerAdapter.ScreenType.ASSIGNMENTS;
        }
        if (gameService.getNumberOfLocations() > 0) {
            screenTypeItems[idx++] = MainActivityDrawerAdapter.ScreenType.LOCATIONS;
        }
        if (gameService.getNumberOfQuestions() > 0) {
            screenTypeItems[idx++] = MainActivityDrawerAdapter.ScreenType.QUESTIONS;
        }

        return idx;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = new OverviewScoreView(parent.getContext());
        // The cast relies on every row this adapter creates being an OverviewScoreView.
        final OverviewScoreView overviewBlock = (OverviewScoreView) convertView;

        switch (this.screenTypeItems[position]) {
            case RANKING:
                overviewBlock.setCaption(gameService.getResources().getString(R.string.place));
                // Both values must have arrived. For example, ranking 2 among 7 teams shows "2 /
                // 7".
                if (this.ranking > -1 && this.numberOfTeams > -1) {
                    overviewBlock.setScore(ranking + " / " + numberOfTeams);
                }
                break;
            case SCORE:
                overviewBlock.setCaption(gameService.getResources().getString(R.string.points));
                if (this.score > -1) {
                    overviewBlock.setScore(Integer.toString(score));
                }
                break;
            case ASSIGNMENTS:
                overviewBlock.setCaption(gameService.getResources().getString(R.string.assignments_completed));
                int assignmentsInReview = this.gameService.getAssignmentsInReview();
                int assignmentsCompleted = this.gameService.getAssignmentsCompleted();
                int numberOfAssignments = this.gameService.getNumberOfAssignments();
                if (assignmentsInReview > -1 && assignmentsCompleted > -1 && numberOfAssignments > -1) {
                    // Shows three figures, in review / completed / total, for example "1 / 3 / 5".
                    overviewBlock.setScore(assignmentsInReview + " / " + assignmentsCompleted + " / " + numberOfAssignments);
                }
                break;
            case LOCATIONS:
                overviewBlock.setCaption(gameService.getResources().getString(R.string.locations_found));
                int teamLocationFound = this.gameService.getTeamLocationFound();
                int numberOfLocations = this.gameService.getNumberOfLocations();
                if (teamLocationFound > -1 && numberOfLocations > -1) {
                    overviewBlock.setScore(teamLocationFound + " / " + numberOfLocations);
                }
                break;
            case QUESTIONS:
                overviewBlock.setCaption(gameService.getResources().getString(R.string.questions_answered));
                int questionsAnswered = this.gameService.getQuestionsAnswered();
                int numberOfQuestions = this.gameService.getNumberOfQuestions();
                if (questionsAnswered > -1 && numberOfQuestions > -1) {
                    overviewBlock.setScore(questionsAnswered + " / " + numberOfQuestions);
                }
                break;
        }

        // The listener reads screenTypeItems when the click happens, so it uses the array as
        // getCount last refilled it.
        overviewBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.selectItem(screenTypeItems[position]);
            }
        });

        return overviewBlock;
    }

    /**
     * Stores the service that getCount and getView read, then triggers the BaseAdapter redraw.
     */
    void notifyDataSetChanged(GameService gameService) {
        this.gameService = gameService;
        super.notifyDataSetChanged();
    }

    /**
     * Each setter stores its value and redraws at once, so the values may arrive in any order; the
     * ranking tile waits for both ranking and team count.
     */
    void setScore(int score) {
        this.score = score;
        super.notifyDataSetChanged();
    }

    void setRanking(int ranking) {
        this.ranking = ranking;
        super.notifyDataSetChanged();
    }

    void setNumberOfTeams(int numberOfTeams) {
        this.numberOfTeams = numberOfTeams;
        super.notifyDataSetChanged();
    }
}
