/*
 * Builds the rows of the main activity's navigation drawer from what the current game offers, and
 * binds each row to a title, an icon and a badge count. prepareItems first decides the ordered
 * list of screen types. fillItems then turns that list into items, each with a newly created
 * fragment, but only when the list differs from the one last applied.
 * notifyDataSetChanged(GameService) rebuilds after the game changes, and getPosition maps a screen
 * type to its row for selection or for setBadgeCount.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentsFragment;
import com.velravio.outdoorpuzzlegame.fragments.BaseFragment;
import com.velravio.outdoorpuzzlegame.fragments.ChatFragment;
import com.velravio.outdoorpuzzlegame.fragments.ExitGameFragment;
import com.velravio.outdoorpuzzlegame.fragments.GameInformationFragment;
import com.velravio.outdoorpuzzlegame.fragments.LocationsFragment;
import com.velravio.outdoorpuzzlegame.fragments.OverviewFragment;
import com.velravio.outdoorpuzzlegame.fragments.PlayStoreReviewFragment;
import com.velravio.outdoorpuzzlegame.fragments.QuestionsFragment;
import com.velravio.outdoorpuzzlegame.fragments.ScoresFragment;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.utils.RemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainActivityDrawerAdapter extends BaseAdapter {
    /**
     * RANKING never gets a row of its own: getPosition answers it with the SCORE row, and
     * fillItems would reject it.
     */
    public enum ScreenType {
        OVERVIEW, SCORE, RANKING, ASSIGNMENTS, LOCATIONS, QUESTIONS, INFORMATION, CHAT, PLAY_STORE_REVIEW, EXIT
    }

    /**
     * Rows in display order, rebuilt by fillItems and read by getCount, getItem and getView.
     */
    private List<MainActivityDrawerAdapterItem> items;
    /**
     * Screen-type layout last turned into items, with unused slots null. It starts all null, so
     * the constructor's first prepareItems call always differs from it and fills the list.
     */
    private ScreenType[] screenTypeItems = new ScreenType[20];
    /**
     * Null until notifyDataSetChanged(GameService) is called, and while null only the overview,
     * chat and exit rows are offered.
     */
    private GameService gameService;
    private Context context;

    public MainActivityDrawerAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;

        // items and context must be set before this call, because fillItems adds to the list and
        // reads string resources through the context.
        prepareItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One drawer row: label, fragment to show, drawable resource id for the icon, screen type and
     * badge count. Every setter but setBadgeCount returns the item itself, so fillItems can build
     * a row in one chained expression.
     */
    public static class MainActivityDrawerAdapterItem {
        private String name;
        private BaseFragment fragment;
        private int icon;
        private ScreenType screenType;
        private int badgeCount;

        public String getName() {
            return name;
        }

        public MainActivityDrawerAdapterItem setName(String name) {
            this.name = name;
            return this;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public MainActivityDrawerAdapterItem setFragment(BaseFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public int getIcon() {
            return icon;
        }

        public MainActivityDrawerAdapterItem setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        ScreenType getScreenType() {
            return screenType;
        }

        MainActivityDrawerAdapterItem setScreenType(ScreenType screenType) {
            this.screenType = screenType;
            return this;
        }

        int getBadgeCount() {
            return badgeCount;
        }

        void setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled row is refilled in place, and a new one is inflated only when none is passed
        // in.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.listitem_drawer, null);
        }

        MainActivityDrawerAdapterItem data = (MainActivityDrawerAdapterItem) getItem(position);

        TextView titleTextView = row.findViewById(R.id.titleTextView);
        titleTextView.setText(data.getName());

        // An icon id of 0 or below is treated as absent, and the image view is left untouched.
        if (data.getIcon() > 0) {
            ImageView iconImageView = row.findViewById(R.id.iconImageView);
            iconImageView.setImageResource(data.getIcon());
        }

        TextView badgeTextView = row.findViewById(R.id.badgeTextView);
        // A count of 0 clears the badge. Any other count is printed with the English locale, so
        // the digits do not follow the device language.
        if (data.getBadgeCount() == 0) {
            badgeTextView.setText("");
        } else {
            badgeTextView.setText(String.format(Locale.ENGLISH, "%d", data.getBadgeCount()));
        }

        return row;
    }

    /**
     * Returns the index of the first row of the given type, after mapping RANKING to SCORE. With
     * rows OVERVIEW, ASSIGNMENTS, QUESTIONS, SCORE, CHAT, EXIT, asking for RANKING yields 3.
     * Asking for LOCATIONS there throws ScreenTypeNotAvailableException.
     */
    int getPosition(ScreenType screenType) {
        if (screenType == ScreenType.RANKING) {
            screenType = ScreenType.SCORE;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getScreenType() == screenType) {
                return i;
            }
        }

        throw new ScreenTypeNotAvailableException();
    }

    /**
     * The adapter's own notifyDataSetChanged() is reached only through fillItems, so the list view
     * redraws only when the set of rows actually changes.
     */
    void notifyDataSetChanged(GameService gameService) {
        this.gameService = gameService;
        prepareItems();
    }

    private void prepareItems() {
        // At most nine slots are ever filled (overview, six optional screens, chat, exit), so the
        // twenty slots never overflow and the rest stay null. Arrays.equals then compares the old
        // and new layout slot by slot.
        ScreenType[] screenTypeItems = new ScreenType[20];
        int index = 0;
        screenTypeItems[index++] = ScreenType.OVERVIEW;
        // Example: 3 assignments, no locations, 2 questions, ranking enabled, no information text
        // and a review setting other than Menu give OVERVIEW, ASSIGNMENTS, QUESTIONS, SCORE, CHAT,
        // EXIT.
        if (gameService != null) {
            if (gameService.getNumberOfAssignments() > 0) {
                screenTypeItems[index++] = ScreenType.ASSIGNMENTS;
            }

            if (gameService.getNumberOfLocations() > 0) {
                screenTypeItems[index++] = ScreenType.LOCATIONS;
            }

            if (gameService.getNumberOfQuestions() > 0) {
                screenTypeItems[index++] = ScreenType.QUESTIONS;
            }

            if (gameService.isRankingEnabled()) {
                screenTypeItems[index++] = ScreenType.SCORE;
            }

            if (gameService.getGameInformation() != null && gameService.getGameInformation().length() > 0) {
                screenTypeItems[index++] = ScreenType.INFORMATION;
            }

            // The rate-app row depends on the remote configuration's review setting as well as on
            // a game being present.
            if (RemoteConfig.Companion.getInstance().getPlayStoreReviewABTest() == RemoteConfig.AskPlayStoreReview.Menu) {
                screenTypeItems[index++] = ScreenType.PLAY_STORE_REVIEW;
            }
        }
        // Chat and exit end every layout, with or without a game, so a non-empty list always holds
        // the CHAT row that fillItems looks up.
        screenTypeItems[index++] = ScreenType.CHAT;
        screenTypeItems[index] = ScreenType.EXIT;

        if (!Arrays.equals(this.screenTypeItems, screenTypeItems)) {
            this.screenTypeItems = screenTypeItems;
            fillItems();
        }
    }

    private void fillItems() {
        MainActivityDrawerAdapterItem chatItem = null;
        // On the first fill the list is empty, and a fresh chat item is created instead.
        if (!items.isEmpty()) {
            // Reuse the existing chat item, keeping its badge count
            chatItem = (MainActivityDrawerAdapterItem) getItem(getPosition(ScreenType.CHAT));
        }

        // Every other row, and its fragment, is created anew on each rebuild. Badges set on those
        // rows are lost, while the chat row keeps its badge.
        items.clear();
        for (ScreenType item : screenTypeItems) {
            // Skips the unused null slots at the end of the layout array.
            if (item == null) {
                continue;
            }

            switch (item) {
                case OVERVIEW:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.overview))
                            .setFragment(new OverviewFragment())
                            .setIcon(R.drawable.ic_home_white_36dp)
                            .setScreenType(item));
                    break;
                case ASSIGNMENTS:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.assignments))
                            .setFragment(new AssignmentsFragment())
                            .setIcon(R.drawable.ic_accessibility_white_36dp)
                            .setScreenType(item));
                    break;
                case LOCATIONS:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.locations))
                            .setFragment(new LocationsFragment())
                            .setIcon(R.drawable.ic_explore_white_36dp)
                            .setScreenType(item));
                    break;
                case QUESTIONS:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.questions))
                            .setFragment(new QuestionsFragment())
                            .setIcon(R.drawable.ic_question_answer_white_36dp)
                            .setScreenType(item));
                    break;
                case SCORE:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.scores))
                            .setFragment(new ScoresFragment())
                            .setIcon(R.drawable.ic_toc_white_36dp)
                            .setScreenType(item));
                    break;
                case INFORMATION:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.game_information))
                            .setFragment(new GameInformationFragment())
                            .setIcon(R.drawable.ic_toc_white_36dp)
                            .setScreenType(item));
                    break;
                case PLAY_STORE_REVIEW:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.rate_app))
                            .setFragment(new PlayStoreReviewFragment())
                            .setIcon(R.drawable.ic_google_play_36dp)
                            .setScreenType(item));
                    break;
                case CHAT:
                    if (chatItem == null) {
                        items.add(new MainActivityDrawerAdapterItem()
                                .setName(context.getResources().getString(R.string.chat))
                                .setFragment(new ChatFragment())
                                .setIcon(R.drawable.ic_chat_36dp)
                                .setScreenType(item));
                    } else {
                        items.add(chatItem);
                    }
                    break;
                case EXIT:
                    items.add(new MainActivityDrawerAdapterItem()
                            .setName(context.getResources().getString(R.string.exit_game))
                            .setFragment(new ExitGameFragment())
                            .setIcon(R.drawable.ic_exit_to_app_white_36dp)
                            .setScreenType(item));
                    break;
                // Reached only by RANKING, which prepareItems never places in the layout.
                default:
                    throw new ScreenTypeNotAvailableException();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Throws ScreenTypeNotAvailableException when the screen has no row. Passing RANKING sets the
     * badge on the SCORE row.
     */
    void setBadgeCount(ScreenType screenType, int badgeCount) {
        ((MainActivityDrawerAdapterItem) getItem(getPosition(screenType))).setBadgeCount(badgeCount);

        notifyDataSetChanged();
    }

    public static class ScreenTypeNotAvailableException extends RuntimeException {
    }
}
