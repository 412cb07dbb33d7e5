/*
 * Shows a short list of recommended dramas on leaving playback: one random drama from the type
 * passed in, plus random picks from other types. Construction creates the presenter by reflection
 * and binds it to this fragment. onViewCreated then reads the type, builds the list and starts
 * loading, and showClassifies picks the dramas. Any path ending in showError finishes the host
 * activity and shows the exit interstitial, including the exit button, a missing type or an empty
 * pick; the other button closes only the fragment.
 */
package com.calvoto.skits.drama

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.skits.data.Drama
import com.calvoto.skits.databinding.FragmentDramaRetainBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.ViewVisibility
import ads.AdManager
import event.AdPlacement
import ui.recycler.SpacingItemDecoration
import app.drama.DramaListPresenter
import app.drama.DramaListView
import app.drama2.PlaceholderCardAdapter
import java.lang.reflect.ParameterizedType
import java.util.Random

class DramaRetainFragment : ViewBindFragment<FragmentDramaRetainBinding>(), DramaListView {

    private lateinit var mPresenter: DramaListPresenter
    private var dramaType: String? = ""
    private var adapter: PlaceholderCardAdapter? = null

    init {
        // 通过反射创建实现类并绑定 View
        val type = DramaListView::class.java.genericInterfaces[0] as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<DramaListPresenter>
        val presenter = clazz.newInstance()
        presenter.attachView(this)
        setPresenter(presenter)
    }

    companion object {
        fun open(activity: FragmentActivity, type: String) {
            // onViewCreated reads the same dramaType key from arguments, so the two names must
            // stay in step.
            Router.into(activity, android.R.id.content)
                //传递到下一个界面去的参数
                .put("dramaType", type)
                .show(
                    DramaRetainFragment::class.java,
                    "DramaRetain",
                    0, 0
                )
        }
    }

    private fun onExitClick(v: View) {
        showError(0, "")
    }

    private fun onRaterClick(v: View) {
        Router.close(this, false, 0, 0)
    }

    private fun onEmptyClick(v: View) {
        mPresenter.loadAllDramas()
    }

    override fun showError(code: Int, message: String?) {
        super.showError(code, message)
        activity?.finish()
        AdManager.getInstance().showInterstitial(AdPlacement.exit, 100)
    }

    override fun setPresenter(presenter: DramaListPresenter) {
        this.mPresenter = presenter
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("播放页", "退出推荐")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoot.btnExit.setOnClickListener(this::onExitClick)
        mRoot.btnRater.setOnClickListener(this::onRaterClick)
        dramaType = arguments?.getString("dramaType")
        // Listeners are set first so exit still works; returning here leaves adapter null, which
        // is why it is nullable and used with safe calls.
        if (TextUtils.isEmpty(dramaType)) {
            showError(0, "")
            return
        }

        adapter = RecyclerBuilder.of(mRoot.rvDrama)
            .addItemDecoration(
                SpacingItemDecoration(
                    1,
                    ScreenUtils.dpToPx(15f).toInt(), ScreenUtils.dpToPx(15f).toInt()
                )
            )
            .layoutManager(LinearLayoutManager(view.context, RecyclerView.VERTICAL, false))
            .build(PlaceholderCardAdapter::class.java)
        adapter?.pageSource = "退出推荐"

        mRoot.layoutEmpty.setOnClickListener(this::onEmptyClick)
        // Loading starts only after the adapter exists, because showClassifies inserts into it.
        mPresenter.loadAllDramas()
    }

    override fun showClassifies(classifyDramas: List<ClassifyDrama>) {
        super.showClassifies(classifyDramas)
        if (classifyDramas.isNotEmpty()) {
            // 同类型的剧放在最前面，其余类型最多补到 3 部
            val list: MutableList<Drama> = ArrayList()
            classifyDramas.forEach { classify: ClassifyDrama ->
                if (dramaType.equals(classify.type)) {
                    val dramas = classify.dramas
                    if (!dramas.isNullOrEmpty()) {
                        val index = Random().nextInt(dramas.size)
                        list.add(0, dramas[index])
                    }
                } else {
                    if (list.size < 3) {
                        val dramas = classify.dramas
                        if (!dramas.isNullOrEmpty()) {
                            val index = Random().nextInt(dramas.size)
                            list.add(dramas[index])
                        }
                    }
                }
            }
            // A single removal at index 2 trims the overflow: others o1, o2, o3 followed by
            // same-type s give s, o1, o2, o3, which becomes s, o1, o3.
            if (list.size > 3) {
                list.removeAt(2)
            }
            if (list.isNotEmpty()) {
                ViewVisibility.show(mRoot.root)
                ViewVisibility.show(mRoot.rvDrama)
                adapter?.insertData(list)
                ViewVisibility.hide(mRoot.layoutEmpty)
                return
            }
        }
        // Reached when the list came back empty or no classify had dramas, which finishes the
        // activity.
        showError(0, "")
    }
}
