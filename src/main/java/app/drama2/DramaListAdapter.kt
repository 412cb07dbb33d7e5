/*
 * Shows a list of dramas with cover, title, watched episode and completion status. A tap opens
 * DramaActivity, passing the drama id, partnerId, watched index and pageSource. A long press opens
 * a confirm dialog, and its callback builds the record key, drops that key from
 * DramaListPresenter's cache and from storage, then refreshes the history ad placement.
 */
package app.drama2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.calvoto.skits.data.Drama
import com.calvoto.skits.drama.DramaActivity
import com.calvoto.wheel.Router
import com.bytedance.pangrowthsdk.R
import ads.AdManager
import event.AdPlacement
import core.ConfirmDialog
import app.drama.DramaListPresenter
import app.session.deleteRecord
import app.session.withUserId
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView

class DramaListAdapter : BaseRecyclerAdapter<Drama>() {

    /**
     * Assigned from the parent each time a view is created. The cast requires the adapter to be
     * used only inside a RecyclerView, and reading the field before any view exists throws.
     */
    lateinit var recyclerView: RecyclerView

    @JvmField
    var pageSource = ""

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        recyclerView = parent as RecyclerView
        return LayoutInflater.from(recyclerView.context).inflate(2131558495, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {

        val data = getItem(position)

        findImageView(holder, 2131362200).load(data.cover)
        findTextView(holder, R.id.tv_title).text = data.title
        // Reads "watched up to episode N". For example, index 5 shows 观看至第5集.
        findTextView(holder, 2131364234).text = "观看至第${data.index}集"
        // Only status 1 counts as finished. Status 1 with total 20 gives 已完结共20集, and any other
        // status gives 未完结共20集.
        findTextView(holder, 2131364247).text = "${if (data.status == 1) "已完结" else "未完结"}共${data.total}集"

        holder.itemView.setOnClickListener {
            openDrama(data, it)
        }

        holder.itemView.setOnLongClickListener(DramaLongClickListener(data))
    }

    private fun openDrama(drama: Drama, view: View) {
        Router.builder.with(view.context).putExtra("pageSource", pageSource).putExtra("dramaId", drama.id)
            .putExtra("partnerId", drama.partnerId).putExtra("sort", drama.index)
            .start(DramaActivity::class.java)
    }

    fun setPageSource(pageSource: String) {
        this.pageSource = pageSource
    }

    private class DramaLongClickListener(private val drama: Drama) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            ConfirmDialog(v.context).setMessage("确定删除此条记录吗？")
                .setCallback(DeleteConfirmListener(drama, v)).show()
            // Returning true consumes the long press, so the click listener does not also open the
            // drama.
            return true
        }

        private class DeleteConfirmListener(
            private val drama: Drama,
            private val view: View
        ) : ConfirmDialog.Callback {
            /**
             * The key must match the one used when the record was stored: a partner drama uses
             * "_<id>_<partnerId>", otherwise "_<id>_0". For example, id 3 and partnerId 7 give the
             * suffix "_3_7".
             */
            override fun onConfirm(): Boolean {
                var key = withUserId("drama_episodes")
                if (drama.partnerId > 0) {
                    key += "_${drama.id}_${drama.partnerId}"
                } else {
                    key += "_${drama.id}_0"
                }
                // The cache entry and the stored record are both removed under the same key, so
                // the drama is gone from both.
                DramaListPresenter.cache.remove(key)
                view.context.deleteRecord(key)
                AdManager.instance.refresh(AdPlacement.history())
                return true
            }
        }
    }
}
