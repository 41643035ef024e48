/*
 * Exercises the team chat of the Harbour Hunt game for team Seagulls through its realtime database
 * paths. It covers sending a message, the two unread counters, and the notification and drawer
 * badge that a leader message raises. The tests write and read those paths directly, as the
 * leader's side would, and then wait for the app to react.
 */
package com.velravio.outdoorpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.activities.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatTest extends AppTestBase {
    /**
     * Messages between the leader and this team, each pushed under its own generated key.
     */
    private static final String MESSAGES = "ActiveGame-leadertoteamchat/ag-harbour-hunt/team-seagulls/Messages";
    /**
     * Prefix for the team's entries, to which each unread counter name is appended.
     */
    private static final String TEAM = "ActiveGame-highscores/ag-harbour-hunt/team-seagulls/";

    @Test
    public void teamMessageIsStoredListedAndCountedForTheLeader() throws Exception {
        MainActivity main = openHarbourHunt();
        // Starts the leader's unread count at 2, so the test can see it rise by one for each
        // message actually sent.
        write(TEAM + "leaderChatUnreadByLeader", 2);
        choose(main, "Chat");
        EditText editor = main.findViewById(R.id.newMessageEditText);
        editor.setText("Ahoy leader");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A blank message is sent as well. Only one stored message and a count of 3 show that it
        // was ignored.
        editor.setText("  \n ");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);

        RecyclerView list = main.findViewById(R.id.chatMessageRecyclerView);
        // The recycler view binds rows only after a layout pass, so each check measures it and
        // lays it out in a fixed 480 by 800 box.
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return texts(list).contains("Ahoy leader");
        });
        assertEquals(List.of("Seagulls", "Ahoy leader"), texts(list));
        Map<?, ?> messages = (Map<?, ?>) read(MESSAGES).getValue();
        assertEquals(1, messages.size());
        Map<?, ?> message = (Map<?, ?>) messages.values().iterator().next();
        assertEquals("Seagulls", message.get("sender"));
        assertEquals("Ahoy leader", message.get("message"));
        // 2 plus the one non-blank message. The database hands whole numbers back as Long.
        assertEquals(3L, read(TEAM + "leaderChatUnreadByLeader").getValue());
    }

    @Test
    public void theChatOpenedAgainReadsANewMessageOnce() throws Exception {
        MainActivity main = openHarbourHunt();
        // The chat is opened, left and opened again before any message arrives.
        choose(main, "Chat");
        choose(main, "Overview");
        choose(main, "Chat");
        List<Object> reads = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(TEAM + "leaderChatUnreadByTeam").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                reads.add(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the counter's current value to the new listener. Clearing the list
        // afterwards keeps only the changes caused by the new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reads.clear();

        FirebaseDatabase.getInstance().getReference(MESSAGES).push()
                .setValue(Map.of("sender", "Game leader", "message", "Next clue!", "timestamp", System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A single 0 shows that the team's counter was reset once, even though the chat screen was
        // opened twice.
        assertEquals(List.of(0L), reads);
    }

    @Test
    public void leaderMessageBadgesTheChatNotifiesOnceAndOpeningTheChatReadsIt() throws Exception {
        MainActivity main = openHarbourHunt();

        // The leader's page: the message, then the team's unread counter.
        FirebaseDatabase.getInstance().getReference(MESSAGES).push()
                .setValue(Map.of("sender", "Game leader", "message", "Well done!", "timestamp", System.currentTimeMillis()));
        // The counter is written after the message, and the badge below shows its value.
        write(TEAM + "leaderChatUnreadByTeam", 1);
        waitUntil(() -> notifications().size() == 1 && texts(drawerRow(main, "Chat")).contains("1"));
        Notification notification = notifications().get(0);
        assertEquals("Game leader", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Well done!", notification.extras.getString(Notification.EXTRA_TEXT));

        // Raising the counter to 2 updates the badge but posts no second notification.
        write(TEAM + "leaderChatUnreadByTeam", 2);
        waitUntil(() -> texts(drawerRow(main, "Chat")).contains("2"));
        assertEquals(1, notifications().size());

        // MainActivity is singleTop and on top, so the notification's intent arrives as a new intent.
        mainController.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        // Opening the chat resets the team's counter to 0. After that, the drawer row shows only
        // its title, with no badge.
        waitUntil(() -> Long.valueOf(0).equals(read(TEAM + "leaderChatUnreadByTeam").getValue())
                && texts(drawerRow(main, "Chat")).equals(List.of("Chat")));
        assertNotNull(main.findViewById(R.id.newMessageEditText));
    }
}
