// Stand-in for Umeng share's image (not served): a drawable resource or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
  public final int resId;
  public final String url;
  private UMImage thumb;

  public UMImage(Context context, int resId) {
    this.resId = resId;
    this.url = null;
  }

  public UMImage(Context context, String url) {
    this.resId = 0;
    this.url = url;
  }

  public void setThumb(UMImage thumb) {
    this.thumb = thumb;
  }

  public UMImage getThumb() {
    return thumb;
  }
}
