package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.activities.MainActivityDrawerAdapter.MainActivityDrawerAdapterItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

public class ChatTest extends AppTestBase {
    private static final String MESSAGES = "ActiveGame-leadertoteamchat/ag-harbour-hunt/team-seagulls/Messages";
    private static final String TEAM = "ActiveGame-highscores/ag-harbour-hunt/team-seagulls/";

    @Test
    public void teamMessageIsStoredListedAndCountedForTheLeader() throws Exception {
        MainActivity main = openHarbourHunt();
        write(TEAM + "leaderChatUnreadByLeader", 2);
        openDrawerEntry(main, R.string.chat);
        waitUntil(() -> main.findViewById(R.id.newMessageEditText) != null);

        EditText editor = main.findViewById(R.id.newMessageEditText);
        editor.setText("Ahoy leader");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);
        editor.setText("  \n ");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);

        RecyclerView list = main.findViewById(R.id.chatMessageRecyclerView);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return texts(list).contains("Ahoy leader");
        });
        assertEquals(List.of("Seagulls", "Ahoy leader"), texts(list));
        Map<?, ?> messages = (Map<?, ?>) read(MESSAGES);
        assertEquals(1, messages.size());
        Map<?, ?> message = (Map<?, ?>) messages.values().iterator().next();
        assertEquals("Seagulls", message.get("sender"));
        assertEquals("Ahoy leader", message.get("message"));
        assertEquals(3L, read(TEAM + "leaderChatUnreadByLeader"));
    }

    @Test
    public void leaderMessageBadgesTheChatNotifiesOnceAndOpeningTheChatReadsIt() throws Exception {
        joinTeam("ag-harbour-hunt", "Harbour Hunt", "team-seagulls", "Seagulls", "1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> main.getGameService() != null && main.getGameService().isGameReady());

        // The leader's page: the message, then the team's unread counter.
        FirebaseDatabase.getInstance().getReference(MESSAGES).push()
                .setValue(Map.of("sender", "Game leader", "message", "Well done!", "timestamp", System.currentTimeMillis()));
        write(TEAM + "leaderChatUnreadByTeam", 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(notifications).size() == 1 && texts(drawerRow(main, R.string.chat)).contains("1"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Game leader", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Well done!", notification.extras.getString(Notification.EXTRA_TEXT));

        write(TEAM + "leaderChatUnreadByTeam", 2);
        waitUntil(() -> texts(drawerRow(main, R.string.chat)).contains("2"));
        assertEquals(1, shadowOf(notifications).size());

        // MainActivity is singleTop and on top, so the notification's intent arrives as a new intent.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        waitUntil(() -> Long.valueOf(0).equals(read(TEAM + "leaderChatUnreadByTeam"))
                && texts(drawerRow(main, R.string.chat)).equals(List.of("Chat")));
        assertNotNull(main.findViewById(R.id.newMessageEditText));
    }

    /** The drawer's row for the entry with this name, as the drawer list shows it. */
    static View drawerRow(MainActivity main, int name) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        return drawer.getAdapter().getView(drawerPosition(main, name), null, drawer);
    }

    /** Taps the drawer's entry with this name. */
    static void openDrawerEntry(MainActivity main, int name) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        drawer.performItemClick(drawerRow(main, name), drawerPosition(main, name), 0);
    }

    private static int drawerPosition(MainActivity main, int name) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MainActivityDrawerAdapterItem) drawer.getAdapter().getItem(i)).getName().equals(main.getString(name))) {
                return i;
            }
        }
        throw new AssertionError("no drawer entry " + main.getString(name));
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    static Object read(String path) {
        Object[] value = new Object[1];
        boolean[] read = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> read[0]);
        return value[0];
    }
}
