/*
 * Yields millisecond retry delays that double with each next() call from one second, capped if a
 * maximum is set, plus jitter; reset() restarts the sequence.
 */
package com.velravio.outdoorpuzzlegame.client.common

import kotlin.math.pow
import kotlin.random.Random

class ExponentialBackoff(private val maxBackoffInSeconds: Int? = null) {
    private var iteration = 0

    fun next(): Long {
        var result = (2.0.pow(iteration) * 1000).toInt()
        if (maxBackoffInSeconds != null && result > maxBackoffInSeconds * 1000) {
            result = maxBackoffInSeconds * 1000
        }
        iteration += 1
        // Jitter is added after the cap, so a delay can exceed the cap by up to 999 ms.
        result += Random.nextInt(0, 1000)
        return result.toLong()
    }

    fun reset() {
        iteration = 0
    }
}
