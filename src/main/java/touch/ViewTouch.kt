package touch

import android.view.View
import app.session.TextViewHelper

/** Taps the view at (x, y), as TextViewHelper does: the drama SDK's pager toggles its player. */
fun View.simulateClick(x: Int, y: Int) = TextViewHelper.simulateClick(this, x, y)
