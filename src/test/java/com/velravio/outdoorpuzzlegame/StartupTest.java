package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.velravio.outdoorpuzzlegame.activities.ListActiveGamesActivity;
import com.velravio.outdoorpuzzlegame.activities.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTestBase {

    @Test
    public void startupChainEndsOnTheGameListWithTheServersGames() {
        Robolectric.buildActivity(StartupActivity.class).setup();

        ListActiveGamesActivity list = follow(ListActiveGamesActivity.class);
        ListView games = list.findViewById(R.id.activeGameListView);
        waitUntil(() -> games.getAdapter() != null);
        assertTrue(texts(list.getWindow().getDecorView()).toString(), games.getAdapter().getCount() == 2);
    }
}
