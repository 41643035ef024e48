/*
 * Base of the parsed items, where type names each item's kind as a string.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser

abstract class TextItem {
    abstract val type: String
}
