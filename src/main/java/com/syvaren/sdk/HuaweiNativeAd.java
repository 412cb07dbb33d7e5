/*
 * Wraps a Huawei native ad as an SDK NativeAd. bindNativeAd stores the ad, its video operator and
 * first image. applyMediaView and applyContainer then build the views, placing the container
 * inside a NativeView that carries the ad. Ad data getters read the wrapped ad and return empty
 * values or zero when none is bound. onAdEvent turns event names into status notifications for the
 * listener set through setOnStatusChangedListener. destroy undoes the view wrapping, destroys the
 * Huawei ad and clears the stored references.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.Video;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiNativeAd extends AdEventHandler implements NativeAd {
	public com.huawei.hms.ads.nativead.NativeAd nativeAd;
	public MediaView mediaView;
	public NativeView nativeView;
	public VideoOperator videoOperator;
	public OnStatusChangedListener statusListener;
	public ViewGroup container;
	public ViewParent containerParent;
	public Image mainImage;

	@Override
	public int getAdvertiserType() {
		return 6;
	}

	@Override
	public void setECPM(int ecpm) {
	}

	@Override
	public int getECPM() {
		return 0;
	}

	/**
	 * A video lifecycle listener is registered only when the ad has video. The first image, if
	 * any, becomes mainImage, which the size, main image and material type getters use.
	 */
	public void bindNativeAd(com.huawei.hms.ads.nativead.NativeAd ad) {
		nativeAd = ad;
		AdLog.log("", nativeAd.getUniqueId() + "");

		if (nativeAd != null) {
			videoOperator = nativeAd.getVideoOperator();
			if (videoOperator.hasVideo()) {
				videoOperator.setVideoLifecycleListener(VideoLifecycleAdapter.create(this, new HuaweiVideoEventCallback(this)));
			}
			List<Image> images = nativeAd.getImages();
			if (images != null && !images.isEmpty()) {
				mainImage = images.get(0);
			}
		}
	}

	@Override
	public View applyContainer(AdViewProvider viewProvider) {
		if (viewProvider == null || viewProvider.container() == null)
			throw new IllegalArgumentException("NativeAd container is null");
		return applyContainer(viewProvider.container(), viewProvider.creatives(), viewProvider.markLayoutParams());
	}

	@Override
	public View applyContainer(ViewGroup container, List<View> creatives, FrameLayout.LayoutParams markParam) {
		if (container == null) {
			throw new IllegalArgumentException("NativeAd container is null");
		}
		this.container = container;
		containerParent = container.getParent();
		nativeView = createNativeView(container);
		nativeView.setAdSourceView(container);
		if (mediaView != null) {
			nativeView.setMediaView(mediaView);
		}
		if (nativeAd != null) {
			nativeView.setNativeAd(nativeAd);
		}
		return nativeView;
	}

	@Override
	public View applyMediaView(Context context) {
		if (context == null) {
			return null;
		}
		mediaView = new MediaView(context);
		mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (nativeAd != null) {
			mediaView.setMediaContent(nativeAd.getMediaContent());
		}
		return mediaView;
	}

	/**
	 * A NativeView that is already the container's parent is reused. Any other NativeAd tagged on
	 * it is destroyed before this instance takes the tag. Otherwise a new NativeView is created,
	 * tagged and wrapped around the container. Errors during reuse fall through to creating a new
	 * view.
	 */
	private NativeView createNativeView(ViewGroup container) {
		try {
			ViewParent viewParent = container.getParent();
			if (viewParent instanceof NativeView) {
				NativeView nativeView = (NativeView) viewParent;
				Object tag = nativeView.getTag();
				if (tag != this) {
					if (tag instanceof NativeAd) {
						((NativeAd) tag).destroy();
					}
					nativeView.setTag(this);
				}
				return nativeView;
			}
		} catch (Throwable e) {
		}
		NativeView nativeView = new NativeView(container.getContext());
		nativeView.setTag(this);
		ViewWrapper.wrap(nativeView, container);
		return nativeView;
	}

	@Override
	public void destroy() {
		if (mediaView != null) {
			ViewParent parent = mediaView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(mediaView);
			}
			mediaView = null;
		}
		// The container is unwrapped only when its NativeView was created here. A reused parent
		// equals containerParent and is left in place, and before applyContainer both are null.
		if (nativeView != containerParent) {
			ViewWrapper.unwrap(nativeView, container);
		}
		nativeView = null;
		containerParent = null;
		container = null;
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		statusListener = null;
	}

	@Override
	public int getMaterialHeight() {
		return mainImage == null ? 0 : mainImage.getHeight();
	}

	@Override
	public String getMainImage() {
		return mainImage == null ? "" : mainImage.getUri().toString();
	}

	@Override
	public int getMaterialWidth() {
		return mainImage == null ? 0 : mainImage.getWidth();
	}

	@Override
	public int getAdType() {
		// Returns 1 when the wrapped ad downloads its app automatically, otherwise 0.
		return nativeAd != null ? (nativeAd.isAutoDownloadApp() ? 1 : 0) : 0;
	}

	@Override
	public String getDesc() {
		return nativeAd == null ? "" : nativeAd.getDescription();
	}

	@Override
	public JSONObject getExtraData() {
		return new JSONObject(nativeAd.getExt());
	}

	@Override
	public String getIcon() {
		if (nativeAd == null)
			return "";
		Image image = nativeAd.getIcon();
		return null != image ? image.getUri().toString() : "";
	}

	@Override
	public List<String> getImages() {
		// Returns null when no ad is bound or the ad has no images, and an empty list when it has
		// an empty image list.
		if (nativeAd == null)
			return null;
		List<Image> images = nativeAd.getImages();
		List<String> result = null;
		if (images != null) {
			result = new ArrayList<>();
			for (Image img : images) {
				result.add(img.getUri().toString());
			}
		}
		return result;
	}

	@Override
	public String getMark() {
		return nativeAd == null ? "" : nativeAd.getAdSource();
	}

	@Override
	public int getMaterialType() {
		if (nativeAd == null)
			return 0;
		// maps the Huawei creative type to the SDK's material type
		int type;
		// Image creative types give 6 when the main image scale is below 1 and 5 otherwise, or 2
		// with no main image, so scale 0.5 gives 6. Video types give 8 or 7 by the player aspect
		// ratio, or 4 with no video operator. Types 8 and 108 give 3, and any other type gives 0.
		if ((type = nativeAd.getCreativeType()) == 2 || type == 3 || type == 4 || type == 7 || type == 102 || type == 103 || type == 107) {
			if (null != mainImage) {
				double scale = mainImage.getScale();
				return scale < 1.0 ? 6 : 5;
			}
			return 2;
		}
		if (type == 9 || type == 12 || type == 106) {
			if (videoOperator != null) {
				float aspectRatio = videoOperator.getAspectRatio();
				return aspectRatio < 1.0 ? 8 : 7;
			}
			return 4;
		} else if (type == 8 || type == 108) {
			return 3;
		}
		return 0;
	}

	@Override
	public String getTitle() {
		return nativeAd == null ? "" : nativeAd.getTitle();
	}

	@Override
	public int getVideoCurrentPosition() {
		return 0;
	}

	@Override
	public int getVideoDuration() {
		if (nativeAd != null) {
			Video video = nativeAd.getVideo();
			if (null != video) {
				return video.getDuration();
			}
		}
		return 0;
	}

	@Override
	public void pauseVideo() {
		if (videoOperator != null) {
			videoOperator.pause();
		}
	}

	@Override
	public void resumeVideo() {

	}

	@Override
	public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
		if (listener != null) {
			listener.onDownloadConfirm(null, null, null);
		}
	}

	@Override
	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		statusListener = listener;
	}

	@Override
	public void setVideoMute(boolean mute) {
		if (videoOperator != null) {
			videoOperator.mute(mute);
		}
	}

	@Override
	public void startVideo() {
		if (videoOperator != null) {
			videoOperator.play();
		}
	}

	@Override
	public void stopVideo() {
		if (videoOperator != null) {
			videoOperator.stop();
		}
	}

	@Override
	public void pauseDownload() {

	}

	@Override
	public void resumeDownload() {

	}

	@Override
	public AppInfo getAppInfo() {
		return null;
	}

	@Override
	public void biddingSuccess(Map<Integer, Object> map) {

	}

	@Override
	public void biddingFailed(Map<Integer, Object> map) {

	}

	@Override
	public void onAdEvent(String event, Object... args) {
		// Impression sends both PRESENTED and EXPOSED; event names not listed are only logged.
		AdLog.log("", event + ": " + Arrays.toString(args));
		switch (event) {
			case "onAdImpression":
				AdEventHandler.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
				break;
			case "onAdClicked":
				AdEventHandler.notifyStatus(statusListener, Status.CLICKED);
				break;
			case "onVideoStart":
				AdEventHandler.notifyStatus(statusListener, Status.VIDEO_START);
				break;
			case "onVideoPause":
				AdEventHandler.notifyStatus(statusListener, Status.VIDEO_PAUSE);
				break;
			case "onVideoPlay":
				AdEventHandler.notifyStatus(statusListener, Status.VIDEO_RESUME);
				break;
			case "onVideoEnd":
				AdEventHandler.notifyStatus(statusListener, Status.VIDEO_COMPLETE);
				break;
		}
	}
}
