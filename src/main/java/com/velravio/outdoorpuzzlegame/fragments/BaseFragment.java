/*
 * Base for the game's fragments. It binds to GameService while resumed, registers itself as a
 * status listener, and calls gameReady as soon as the game is ready. Binding in onResume and
 * unbinding in onPause pair up, so a paused fragment holds no service connection and receives no
 * status callbacks. Subclasses override the no-op callbacks they need and must supply getName.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.velravio.outdoorpuzzlegame.activities.MainActivity;
import com.velravio.outdoorpuzzlegame.services.game.GameService;
import com.velravio.outdoorpuzzlegame.services.game.GameServiceStatusListener;
import com.velravio.outdoorpuzzlegame.utils.FirebaseAnalyticsEventLogger;

public abstract class BaseFragment extends Fragment implements GameServiceStatusListener {

    /**
     * Set on connection and cleared on disconnection, so code outside gameReady must check it for
     * null.
     */
    protected GameService gameService;
    protected FirebaseAnalyticsEventLogger analyticsEventLogger;

    /**
     * Registers for status updates and then calls gameReady at once if the game is already ready,
     * so a fragment resumed after the game became ready still fills in its views.
     */
    private ServiceConnection gameServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            GameService.LocalBinder localBinder = (GameService.LocalBinder) binder;
            gameService = localBinder.getService();
            gameService.addStatusListener(BaseFragment.this);
            if (gameService.isGameReady()) {
                gameReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            gameService = null;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The analytics logger is created on every resume, before subclasses' onResume code runs
        // after super.onResume(). BIND_AUTO_CREATE creates the service if it is not running.
        analyticsEventLogger = new FirebaseAnalyticsEventLogger(this.getActivity());
        Intent gameServiceIntent = new Intent(getActivity(), GameService.class);
        getActivity().bindService(gameServiceIntent, gameServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener before unbinding, so no status callback reaches a paused fragment.
        if (gameService != null) {
            gameService.removeStatusListener(this);
        }
        getActivity().unbindService(gameServiceConnection);
    }

    /**
     * Returns null when the fragment is hosted by any other activity.
     */
    public MainActivity getMainActivity() {
        if (getActivity() instanceof MainActivity) {
            return (MainActivity) getActivity();
        } else {
            return null;
        }
    }

    /**
     * Default no-op callbacks; subclasses override only those they need.
     */
    @Override
    public void gameReady() {
    }

    @Override
    public void gameProblem() {
    }

    @Override
    public void timeLeftUpdated() {
    }

    @Override
    public void gameFinished(String gameKey, String gameName) {
    }

    public abstract String getName();
}
