package carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Makes and fills the view of one carousel page.
 */
public interface CarouselItemFactory<T> {
    /**
     * The view becomes one page inside container.
     */
    @NonNull
    View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    /**
     * data may be null, so bindView must handle a page without an item.
     */
    void bindView(@NonNull CarouselHolder holder, @Nullable T data, int position);
}
