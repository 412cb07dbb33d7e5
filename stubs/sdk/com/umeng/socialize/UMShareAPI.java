// Stand-in for Umeng share's UMShareAPI (not served): shares end in ShareAction, so no activity
// result is awaited here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {
  private static final UMShareAPI instance = new UMShareAPI();

  public static UMShareAPI get(Activity activity) {
    return instance;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
