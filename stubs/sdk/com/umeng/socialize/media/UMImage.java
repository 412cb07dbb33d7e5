// Stand-in for Umeng share's image (not served): the text share ShareAction sends carries no image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
  public UMImage(Context context, int resId) {
  }

  public UMImage(Context context, String url) {
  }

  public void setThumb(UMImage thumb) {
  }
}
