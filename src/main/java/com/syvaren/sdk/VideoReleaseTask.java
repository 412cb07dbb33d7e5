/*
 * Runnable that releases a VideoView's player when it exists, leaving the view alone when it has
 * none.
 */
package com.syvaren.sdk;

import com.syvaren.sdk.api.view.video.VideoView;

public class VideoReleaseTask implements Runnable {
	public final VideoView videoView;

	public VideoReleaseTask(VideoView video) {
		videoView = video;
	}

	@Override
	public void run() {
		if (VideoView.getPlayer(videoView) != null)
			VideoView.getPlayer(videoView).release();
	}
}
