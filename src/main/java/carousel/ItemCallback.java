/*
 * Callback delivering a view, its item and adapter position for an event.
 */
package carousel;

import android.view.View;

public interface ItemCallback<T> {
    void onItemEvent(View view, T item, int position);
}
