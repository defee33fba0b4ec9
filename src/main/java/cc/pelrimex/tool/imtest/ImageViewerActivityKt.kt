/*
 * Shows a full-screen black ViewPager2 with one fit-centered image view per local file path and
 * opens it at the given index without animation. Tapping any page finishes the activity.
 */
package cc.pelrimex.tool.imtest

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import util.StringDecoder
import java.io.File

/**
 * 聊天里的图片大图浏览：左右滑动切换，点击关闭。
 * Intent 带图片本地路径列表和打开时的位置。
 */
class ImageViewerActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing path list becomes an empty list, so the pager has no pages. A missing index
        // defaults to 0.
        val paths = intent.getStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: arrayListOf()
        val index = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        val pager = ViewPager2(this)
        pager.setBackgroundColor(0xFF000000.toInt())
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val imageView = ImageView(parent.context)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setOnClickListener { finish() }
                return object : RecyclerView.ViewHolder(imageView) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).setImageURI(Uri.fromFile(File(paths[position])))
            }

            override fun getItemCount(): Int = paths.size
        }
        setContentView(pager)
        // This runs after the adapter is set so that the pager knows its page count. ViewPager2
        // clamps an index past the end to the last page.
        pager.setCurrentItem(index, false)
    }
}
