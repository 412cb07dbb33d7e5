/*
 * Runs the drama search page: it creates its presenter by reflection, requests an initial drama
 * list, and sends the typed keyword to searchDrama when the search button is pressed. A
 * TextWatcher keeps the keyword field in step with the search box and toggles the clear button.
 * The last list passed to appendDramas is kept in results and inserted again, with the title
 * shown, whenever the box becomes empty. A keyword extra in the launching intent only fills the
 * box and does not start a search by itself.
 */
package com.calvoto.skits.drama

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Drama
import com.calvoto.skits.databinding.ActivityDramaSearchBinding
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.utils.KeyboardUtils
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.ToastUtils
import com.calvoto.wheel.utils.ViewVisibility
import com.calvoto.wheel.utils.WindowHelper
import ui.recycler.SpacingItemDecoration
import app.view.PresenterBinder
import app.drama.DramaListPresenter
import app.drama.DramaListView
import app.drama2.SectionAdapter
import app.session.TextViewHelper
import java.lang.reflect.ParameterizedType

/**
 * 功能：搜索页
 */
class DramaSearchActivity : ViewBindActivity<ActivityDramaSearchBinding>(),
    PresenterBinder<DramaListPresenter>, DramaListView {

    private var keyword = ""
    private lateinit var mPresenter: DramaListPresenter
    private lateinit var mDramaSearchAdapter: SectionAdapter
    /**
     * Last list from appendDramas; null until one arrives, and restored when the search box is
     * emptied.
     */
    private var results: List<Drama>? = null

    /**
     * 返回
     */
    private fun onBackClick(v: View) {
        finish()
    }

    private fun onClearClick(v: View) {
        mRoot.etSearch.setText("")
        keyword = ""
    }

    //搜索
    private fun onSearchClick(v: View) {
        // An empty keyword skips the search, but the keyboard is hidden either way.
        if (keyword.isNotEmpty()) {
            mPresenter.searchDrama(keyword)
        }
        KeyboardUtils.hideKeyboard(mRoot.etSearch)
    }

    override fun appendDramas(dramaList: List<Drama>) {
        super.appendDramas(dramaList)
        mDramaSearchAdapter.insertData(dramaList)
        results = dramaList
    }

    override fun showError(code: Int, message: String?) {
        super.showError(code, message)
        // Null messages are not toasted; only the base handling runs for them.
        if (message != null) {
            ToastUtils.show(this, message)
        }
    }


    override fun setPresenter(presenter: DramaListPresenter) {
        this.mPresenter = presenter
    }

    override fun showDramaList(dramaList: List<Drama>) {
        super.showDramaList(dramaList)
        mDramaSearchAdapter.insertData(dramaList)
        ViewVisibility.hide(mRoot.layoutTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.setTransparentStatusBar(this, true)
        mRoot.root.setPadding(0, StatusBarUtils.statusBarHeight(), 0, 0)
        // 通过反射创建实现类并绑定 View
        val type = DramaListView::class.java.genericInterfaces[0] as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<DramaListPresenter>
        val presenter = clazz.newInstance()
        presenter.attachView(this)
        setPresenter(presenter)


        mRoot.btnBack.setOnClickListener(this::onBackClick)

        mRoot.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            //搜索内容变化回调
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // setText calls also land here, including the intent keyword below and
                // onClearClick, so this is where the keyword field is actually kept up to date.
                keyword = charSequence.toString()
                if (TextUtils.isEmpty(keyword)) {
                    ViewVisibility.hide(mRoot.btnClear)
                    val list = results
                    // An empty box brings back the last results only if some were kept; otherwise
                    // the list and title are left as they are.
                    if (list != null && list.isNotEmpty()) {
                        mDramaSearchAdapter.insertData(list)
                        ViewVisibility.show(mRoot.layoutTitle)
                    }
                    return
                }
                ViewVisibility.show(mRoot.btnClear)
            }
        })
        mRoot.btnClear.setOnClickListener(this::onClearClick)
        mRoot.btnSearch.setOnClickListener(this::onSearchClick)
        // Built before loadDramaList because the list callbacks write into this lateinit adapter.
        mDramaSearchAdapter = RecyclerBuilder.of(mRoot.rvSearch)
            .addItemDecoration(
                SpacingItemDecoration(
                    1,
                    ScreenUtils.dpToPx(18f).toInt(), ScreenUtils.dpToPx(18f).toInt()
                )
            )
            .layoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
            .build(SectionAdapter::class.java)
        mDramaSearchAdapter.pageSource = "搜索"

        //展示搜索标题
        ViewVisibility.show(mRoot.layoutTitle)
        mPresenter.loadDramaList()
        // This local shadows the keyword field; the field is set through the TextWatcher when
        // setText fires, which is why the watcher is attached earlier.
        var keyword: String? = null
        if (intent != null) {
            keyword = intent.getStringExtra("keyword")
        }
        if (!TextUtils.isEmpty(keyword)) {
            mRoot.etSearch.setText(keyword)
        }
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("搜索页", "搜索")
        // Re-applied on every resume, along with the exposure report.
        TextViewHelper.expandClickArea(mRoot.etSearch, 50, 30)
    }
}
