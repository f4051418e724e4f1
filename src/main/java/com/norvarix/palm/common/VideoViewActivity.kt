/*
 * Sets up a VideoView with standard playback controls and starts playing the address taken from
 * the intent.
 */
package com.norvarix.palm.common

import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseActivity

/**
 * Plays the video at extra "url" (the web screen hands .mp4 and .3gp addresses here).
 */
class VideoViewActivity : BaseActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_video_view

    override fun afterInstanceView() {
        val videoView = findViewById<VideoView>(R.id.videoView)
        // The controller is attached before start, so the controls are already in place when
        // playback begins.
        videoView.setMediaController(MediaController(this))
        // A missing extra becomes an empty string instead of null, so Uri.parse is never handed
        // null.
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("url") ?: ""))
        videoView.start()
    }
}
