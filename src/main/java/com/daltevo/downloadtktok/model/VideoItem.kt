package com.daltevo.downloadtktok.model

/**
 * A saved video: its file name and its absolute path.
 */
class VideoItem(val name: String, val path: String)
