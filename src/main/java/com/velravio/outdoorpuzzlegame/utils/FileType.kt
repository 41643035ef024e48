/*
 * Kinds of media ExternalFile can create: a jpg picture or an mp4 video.
 */
package com.velravio.outdoorpuzzlegame.utils

enum class FileType {
    Picture,
    Video
}
