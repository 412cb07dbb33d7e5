/*
 * Shows one drama's episodes in a four-column grid and passes the tapped episode to a listener the
 * caller supplies. The caller builds it with the episode list, may chain setEpisodesClickListener,
 * and then calls show, which reports an exposure event. onCreate binds the views, fills the header
 * from the first episode and connects the grid adapter. An empty list makes the dialog dismiss
 * itself while it is being created.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drama2.EpisodeNumberAdapter
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Episodes
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.bytedance.pangrowthsdk.R
import base.BaseDialog
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.SpacingItemDecoration

class EpisodeSelectDialog(context: Context, private val episodes: List<Episodes>) :
    BaseDialog(context, R.layout.ltsn_dialog_full) {

    private lateinit var tvTitle: TextView
    private lateinit var tvTotal: TextView
    private lateinit var btnClose: ImageView
    private lateinit var rvEpisodes: RecyclerView
    /**
     * This is read only when an item is tapped, so it may be set before or after show; if it is
     * null, a tap just closes the dialog.
     */
    private var episodesClickListener: OnEpisodeClickListener? = null

    fun setEpisodesClickListener(listener: OnEpisodeClickListener): EpisodeSelectDialog {
        episodesClickListener = listener
        return this
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle = findViewById(R.id.tv_name)
        tvTotal = findViewById(R.id.tv_total)
        btnClose = findViewById(R.id.btn_close)
        rvEpisodes = findViewById(R.id.rv_select)
        
        // The episode grid takes two thirds of the screen height
        val params = rvEpisodes.layoutParams
        // For example, a 2400-pixel-high screen gives a 1600-pixel grid, with the product
        // truncated to an int.
        params.height = (ScreenUtils.getScreenHeight() * (2f / 3f)).toInt()
        rvEpisodes.layoutParams = params

        btnClose.setOnClickListener(this::onCloseClick)

        // The header reads episodes[0], so an empty list cannot be displayed and the dialog closes
        // instead.
        if (episodes.isEmpty()) {
            dismiss()
        } else {
            val firstEpisode = episodes[0]
            tvTitle.text = firstEpisode.dramaName
            tvTotal.text = "共" + episodes.size + "集"
            val builder = RecyclerBuilder.of(rvEpisodes)
                .layoutManager(GridLayoutManager(context, 4))
                .itemDecoration(SpacingItemDecoration(4, ScreenUtils.dp2px(14f).toInt()))
            val adapter = builder.adapter(EpisodeNumberAdapter::class.java)
            adapter.replaceItems(episodes)

            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing; the position is passed on unchanged, together with the item the adapter
            // holds at that position.
            adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    dismiss()
                    episodesClickListener?.onEpisodeSelected(adapter.getItem(position), position)
                }
            })
        }
    }

    override fun show() {
        super.show()
        reportModuleExposure("播放页", "选集")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    interface OnEpisodeClickListener {
        fun onEpisodeSelected(episode: Episodes, position: Int)
    }
}
