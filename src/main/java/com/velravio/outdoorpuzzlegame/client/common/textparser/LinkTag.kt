/*
 * TextParser result for a [[link|label|url]] tag, holding its label and URL.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser

class LinkTag(val label: String, val url: String) : TextItem() {
    override val type: String
        get() = "Link"
}
