/*
 * Mutable chat message record whose defaults give it a no-argument constructor.
 */
package com.velravio.outdoorpuzzlegame.shared.firebase.database

class FDChatMessage {
    var sender: String = ""
    var message: String = ""
    var imageUrl: String? = null
    var timestamp = 0L
}
