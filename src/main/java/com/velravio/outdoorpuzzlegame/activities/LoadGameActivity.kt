/*
 * Shows a loading screen while bound to GameService, and moves on once the game is ready. The
 * service is bound in onResume and unbound in onPause, and the connection callback registers this
 * activity as a status listener. gameReady then opens GameInformationActivity when the service
 * holds non-empty game information, and MainActivity otherwise, replacing the task either way.
 */
package com.velravio.outdoorpuzzlegame.activities

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.velravio.outdoorpuzzlegame.R
import com.velravio.outdoorpuzzlegame.services.game.GameService

class LoadGameActivity : BaseActivity() {

    private val tag = "LoadGameActivity"

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected; gameReady does nothing while
     * it is null.
     */
    private var gameService: GameService? = null

    private val gameServiceConnection =  object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.d(tag, "onServiceConnected")
            val binder = service as GameService.LocalBinder
            gameService = binder.getService()
            // Registering first and then checking isGameReady covers both orders, readiness
            // reported later or readiness already reached.
            gameService?.addStatusListener(this@LoadGameActivity)

            // The game may already have been ready before the service was bound
            if (gameService?.isGameReady() == true) {
                gameReady()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(tag, "onServiceDisconnected")
            gameService?.removeStatusListener(this@LoadGameActivity)
            gameService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(tag, "onCreate")

        setContentView(R.layout.activity_loadgame)
    }

    override fun onResume() {
        super.onResume()
        Log.d(tag, "onResume")
        // BIND_AUTO_CREATE starts the service if needed; each resume binds again, matched by the
        // unbind in onPause.
        Intent(this, GameService::class.java).also { intent ->
            bindService(intent, gameServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause")
        // Unbinds whether or not the connection has delivered the service yet, since onResume
        // always binds.
        gameService?.removeStatusListener(this)
        unbindService(gameServiceConnection)
    }

    override fun gameReady() {
        super.gameReady()
        Log.d(tag, "gameReady")

        val service = gameService ?: return

        // A null or empty value falls through to MainActivity; an empty string fails the length
        // check, so the early return is skipped.
        service.gameInformation?.let {
            if (it.length > 0) {
                // Game has started, go to game information
                val intent = Intent(this, GameInformationActivity::class.java)
                // NEW_TASK with CLEAR_TASK replaces the whole task, so Back from the next screen
                // does not return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                return
            }
        }


        // Game was fully loaded.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun getName(): String {
        return "Load game"
    }
}
