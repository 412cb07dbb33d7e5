package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * A dialog that shows the given layout; subclasses find their views after super.onCreate.
 */
open class BaseDialog(context: Context, @LayoutRes private val layoutRes: Int) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content exists only after this, so a subclass must call super.onCreate before
        // finding views.
        setContentView(layoutRes)
    }
}
