// Stand-in for Alipay's PayTask (not served): there is no Alipay here to pay with, so every
// payment ends cancelled by the user (resultStatus 6001) and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
  public PayTask(Activity activity) {
  }

  /**
   * Both arguments are ignored and no payment screen opens, unlike Alipay's payV2; the returned
   * map holds only resultStatus.
   */
  public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
    return Collections.singletonMap("resultStatus", "6001");
  }
}
