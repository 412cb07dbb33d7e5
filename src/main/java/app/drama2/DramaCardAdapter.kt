/*
 * Binds drama cards whose cover size comes from the parent list's width, measured at bind time.
 * createViewForType stores the parent RecyclerView in mParent, which bindItem then reads, so a
 * view must be created before any bind. Each card shows a cover, a title and an episode count, and
 * opens DramaActivity when clicked.
 */
package app.drama2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.data.Drama
import com.calvoto.skits.drama.DramaActivity
import com.calvoto.wheel.Router
import com.calvoto.wheel.utils.ScreenUtils
import com.bytedance.pangrowthsdk.R
import com.bytedance.sdk.dp.core.business.budrama.q_2
import com.common.utils.loadImage
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView

class DramaCardAdapter : BaseRecyclerAdapter<Drama>() {
    private lateinit var mParent: RecyclerView
    var pageSource: String = ""
    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        mParent = parent as RecyclerView
        return LayoutInflater.from(mParent.context).inflate(2131558492, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val drama = getItem(position)
        val ivCover = findImageView(holder, 2131362200)
        var layoutParams = ivCover.layoutParams
        // size the cover from the measured list width
        layoutParams = q_2.a(layoutParams, mParent.measuredWidth, 10, 3, 0.5625f)
        ivCover.layoutParams = layoutParams

        ivCover.loadImage(drama.cover)

        if (!drama.title.isNullOrEmpty()) {
            val tvTitle = findTextView(holder, R.id.tv_title)
            // The title is kept 20dp narrower than the cover width computed above; a null or empty
            // title leaves the text view untouched.
            tvTitle.layoutParams.width = layoutParams.width - ScreenUtils.dp2px(20F).toInt()
            tvTitle.text = drama.title
        }

        val tvTotal = findTextView(holder, 2131364275)
        // Status 1 gives 全 plus total plus 集; any other status gives 更新至 plus total plus 集.
        tvTotal.text = (if (drama.status == 1) "全" else "更新至") + drama.total + "集"

        // Unlike AdDramaAdapter, this handler does not finish the current activity after
        // navigating.
        holder.itemView.setOnClickListener {
            Router.with(it.context).apply {
                putExtra("pageSource", pageSource)
                putExtra("dramaId", drama.id)
                putExtra("partnerId", drama.partnerId)
                putExtra("sort", drama.index)
                navigate(DramaActivity::class.java)
            }
        }
    }
}
