/*
 * Robolectric tests of the network log screens. The first test makes a call through HttpClient,
 * whose host is mapped onto the local BackendServer, so NetLogManager records it under the
 * server's address. It then clicks from DebugActivity to AppNetLogActivity to
 * WebLoggerDetailActivity, building each activity from the intent the previous one started. The
 * second test adds an entry directly and checks that the com.common lists open it, one in a
 * fragment tagged NetLog and the other in a detail activity.
 */
package com.calvoto.wheel.debug

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.wheel.R
import http.HttpClient
import http.ResponseCallback
import netlog.NetLogAdapter
import netlog.NetLogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import ui.recycler.BaseRecyclerAdapter

@RunWith(RobolectricTestRunner::class)
class NetLogScreensTest {

    @Test
    fun aRecordedCallShowsInTheLogListAndItsDetail() {
        // The expected URL uses the server's address rather than the requested host, because the
        // log records the mapped URL.
        val url = "${BackendServer.shared().address()}/app/appVersion/upgrade"
        // The empty onSuccess ignores the answer. Only the log entry matters here.
        HttpClient.request("https://app.example/app/appVersion/upgrade").execute(object : ResponseCallback<String> {
            override fun onSuccess(data: String?) {}
        })

        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.findViewById<TextView>(R.id.btn_net_log).performClick()
        val list = Robolectric.buildActivity(AppNetLogActivity::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rvNetLog)
        // indexOfLast takes the newest entry, because the manager is shared and earlier calls may
        // have logged the same URL.
        val position = (rv.adapter as NetLogAdapter).getAllItems().indexOfLast { it.url == url }
        // Scrolling and then idling lets RecyclerView lay the row out. Without that,
        // findViewHolderForAdapterPosition gives null for a row that is off screen.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(url, row.findViewById<TextView>(R.id.tvUrl).text.toString())

        row.performClick()
        val detail = Robolectric.buildActivity(WebLoggerDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val text = detail.findViewById<TextView>(R.id.show).text.toString()
        // The detail must hold both the URL and the response's versionCode key. The text is passed
        // as the message so a failure shows it.
        assertTrue(text, text.contains(url) && text.contains("\"versionCode\""))
    }

    @Test
    fun theOtherVersionsScreensOpenAnEntry() {
        val url = "https://app.example/other"
        // addLog takes the body {"id":1} first, then the URL, then {"code":0}. The fragment later
        // shows them as the URL, the first body and the second, one per line.
        NetLogManager.getInstance()!!.addLog("{\"id\":1}", url, "{\"code\":0}")
        // Both lists use this block. It finds the first row for the URL through the shared
        // BaseRecyclerAdapter items, scrolls it into layout, clicks it and idles so the fragment
        // or activity it opens is ready.
        val open = { rv: RecyclerView ->
            val position = (rv.adapter as BaseRecyclerAdapter<*>).getAllItems().indexOfFirst { (it as NetWorkLog).url == url }
            rv.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // com.common's list opens the entry in its fragment, its AppNetLogActivity in its detail screen
        val list = Robolectric.buildActivity(com.common.debug.NetLogActivity::class.java).setup().get()
        open(list.findViewById(com.common.R.id.rv_log))
        val log = list.supportFragmentManager.findFragmentByTag("NetLog")!!.requireView().findViewById<TextView>(com.common.R.id.log)
        assertEquals("$url\n{\"id\":1}\n{\"code\":0}", log.text.toString())

        val appList = Robolectric.buildActivity(com.common.debug.AppNetLogActivity::class.java).setup().get()
        open(appList.findViewById(R.id.rvNetLog))
        val detail = Robolectric.buildActivity(com.common.debug.WebLoggerDetailActivity::class.java, shadowOf(appList).nextStartedActivity).setup().get()
        assertTrue(detail.findViewById<TextView>(R.id.show).text.contains(url))
    }
}
