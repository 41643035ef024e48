/*
 * Runs the game's main screen: a navigation drawer whose entries swap fragments into a content
 * frame, a binding to GameService, and a realtime database listener for unread leader chat
 * messages. The service is bound in onResume and unbound in onPause. Work that needs it, such as
 * reporting a found location from an incoming intent, waits in runAfterGameReady until gameReady
 * runs. Intents can carry an assignment key, a location link or an OpenScreen extra, and each
 * opens the matching fragment. The unread-count listener updates the chat badge and, when the
 * count is positive, fetches the newest message to post a notification that reopens this activity
 * on the chat screen.
 */
package com.velravio.outdoorpuzzlegame.activities;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;
import com.velravio.outdoorpuzzlegame.fragments.BaseFragment;
import com.velravio.outdoorpuzzlegame.fragments.LocationFragment;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.shared.firebase.database.FDChatMessage;
import com.velravio.outdoorpuzzlegame.utils.PrivacyPolicy;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;
import com.velravio.outdoorpuzzlegame.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private MainActivityDrawerAdapter drawerAdapter;
    private RelativeLayout mLeftDrawer;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * This stays true until the first fragment transaction. That first transaction is neither put
     * on the back stack nor animated, so Back from the first screen leaves the activity instead of
     * showing an empty frame.
     */
    private boolean firstFragment = true;
    private GameService gameService;

    /**
     * Holds actions that call gameService. They are queued while the service is null, then run in
     * insertion order and cleared by gameReady.
     */
    private List<Runnable> runAfterGameReady = new ArrayList<>();

    /**
     * Serves as both the notification id and the PendingIntent request code. It goes up after each
     * notification, so every chat notification is separate and has its own PendingIntent.
     */
    private int notificationId = 1;
    /**
     * Holds the timestamp of the last message that was checked. A message that is not newer than
     * this posts nothing. It starts at 0 each time the activity is created.
     */
    private long lastChatMessageTimeStamp = 0;

    @Override
    protected String getName() {
        return "Main";
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both titles start as the activity title. mDrawerTitle is shown while the drawer is open,
        // and mTitle, which setTitle changes, is shown once it closes.
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mLeftDrawer = findViewById(R.id.left_drawer);
        mDrawerList = findViewById(R.id.drawer_list);

        TextView privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);

        // Set the adapter for the list view
        drawerAdapter = new MainActivityDrawerAdapter(this);
        mDrawerList.setAdapter(drawerAdapter);

        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        privacyPolicyTextView.setOnClickListener(privacyPolicyClickListener);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close
        ) {

            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The first drawer entry is shown before the intent is handled. A notification or location
        // fragment then replaces it and goes on the back stack above it.
        selectItem(0);

        handleIntent(getIntent());

        // The unread listener is added once per creation, and onDestroy removes it.
        startFirebaseDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binds on every resume. gameService stays null until onServiceConnected runs, and onPause
        // clears it again.
        bindService(new Intent(this, GameService.class), gameServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (gameService != null) {
            // The listener is removed before unbinding, so a paused activity gets no status
            // callbacks.
            gameService.removeStatusListener(this);
        }
        // onResume always binds. Once unbound, a report waits in runAfterGameReady again.
        unbindService(gameServiceConnection);
        gameService = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mDrawerLayout.removeDrawerListener(mDrawerToggle);

        stopFirebaseDatabase();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * Called from both onCreate and onNewIntent. The assignment extra, the URI path and the
     * OpenScreen extra are checked independently, so a single intent can trigger more than one of
     * them.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Handle notification
            String assignmentKey = intent.getStringExtra("AssignmentKey");
            if (assignmentKey != null) {
                final AssignmentFragment assignmentFragment = new AssignmentFragment();
                assignmentFragment.setAssignment(assignmentKey);
                moveToFragmentFade(assignmentFragment);
            }

            // Handle location app intent
            Uri intentData = intent.getData();
            String intentPath = intentData != null ? intentData.getPath() : null;
            if (intentPath != null && intentPath.length() > 5) {
                // Any path longer than five characters counts. For example, a path of 8 characters
                // yields its last 3 as the location.
                final String location = intentPath.substring(5);    // strip the 5-character path prefix
                final LocationFragment locationFragment = new LocationFragment();
                locationFragment.setLocation(location);
                locationFragment.setLoading();
                moveToFragmentFade(locationFragment);

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("location_found", null);

                // gameService is read when the runnable runs, not when it is created, so a queued
                // action uses whatever service is connected by then. From onCreate it is always
                // queued, because binding only starts in onResume.
                Runnable runnable = () -> gameService.sendLocationFound(location);

                if (gameService != null) {
                    runnable.run();
                } else {
                    runAfterGameReady.add(runnable);
                }
            }

            // Handle open screen on notification
            String openScreen = intent.getStringExtra("OpenScreen");
            if (openScreen != null) {
                if (openScreen.equals("Chat")) {
                    selectItem(MainActivityDrawerAdapter.ScreenType.CHAT);
                }
            }
        }
    }

    public GameService getGameService() {
        return gameService;
    }

    private ServiceConnection gameServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Cast the IBinder and get the GameService instance
            GameService.LocalBinder binder = (GameService.LocalBinder) service;
            gameService = binder.getService();

            gameService.addStatusListener(MainActivity.this);

            // When the game is already ready at bind time, gameReady is called directly, so queued
            // work runs right after the connection.
            if (gameService.isGameReady()) {
                gameReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // onPause may have cleared gameService already.
            if (gameService != null) {
                gameService.removeStatusListener(MainActivity.this);
            }
            gameService = null;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps fragments in the main content view
     */
    public void selectItem(int position) {
        // The position must be a valid drawer index. The item supplies the fragment, the title and
        // the icon. Every call after the very first fragment adds a back-stack entry, even when
        // the same entry is picked again.
        MainActivityDrawerAdapter.MainActivityDrawerAdapterItem item = (MainActivityDrawerAdapter.MainActivityDrawerAdapterItem) drawerAdapter.getItem(position);
        moveToFragmentFade(item.getFragment());
        // Highlight the selected item, update the title, and close the drawer
        mDrawerList.setItemChecked(position, true);
        setTitle(item.getName());
        getSupportActionBar().setIcon(item.getIcon());
        mDrawerLayout.closeDrawer(mLeftDrawer);
    }

    /**
     * Looks up the drawer position for the screen type. If the drawer lacks that screen, the
     * exception is logged and the current fragment stays.
     */
    public void selectItem(MainActivityDrawerAdapter.ScreenType screenType) {
        try {
            int position = drawerAdapter.getPosition(screenType);
            selectItem(position);
        } catch (MainActivityDrawerAdapter.ScreenTypeNotAvailableException e) {
            SafeCrashlytics.logException(e);
        }
    }

    public void moveToFragmentFade(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Only fragments after the first one get the fade animation and a back-stack entry, for
        // both entering and popping back.
        if (!firstFragment) {
            transaction.addToBackStack(null);
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
                    android.R.animator.fade_in, android.R.animator.fade_out);
        }
        firstFragment = false;

        // Replace whatever is in the content frame with this fragment
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports the fragment's own name as the current analytics screen. moveToFragmentSlide
        // does not do this.
        mFirebaseAnalytics.setCurrentScreen(this, fragment.getName(), null);
    }

    public void moveToFragmentSlide(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Shares the firstFragment flag with moveToFragmentFade, so whichever method runs first
        // makes the first, unstacked transaction.
        if (!firstFragment) {
            transaction.addToBackStack(null);
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
                    R.animator.slide_in_from_left, R.animator.slide_out_to_right);
        }
        firstFragment = false;

        // Replace whatever is in the content frame with this fragment
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is stored so that onDrawerClosed can restore it after the drawer title was
        // shown.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void gameReady() {
        // The drawer is refreshed from the now-connected service before the queued actions run.
        updateUi();

        for (Runnable runnable : runAfterGameReady) {
            runnable.run();
        }
        runAfterGameReady.clear();
    }

    private void updateUi() {
        if (drawerAdapter != null) {
            // drawerAdapter is set in onCreate, and this null check covers a call that arrives
            // before that.
            drawerAdapter.notifyDataSetChanged(gameService);
        }
    }


    private View.OnClickListener privacyPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PrivacyPolicy.show(MainActivity.this);
        }
    };

    private ValueEventListener unReadChatMessageValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            int unreadChatCount = 0;
            if (dataSnapshot.exists()) {
                // A missing node counts as zero unread messages, and an existing node is read as
                // an Integer.
                unreadChatCount = dataSnapshot.getValue(Integer.class);
            }

            drawerAdapter.setBadgeCount(MainActivityDrawerAdapter.ScreenType.CHAT, unreadChatCount);
            // Every change with a positive count starts a fetch of the newest message. The
            // timestamp check stops a repeat of the same message from notifying again.
            createChatMessageNotification(unreadChatCount);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            // When the listener is cancelled, the badge is cleared and no notification is made.
            drawerAdapter.setBadgeCount(MainActivityDrawerAdapter.ScreenType.CHAT, 0);
        }
    };

    /********
     * For Firebase
     ********/

    private DatabaseReference unreadRef;

    private void startFirebaseDatabase() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);

        // The path is built from the game and team keys stored when the activity starts, so this
        // listener does not follow later changes to those keys.
        unreadRef = FirebaseDatabase.getInstance().getReference("ActiveGame-highscores/" + sharedPreferencesHelper.getGameKey() + "/" + sharedPreferencesHelper.getTeamKey() + "/leaderChatUnreadByTeam");

        unreadRef.addValueEventListener(unReadChatMessageValueEventListener);
    }

    private void stopFirebaseDatabase() {
        // Relies on startFirebaseDatabase having set unreadRef during onCreate.
        unreadRef.removeEventListener(unReadChatMessageValueEventListener);
    }

    private void createChatMessageNotification(int unreadCount) {

        // A count of zero or less makes no notification and no query.
        if (unreadCount < 1) {
            return;
        }

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);

        // limitToLast(1) makes onChildAdded fire for the newest message only.
        final Query messagesRef = FirebaseDatabase.getInstance().getReference("ActiveGame-leadertoteamchat/" + sharedPreferencesHelper.getGameKey() + "/" + sharedPreferencesHelper.getTeamKey() + "/Messages").limitToLast(1);
        messagesRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                // The listener removes itself on first delivery, so messages added later don't
                // reach this one-shot query.
                messagesRef.removeEventListener(this);

                FDChatMessage chatMessage = dataSnapshot.getValue(FDChatMessage.class);
                // For example, with a stored value of 1000, a message stamped 1500 notifies and
                // 1500 is stored. The same message seen again is not greater than 1500, so it
                // stays silent.
                if (chatMessage.getTimestamp() > lastChatMessageTimeStamp) {
                    // Create notification
                    createNotification(chatMessage);
                }
                // The timestamp is updated even when no notification is made, so an older message
                // returned here lowers the stored value.
                lastChatMessageTimeStamp = chatMessage.getTimestamp();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled query the listener is removed, and no notification is posted.
                messagesRef.removeEventListener(this);
            }

            private void createNotification(FDChatMessage chatMessage) {

                // Create an explicit intent for an Activity in your app
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                // Tapping the notification delivers OpenScreen=Chat, which handleIntent turns into
                // the chat screen.
                intent.putExtra("OpenScreen", "Chat");
                // notificationId is the request code, which keeps each PendingIntent distinct, so
                // earlier notifications keep their own intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this, "default")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(chatMessage.getSender())
                        .setContentText(chatMessage.getMessage())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);


                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
                notificationManager.notify(notificationId, builder.build());

                // Incremented after posting, so the next chat notification doesn't replace this
                // one.
                notificationId++;
            }
        });
    }
}
