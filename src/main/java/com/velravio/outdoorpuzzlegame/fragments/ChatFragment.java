/*
 * Shows the team's chat with the game leader from Firebase Realtime Database, lets the team send
 * messages, and keeps two unread counters in the team's highscores node up to date. onCreateView
 * runs initializeDatabase first, which builds the database references, the FirebaseRecyclerAdapter
 * and a child listener; the adapter only receives data between onStart and onStop, and `active`
 * marks that same window. Sending a message pushes it to the Messages node and increments the
 * leader's unread counter. While the chat is on screen, the team's own counter is reset to zero on
 * start and again one second after each new message.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.shared.firebase.database.FDChatMessage;
import com.velravio.outdoorpuzzlegame.utils.SharedPreferencesHelper;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class ChatFragment extends BaseFragment {
    /**
     * Messages node for the current game and team, for example
     * ActiveGame-leadertoteamchat/g1/t1/Messages when the game key is g1 and the team key is t1;
     * the adapter reads it and new messages are pushed here.
     */
    private DatabaseReference teamChatMessagesDatabaseReference;
    /**
     * The team's node under ActiveGame-highscores. keepSynced keeps a local copy current, so the
     * single-value read in increaseUnreadByLeader can be answered from it.
     */
    private DatabaseReference teamDatabaseReference;
    private RecyclerView chatMessageRecyclerView;
    /**
     * Created in initializeDatabase, so it is null until onCreateView has run.
     */
    private FirebaseRecyclerAdapter chatMessageRecyclerAdapter;
    private EditText newMessageEditText;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Added with each view in initializeDatabase and removed with it in onDestroyView.
     */
    private ChildEventListener newMessageListener;

    /**
     * Bound to the looper of the thread that constructs the fragment; it only runs the delayed
     * unread reset.
     */
    private Handler handler = new Handler();
    /**
     * True between onStart and onStop. Unread resets are gated on it, so the counter is only
     * cleared while the chat is actually shown.
     */
    private boolean active;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);

        // Must come before setAdapter below, because this call creates chatMessageRecyclerAdapter.
        initializeDatabase();

        newMessageEditText = view.findViewById(R.id.newMessageEditText);
        newMessageEditText.setOnEditorActionListener(newChatMessageEditorActionListener);
        newMessageEditText.requestFocus();

        chatMessageRecyclerView = view.findViewById(R.id.chatMessageRecyclerView);
        chatMessageRecyclerView.setAdapter(chatMessageRecyclerAdapter);
        chatMessageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Scrolls to the newest message whenever the list's bounds change, for example when the
        // keyboard opens and shrinks it.
        chatMessageRecyclerView.addOnLayoutChangeListener(resizeListener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the adapter only receives database updates while
        // started.
        chatMessageRecyclerAdapter.startListening();
        active = true;

        // Opening the chat counts as reading it, so the team's unread counter is cleared.
        resetUnreadCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        chatMessageRecyclerAdapter.stopListening();
        active = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        teamChatMessagesDatabaseReference.removeEventListener(newMessageListener);
    }

    private void initializeDatabase() {
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity());

        teamChatMessagesDatabaseReference = FirebaseDatabase.getInstance()
                .getReference("ActiveGame-leadertoteamchat/" + sharedPreferencesHelper.getGameKey() + "/" + sharedPreferencesHelper.getTeamKey() + "/Messages");

        teamDatabaseReference = FirebaseDatabase.getInstance().getReference("ActiveGame-highscores/" + sharedPreferencesHelper.getGameKey() + "/" + sharedPreferencesHelper.getTeamKey());
        teamDatabaseReference.keepSynced(true);

        // The query is the whole Messages node, and each child is mapped to FDChatMessage.
        // Children come in key order, which is chronological for push() keys.
        FirebaseRecyclerOptions firebaseRecyclerOptions = new FirebaseRecyclerOptions.Builder<FDChatMessage>()
                .setQuery(teamChatMessagesDatabaseReference, FDChatMessage.class)
                .build();

        chatMessageRecyclerAdapter = new FirebaseRecyclerAdapter<FDChatMessage, ChatMessageViewHolder>(firebaseRecyclerOptions) {
            @Override
            public ChatMessageViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.listitem_chatmessage, group, false);
                return new ChatMessageViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(ChatMessageViewHolder viewHolder, int position, FDChatMessage selectedMessage) {
                viewHolder.senderTextView.setText(selectedMessage.getSender());
                viewHolder.messageTextView.setText(selectedMessage.getMessage());
                // Picasso loads the sender picture asynchronously into the row's image view.
                Picasso.get().load(selectedMessage.getImageUrl()).into(viewHolder.messageImageView);
            }
        };

        // Firebase calls onChildAdded for every message that already exists and then for each new
        // one. Only calls that arrive while active schedule a reset.
        newMessageListener = teamChatMessagesDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousKey) {
                if (ChatFragment.this.active) {
                    // The flag is checked again after the one-second delay, so no reset is written
                    // if the fragment stopped in the meantime.
                    handler.postDelayed(() -> {
                        if (ChatFragment.this.active) {
                            ChatFragment.this.resetUnreadCount();
                        }
                    }, 1000);
                }
            }

            @Override public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) { }
            @Override public void onChildRemoved(DataSnapshot dataSnapshot) { }
            @Override public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) { }
            @Override public void onCancelled(DatabaseError databaseError) { }
        });
    }

    /**
     * Read-then-write increment of the leader's counter. A missing node becomes 1, a stored 4
     * becomes 5, and a value that reads as null is left unchanged.
     */
    private void increaseUnreadByLeader() {
        teamDatabaseReference.child("leaderChatUnreadByLeader").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    dataSnapshot.getRef().setValue(1);
                } else {
                    Integer value = dataSnapshot.getValue(Integer.class);
                    if (value != null) {
                        dataSnapshot.getRef().setValue(value + 1);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }

    /**
     * Writes to the same team node as teamDatabaseReference, but to the team's own counter rather
     * than the leader's.
     */
    private void resetUnreadCount() {
        FirebaseDatabase.getInstance()
                .getReference("ActiveGame-highscores/" + sharedPreferencesHelper.getGameKey() + "/" + sharedPreferencesHelper.getTeamKey() + "/leaderChatUnreadByTeam")
                .setValue(0);
    }

    @Override
    public String getName() {
        return "Chat";
    }

    private TextView.OnEditorActionListener newChatMessageEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Trimmed, so input made only of whitespace is treated as empty.
            String messageText = newMessageEditText.getText().toString().trim();

            // Returning false for empty input leaves the editor action unconsumed, so its default
            // handling still runs.
            if (messageText.length() > 0) {
                String sender = sharedPreferencesHelper.getTeamName();
                // push() creates a unique, time-ordered child key for the new message.
                DatabaseReference databaseReference =  teamChatMessagesDatabaseReference.push();
                FDChatMessage chatMessage = new FDChatMessage();
                chatMessage.setSender(sender);
                chatMessage.setMessage(messageText);
                // Milliseconds from the device clock.
                chatMessage.setTimestamp(new Date().getTime());
                // The image address carries the sender name with spaces replaced, so "Red Team"
                // becomes Red_Team.
                chatMessage.setImageUrl("https://chat-pictures.example/RedirectToChatPicture?sender=" + sender.replace(' ', '_'));

                databaseReference.setValue(chatMessage);
                // The message write above is asynchronous; this increment is issued right after it
                // without waiting for it to finish.
                increaseUnreadByLeader();
                // The field is cleared only when a message was actually sent.
                newMessageEditText.getText().clear();
                return true;
            }

            return false;
        }
    };

    /**
     * With 12 messages, this scrolls to position 11, the newest one.
     */
    private View.OnLayoutChangeListener resizeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (chatMessageRecyclerAdapter.getItemCount() > 0) {
                chatMessageRecyclerView.smoothScrollToPosition(chatMessageRecyclerAdapter.getItemCount() - 1);
            }
        }
    };

    /**
     * Looks up the three row views once for each inflated row, so binding does not search the
     * layout again.
     */
    public static class ChatMessageViewHolder extends RecyclerView.ViewHolder {
        TextView senderTextView;
        TextView messageTextView;
        ImageView messageImageView;

        ChatMessageViewHolder(View v) {
            super(v);
            senderTextView = v.findViewById(R.id.senderTextView);
            messageTextView = v.findViewById(R.id.messageTextView);
            messageImageView = v.findViewById(R.id.messageImageView);
        }
    }
}
