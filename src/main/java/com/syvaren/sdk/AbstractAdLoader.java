/*
 * Runs the shared loading path for every ad source: frequency and interval limits are checked and
 * the request recorded, request parameters are built as JSON, then a subclass starts the real load
 * through an AdFactory. ResultListener receives that load's outcome, takes the eCPM from the
 * result, rejects results priced below the base price, and hands exactly one outcome to the
 * caller's callback. The static report helpers send stats through AdStatsReporter and update
 * FrequencyControl. The request time recorded in checkLimits is later turned into a measured load
 * time, and buildParams uses the average of those times as the timeout when none is configured.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractAdLoader<O> extends AdLoader implements AdSourceLoader<AdInfo, O> {
	/**
	 * Returns an empty string when the request may go ahead, otherwise the failure message. A null
	 * info also returns empty and passes. Checks run in a fixed order: request count limit, show
	 * count limit, request interval, show interval, retry interval. The first one that trips
	 * reports its code and stops the rest. Only a request that passes every check is reported as a
	 * request and has its time recorded.
	 */
	public static String checkLimits(AdInfo info) {
		if (info == null) {
			return "";
		}
		if (!FrequencyControl.isUnderRequestLimit(info.getPosId(), info.getUpstreamPosId(), info.getRequestLimit(), info.getRequestLimitPeriod())) {
			new AdStatsReporter(info).report(info.getPosId(), 1003, "加载错误: 触及最大请求上限！");
			return "加载错误: 触及最大请求上限！";
		}
		if (!FrequencyControl.isUnderShowLimit(info.getPosId(), info.getUpstreamPosId(), info.getShowLimit(), info.getShowLimitPeriod())) {
			new AdStatsReporter(info).report(info.getPosId(), 1003, "加载错误: 触及最大展示上限！");
			return "加载错误: 请求过于频繁，请稍后再试！";
		} else if (FrequencyControl.isRequestTooFrequent(info.getPosId(), info.getUpstreamPosId(), info.getRequestInterval() * 1000L)) {
			new AdStatsReporter(info).report(info.getPosId(), 10031, "加载错误: 请求过于频繁，请稍后再试！");
			return "加载错误: 请求过于频繁，请稍后再试！";
		} else if (FrequencyControl.isShowTooFrequent(info.getPosId(), info.getUpstreamPosId(), info.getShowInterval() * 1000L)) {
			new AdStatsReporter(info).report(info.getPosId(), 10032, "加载错误: 展示过于频繁！");
			return "加载错误: 请求过于频繁，请稍后再试！";
		} else if (FrequencyControl.isRetryTooSoon(info.getPosId(), info.getUpstreamPosId(), info.getRetryInterval() * 1000L)) {
			new AdStatsReporter(info).report(info.getPosId(), 10033, "加载错误: 请求过于频繁，请稍后再试！");
			return "加载错误: 请求过于频繁，请稍后再试！";
		} else {
			// recordRequest stores the start time that ResultListener.onLoaded later reads back to
			// measure how long the load took.
			new AdStatsReporter(info).reportRequest();
			FrequencyControl.recordRequest(info.getPosId(), info.getUpstreamPosId());
			return "";
		}
	}

	@Override
	public void loadAd(@NonNull final AdInfo info, final LoadCallback<AdInfo, O> callback) {
		String limits = checkLimits(info);
		if (!TextUtils.isEmpty(limits)) {
			if (callback != null) {
				callback.onFailed(1003, limits);
			}
			return;
		}
		int adFactoryType = info.getSourceType();
		// Source type 1 forces advertiser type 9; buildParams repeats the same step, so it also
		// applies when buildParams is called on its own.
		if (adFactoryType == 1) {
			info.setAdvertiserType(9);
		}
		// The factory is chosen by source name. A missing factory ends the call with code 1005 and
		// no load is started.
		AdFactory factory = getAdFactory(info.getSourceName());
		if (factory != null) {
			JSONObject params = buildParams(info);
			Logger.log(info.getSourceName() + "加载开始==> 上游广告位: " + info.getUpstreamPosId());
			loadWithFactory(factory, params, info, callback);
			return;
		}
		Logger.log(info.getSourceName() + "" + info.getUpstreamPosId());
		if (callback != null) {
			callback.onFailed(1005, "加载错误: AdFactory is null");
		}
	}

	/**
	 * Subclasses start the actual load here with the parameters from buildParams, normally
	 * reporting the outcome through a ResultListener wrapped around loadCallback.
	 */
	public abstract void loadWithFactory(@NonNull final AdFactory factory, @NonNull JSONObject params, @NonNull AdInfo adInfo, LoadCallback<AdInfo, O> loadCallback);

	/**
	 * Any exception inside the try is swallowed, so the caller gets a JSON object with every key
	 * written before the failure, possibly none.
	 */
	public static JSONObject buildParams(AdInfo adInfo) {
		String adType;
		JSONObject json = new JSONObject();
		try {
			int adSourceType = adInfo.getSourceType();
			if (adSourceType == 1) {
				adInfo.setAdvertiserType(9);
			}
			int reqTimeout = adInfo.getReqTimeout();
			// Without a configured timeout the value is learned: 500 plus the average load time
			// for the upstream slot, so an average of 300 gives 800.
			if (reqTimeout <= 0) {
				String posId = adInfo.getUpstreamPosId();
				reqTimeout = 500 + FrequencyControl.getAverageLoadTime(posId);
			}
			json.put("token", json.optString("token"));
			json.put("appId", adInfo.getAppId());
			json.put("posId", adInfo.getUpstreamPosId());
			json.put("adNum", adInfo.getAdNum());
			json.put("autoMuted", adInfo.isAutoMuted());
			json.put("autoPlayPolicy", adInfo.getAutoPlayPolicy());
			int downloadStyle = adInfo.getDownloadPolicy();
			json.put("downloadPolicy", downloadStyle);
			// The dialog flag is true for every download policy except 2.
			json.put("downloadUseDialog", downloadStyle != 2);
			json.put("exposureApprovalTime", adInfo.getExposureApprovalTime());
			json.put("reqTimeout", reqTimeout);
			json.put("viewWidth", adInfo.getViewWidth());
			json.put("viewHeight", adInfo.getViewHeight());
			json.put("bidding", adInfo.isBidding());
			json.put("actionType", adInfo.getActionType());
			json.put("interType", adInfo.getInterType());
			// For source type 1 the style string maps to an ad type: "1" gives "9", "2" gives
			// "10", "3" gives "11", "5" gives "13", "6" gives "14", and any other style gives an
			// empty string. A null style throws, which the catch swallows.
			if (adInfo.getSourceType() == 1) {
				String style = adInfo.getAdStyle();
				char styleIndex;
				switch (style.hashCode()) {
					case 49:
						if (style.equals("1")) {
							styleIndex = 0;
							break;
						}
						styleIndex = 65535;
						break;
					case 50:
						if (style.equals("2")) {
							styleIndex = 1;
							break;
						}
						styleIndex = 65535;
						break;
					case 51:
						if (style.equals("3")) {
							styleIndex = 2;
							break;
						}
						styleIndex = 65535;
						break;
					case 53:
						if (style.equals("5")) {
							styleIndex = 4;
							break;
						}
						styleIndex = 65535;
						break;
					case 54:
						if (style.equals("6")) {
							styleIndex = 3;
							break;
						}
						styleIndex = 65535;
						break;
					default:
						styleIndex = 65535;
						break;
				}
				if (styleIndex == 0) {
					adType = "9";
				} else if (styleIndex == 1) {
					adType = "10";
				} else if (styleIndex == 2) {
					adType = "11";
				} else if (styleIndex == 3) {
					adType = "14";
				} else if (styleIndex != 4) {
					adType = "";
				} else {
					adType = "13";
				}
				// For source type 1 this replaces the upstream slot id written earlier with the
				// SDK's own slot id.
				json.put("posId", adInfo.getPosId());
				json.put("", adInfo.getUpstreamPosId());
				json.put("adType", adType);
			}
			// The object has no basePrice key at this point, so this falls back to the AdInfo base
			// price.
			int basePrice = json.optInt("basePrice", adInfo.getBasePrice());
			double newPriceMultiple = adInfo.getPriceMultiple();
			// A multiple above 1 is read as a percentage and floored at 1: 150 becomes 1.5, and 50
			// becomes 1. A multiple of 1 or less is used as is, so a base price of 100 with
			// multiple 0.2 gives 120, and with 150 gives 250.
			if (newPriceMultiple > 1.0d) {
				newPriceMultiple = Math.max(1.0d, newPriceMultiple / 100.0d);
			}
			json.put("basePrice", basePrice + ((int) (basePrice * newPriceMultiple)));
		} catch (Exception ignored) {
		}
		return json;
	}

	/**
	 * Links a source's OnLoadListener to the caller's LoadCallback for a single request.
	 */
	public static class ResultListener<O> implements OnLoadListener<O> {
		public final AdInfo request;
		public com.syvaren.sdk.LoadCallback<AdInfo, O> callback;

		public ResultListener(@NonNull AdInfo info,
					 com.syvaren.sdk.LoadCallback<AdInfo, O> callback) {
			this.request = info;
			this.callback = callback;
		}

		@Override
		public void onLoadFailed(int code, String msg) {
			Logger.log(request.getSourceName() + "" + code + ", message: " + msg);
			AbstractAdLoader.reportFailure(request, code, msg);
			if (callback != null) {
				callback.onFailed(code, msg);
				// Clearing the callback after the first delivery makes sure the caller hears at
				// most once, even if a later failure or success arrives.
				callback = null;
			}
		}

		@Override
		public void onLoaded(@NonNull O result) {
			// The eCPM comes from the result, or from the first element when the result is a list.
			// An eCPM of zero or less leaves the stored value unchanged. An empty list throws on
			// get(0), and that error is ignored.
			try {
				if (result instanceof IBidding) {
					int ecpm = ((IBidding) result).getECPM();
					if (ecpm > 0) {
						request.setEcpm(ecpm);
					}
				}
				if (result instanceof List) {
					Object first = ((List<?>) result).get(0);
					if (first instanceof IBidding) {
						int ecpm = ((IBidding) first).getECPM();
						if (ecpm > 0) {
							request.setEcpm(ecpm);
						}
					}
				}
			} catch (Throwable ignored) {
			}
			Logger.log(request.getSourceName() + "" + request.getSourceName() + "" + request.getEcpm() + "" + request.getBasePrice() + result);
			// A result priced below the base price is turned into failure 10014 through
			// onLoadFailed, so the caller gets onFailed rather than onSuccess.
			if (request.getEcpm() < request.getBasePrice()) {
				new AdStatsReporter(request).report(0, 10014, "");
				onLoadFailed(10014, "无广告返回，请稍后再试！");
				return;
			}
			AbstractAdLoader.reportResult(request, 1);
			if (callback != null) {
				callback.onSuccess(request, result);
				callback = null;
			}
			// Load time is measured only when no explicit timeout was set. It uses the start time
			// stored by checkLimits and feeds the average that buildParams adds to 500.
			if (request.getReqTimeout() <= 0) {
				long startTime = FrequencyControl.getRequestTime(request.getPosId(), request.getUpstreamPosId());
				if (startTime > 0) {
					FrequencyControl.recordLoadTime(request.getUpstreamPosId(), (int) (System.currentTimeMillis() - startTime));
				}
			}
		}
	}

	/**
	 * Reports the status with code 0 and records a success for the slot pair. A null info does
	 * nothing.
	 */
	public static void reportResult(AdInfo info, int status) {
		if (info == null) {
			return;
		}
		new AdStatsReporter(info).report(status, 0, "");
		FrequencyControl.recordSuccess(info.getPosId(), info.getUpstreamPosId());
	}

	/**
	 * Reports the failure and records it in FrequencyControl. A null info does nothing.
	 */
	public static void reportFailure(AdInfo info, int code, String message) {
		if (info == null) {
			return;
		}
		// Code 10033 is skipped because checkLimits already reports it when the retry interval
		// blocks a request.
		if (code != 10033) {
			new AdStatsReporter(info).report(info.getPosId(), code, message);
		}
		// Codes listed in isFailCode are reported but are not recorded as failures in
		// FrequencyControl.
		if (!isFailCode(code)) {
			FrequencyControl.recordFailure(info.getPosId(), info.getUpstreamPosId());
		}
	}

	/**
	 * True only for the exact codes listed; every other code, including the source's own error
	 * codes, returns false.
	 */
	public static boolean isFailCode(int errorCode) {
		return errorCode == 1 ||
				errorCode == 1001 ||
				errorCode == 10011 ||
				errorCode == 10012 ||
				errorCode == 10013 ||
				errorCode == 10014 ||
				errorCode == 1002 ||
				errorCode == 1003 ||
				errorCode == 1004 ||
				errorCode == 10041 ||
				errorCode == 1005 ||
				errorCode == 10061 ||
				errorCode == 10062 ||
				errorCode == 10063 ||
				errorCode == 10064 ||
				errorCode == 10065 ||
				errorCode == 10066 ||
				errorCode == 10067 ||
				errorCode == 10068 ||
				errorCode == 10069 ||
				errorCode == 10060 ||
				errorCode == 1007 ||
				errorCode == 10071 ||
				errorCode == 10072 ||
				errorCode == 5001;
	}

}
