/*
 * Entry point that ignores its arguments and only logs a debug line saying the library loaded.
 */
package com.velravio.outdoorpuzzlegame.client.common

fun main(vararg args: String) {
    logDebug("CommonClientLibrary loaded.")
}
