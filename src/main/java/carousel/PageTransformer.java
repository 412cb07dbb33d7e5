package carousel;

import android.view.View;

import androidx.annotation.NonNull;

public interface PageTransformer {
    /**
     * 允许客户对摆放的每个 View 都可以动态更改样式
     *
     * @param view        正在使用的 View
     * @param position    View 相对列表中心的偏移，以一个 Item 的大小（含间距）为单位，0 == View 位于中心
     * @param orientation 布局方向
     */
    void transformPage(@NonNull View view, float position,int orientation);
}
