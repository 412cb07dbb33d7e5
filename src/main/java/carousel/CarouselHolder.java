package carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one carousel page; its views are looked up with the ui.recycler find* helpers.
 */
public class CarouselHolder extends RecyclerView.ViewHolder {
    /**
     * Keeps no view fields; callers look views up from itemView.
     */
    public CarouselHolder(@NonNull View itemView) {
        super(itemView);
    }
}
