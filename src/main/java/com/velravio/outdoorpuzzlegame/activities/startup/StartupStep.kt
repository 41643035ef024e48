package com.velravio.outdoorpuzzlegame.activities.startup

interface StartupStep {
    /**
     * WAIT means doCheck is called again later, so repeated calls must be harmless.
     */
    enum class NextStep {
        WAIT, CONTINUE_TO_NEXT, STOP
    }

    /**
     * @return whether the chain should wait for this check, continue with the next step or stop
     */
    fun doCheck(): NextStep
}
