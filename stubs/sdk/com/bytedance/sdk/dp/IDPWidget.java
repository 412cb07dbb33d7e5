// Stand-in for the drama SDK's IDPWidget (not served): a widget is shown through its fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
  Fragment getFragment();
}
