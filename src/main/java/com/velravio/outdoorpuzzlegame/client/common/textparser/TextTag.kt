package com.velravio.outdoorpuzzlegame.client.common.textparser

/**
 * Plain text between tags, or the rest of a line holding no complete tag; never empty.
 */
class TextTag(val text: String) : TextItem() {
    override val type: String
        get() = "Text"
}
