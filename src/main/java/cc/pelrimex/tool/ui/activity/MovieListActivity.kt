/*
 * Hosts a MovieListFragment for the movie category inside a screen with a title bar and a back
 * button. start() opens the screen from any Context. initViews applies window insets on API 30 and
 * above, sets the title, wires the back button and puts the fragment into its container. onResume
 * and onPause report the start and end of the page to MobclickAgent, and each resume also sends a
 * tracker event.
 */
package cc.pelrimex.tool.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import cc.pelrimex.tool.R
import util.StringDecoder
import com.umeng.analytics.MobclickAgent
import app.binding.MovieListFragmentBinding
import app.history.MovieCategory
import app.history.MovieListFragment
import utils.StatusBarUtil
import app.support.EventTracker

class MovieListActivity : BaseActivity<MovieListFragmentBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MovieListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initBackButton() {
        binding?.apply {
            titleBar?.leftIv?.setOnClickListener { view ->
                finish()
            }
        }
    }

    override fun bindView(view: View): MovieListFragmentBinding {
        return MovieListFragmentBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_movie_list
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, so each visible stretch of the page is measured
        // between the two calls.
        MobclickAgent.onPageEnd(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Sent on every resume, including each return to this screen from another one.
        EventTracker.reportTripleEvent(
            "",
            "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun initViews() {
        super.initViews()
        // Insets are applied only on Android 11 (API 30) and above; older versions keep the
        // default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding?.root?.let { StatusBarUtil.applyWindowInsets(it) }
        }

        binding?.titleBar?.titleName?.text =
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        initBackButton()
        // replace, rather than add, leaves exactly one list fragment in the container each time
        // initViews runs.
        supportFragmentManager.beginTransaction()
            .apply {
                replace(
                    R.id.movie_list_fragment_container,
                    MovieListFragment.newInstance(MovieCategory.MOVIE)
                )
            }
            .commit()
    }
}
