package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivityDrawerAdapter.MainActivityDrawerAdapterItem;
import com.velravio.outdoorpuzzlegame.fragments.LocationFragment;
import com.velravio.outdoorpuzzlegame.fragments.LocationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

public class LocationsTest extends AppTestBase {
    static final String LINK = "https://game-backend.example/loc/";

    @Test
    public void aLocationLinkReportsTheOpenLocationFoundThroughTheServer() throws IOException {
        ActivityController<MainActivity> controller = openMain(this);
        MainActivity main = controller.get();
        View list = openDrawerEntry(main, "Locations", LocationsFragment.class);
        assertTrue(texts(list).containsAll(List.of("The lighthouse", "The old crane", "The fish market")));

        View location = clickText(main, list, "The lighthouse", LocationFragment.class);
        waitUntil(() -> texts(location).contains("Find the code on the lighthouse door."));
        assertFalse(texts(location).contains("You found this location!"));

        // The system resolves the link to MainActivity (singleTop) and hands it over as a new intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "loc-lighthouse"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        controller.newIntent(link);

        waitUntil(() -> shown(main).getView() != location);
        View found = waitForFragment(main, LocationFragment.class);
        waitUntil(() -> texts(found).contains("You found this location!"));
        assertEquals("The lighthouse", ((TextView) found.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.GONE, found.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void aLinkThatStartsTheMainScreenIsReportedOnceTheGameIsReady() throws IOException {
        joinTeam("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "loc-old-crane"))).setup().get();

        View location = waitForFragment(main, LocationFragment.class);
        waitUntil(() -> texts(location).contains("You found this location!"));
        assertEquals(View.GONE, location.findViewById(R.id.progressView).getVisibility());
    }

    /** openHarbourHunt, with the controller that plays the system's part for the main screen. */
    static ActivityController<MainActivity> openMain(AppTestBase test) throws IOException {
        test.joinTeam("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls", "1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> controller.get().getGameService() != null && controller.get().getGameService().isGameReady());
        return controller;
    }

    /** Chooses a drawer entry by its name and returns the view of the fragment it shows. */
    static View openDrawerEntry(MainActivity main, String name, Class<? extends Fragment> type) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MainActivityDrawerAdapterItem) drawer.getAdapter().getItem(i)).getName().equals(name)) {
                drawer.performItemClick(null, i, 0);
                return waitForFragment(main, type);
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    /** Taps the shown text (or the row holding it) and returns the view of the next fragment. */
    static View clickText(MainActivity main, View root, String text, Class<? extends Fragment> next) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return waitForFragment(main, next);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static View waitForFragment(MainActivity main, Class<? extends Fragment> type) {
        Fragment[] shown = new Fragment[1];
        waitUntil(() -> type.isInstance(shown[0] = shown(main))
                && shown[0].isResumed() && shown[0].getView() != null);
        return shown[0].getView();
    }
}
