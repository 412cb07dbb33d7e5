// Stand-in for Umeng push's UMessage (not served): one push message read from its JSON.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMessage {
  public String msg_id, title, text, ticker, custom, activity, url;
  public Map<String, String> extra = new HashMap<>();
  private final JSONObject raw;

  /** Reads the fields from the message's "body" object (or the message itself) and its "extra". */
  public UMessage(JSONObject raw) {
    this.raw = raw;
    JSONObject body = raw.optJSONObject("body");
    if (body == null) body = raw;
    msg_id = raw.optString("msg_id");
    title = body.optString("title");
    text = body.optString("text");
    ticker = body.optString("ticker");
    custom = body.optString("custom");
    activity = body.optString("activity");
    url = body.optString("url");
    JSONObject ex = raw.optJSONObject("extra");
    if (ex != null) {
      for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
        String key = keys.next();
        extra.put(key, ex.optString(key));
      }
    }
  }

  public JSONObject getRaw() {
    return raw;
  }

  @Override
  public String toString() {
    return raw.toString();
  }
}
