package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.firebase.TeamScoresParser;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Drives the main screen as a player, and plays the game leader by writing the database. */
public abstract class PlayTestBase extends AppTestBase {

    @Before
    public void forgetScoreListeners() throws Exception {
        // The parser is a process singleton; an earlier test's overview left its listener there.
        setStatic(TeamScoresParser.class, "instance", null);
    }

    /** Waits until actual gives expected; else fails showing what it gives. */
    static <T> void waitFor(T expected, Supplier<T> actual) {
        try {
            waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    /** The entries of the drawer, in order. */
    static List<String> drawer(MainActivity main) {
        ListView list = main.findViewById(R.id.drawer_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    /** Taps a drawer entry and waits for its screen. */
    static Fragment choose(MainActivity main, String entry) {
        ListView list = main.findViewById(R.id.drawer_list);
        int position = drawer(main).indexOf(entry);
        Fragment before = shown(main);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        waitUntil(() -> shown(main) != before && shown(main).isResumed());
        return shown(main);
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the view showing this text and waits for the screen it opens. */
    static Fragment tap(MainActivity main, String text) {
        Fragment before = shown(main);
        View view = find(main.findViewById(R.id.content_frame), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitUntil(() -> shown(main) != before && shown(main).isResumed());
        return shown(main);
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

    /** The game leader changes the team's merged data, as the backend writes it. */
    static void leader(Consumer<MergedGameData> change) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("ActiveGame-mergedgamedata/ag-harbour-hunt/team-seagulls");
        MergedGameData[] data = new MergedGameData[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                data[0] = snapshot.getValue(MergedGameData.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> data[0] != null);
        change.accept(data[0]);
        ref.setValue(data[0]);
    }
}
