/*
 * Shrinks and fades each page in a straight line with its distance from the centre, capped at one
 * page away.
 */
package carousel;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 中间的页面原大小，两侧的页面按离中心的距离缩小、变淡
 */
public class CarouselTransformer implements PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View view, float position, int orientation) {
        // Position 0.5 gives scale 0.925 and alpha 0.8; anything one page or more away stays at
        // 0.85 and 0.6.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
