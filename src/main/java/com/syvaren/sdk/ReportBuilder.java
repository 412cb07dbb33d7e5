/*
 * Builds the payload for one report event from the type set on it. The types crash, 7, 12 and 32
 * each produce a fixed field set, and any other type is built from the attached AdInfo. Fields go
 * into the inherited store, and HttpClient.format turns the built result into the returned string
 * using a per-type code.
 */
package com.syvaren.sdk;

import java.util.UUID;

import org.json.JSONObject;

public class ReportBuilder extends AdInfoBase {
    public final AdInfo ad;
    public String sessionId = "";
    public String type = "";
    public String errorMessage = "";
    public String extra = "";

    public ReportBuilder(AdInfo ad) {
        this.ad = ad;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only adds the given params to the store; nothing is sent here, and null is ignored.
     */
    public void report(JSONObject params) {
        if (null != params) {
            store.putJson("", params);
        }
    }

    @Override
    public String getCategory() {
        HttpClient httpClient = HttpClient.getInstance();
        // The type checks run in order and the first match returns, so the special types never
        // need an AdInfo. For example, type 12 with no ad still gives a payload, while an
        // unrecognised type with no ad returns at the null check below.
        if ("crash".equals(type)) {
            return httpClient.format(5,
                    store.put("", errorMessage).build());
        }
        if ("7".equals(type)) {
            return httpClient.format(-1,
                    store.putId("", sessionId)
                            .putId("pid", null != ad ? ad.getPid() : "")
                            .put("", type)
                            .put("", UUID.randomUUID().toString())
                            .build());
        }
        if ("12".equals(type)) {
            return httpClient.format(3,
                    store.putId("", sessionId)
                            .put("", type)
                            .build());
        }
        if ("32".equals(type)) {
            return httpClient.format(3,
                    store.putId("", sessionId)
                            .put("", type)
                            .put("", extra)
                            .build());
        }

        if (null == ad) {
            return "";
        }

        return httpClient.format(3,
                store.putId("", ad.getSessionId())
                        .putId("", ad.getAppId())
                        .putId("pid", ad.getPid())
                        .put("", type)
                        .put("", ad.getPlatform())
                        .put("", ad.getPosId())
                        .put("", "" + ad.getStyle())
                        .put("", "" + ad.getChannel())
                        .build());
    }
}
