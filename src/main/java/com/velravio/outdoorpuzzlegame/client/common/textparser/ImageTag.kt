/*
 * TextParser result for an [[image|fileName]] tag, holding only the file name.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser

class ImageTag(val fileName: String) : TextItem() {
    override val type: String
        get() = "Image"
}
