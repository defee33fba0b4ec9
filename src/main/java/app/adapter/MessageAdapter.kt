/*
 * Shows a chat as a RecyclerView whose rows are built in code. Each message gets a LinearLayout
 * whose gravity puts it left or right, and a holder chosen from its type. getItemViewType and
 * onCreateViewHolder map types to holders, and onBindViewHolder fills them. Taps go back through
 * the two listeners: text to the click listener, everything else to the action listener. The
 * playing voice row is the single index in playingPosition, which setPlayingPosition and
 * resetPlaying change while redrawing only the affected rows.
 */
package app.adapter

import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import D.ChatMessageItem
import util.DensityUtils2
import java.io.File

/**
 * 聊天消息列表：收到的消息靠左，自己发的靠右；文字、图片、语音、推荐内容各一种样式
 */
class MessageAdapter(
    private val messages: List<ChatMessageItem>,
    private val onItemClickListener: OnItemClickListener,
    private val onItemActionListener: OnItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onMessageClick(item: ChatMessageItem)
    }

    interface OnItemActionListener {
        fun onMessageAction(item: ChatMessageItem, position: Int)
    }

    /**
     * Index of the voice row shown as playing, or -1 for none.
     */
    private var playingPosition = -1

    /**
     * Redraws the previous playing row so it loses its play mark, and the new row so it gains one.
     */
    fun setPlayingPosition(position: Int) {
        val old = playingPosition
        playingPosition = position
        if (old != -1) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun resetPlaying() {
        val old = playingPosition
        playingPosition = -1
        if (old != -1) notifyItemChanged(old)
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        val item = messages[position]
        // Received text gets its own view type, 100, which is apart from the message type codes;
        // every other message uses its type. For example, type 0 with sendType 1 gives 0, and type
        // 2 gives 2.
        return if (item.type == 0 && item.sendType == 0) TYPE_RECEIVED_TEXT else item.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 10 dp of horizontal padding and half that vertically.
        val padding = DensityUtils2.dp2px(10f)
        row.setPadding(padding, padding / 2, padding, padding / 2)
        // Types 0 and 2 and any unknown type all fall through to a plain TextViewHolder.
        return when (viewType) {
            TYPE_RECEIVED_TEXT -> PlaceholderViewHolder(row)
            1 -> ImageViewHolder(row)
            3 -> ResourceViewHolder(row)
            else -> TextViewHolder(row)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position]
        (holder.itemView as LinearLayout).gravity = if (item.sendType == 1) Gravity.END else Gravity.START
        when (holder) {
            is PlaceholderViewHolder -> holder.text.text = item.content
            is ImageViewHolder -> holder.image.setImageURI(item.path?.let { Uri.fromFile(File(it)) })
            is ResourceViewHolder -> holder.bind(item)
            is TextViewHolder -> holder.text.text =
                if (item.type == 2) {
                    (if (position == playingPosition) "▶ " else "") + item.duration + "\""
                } else {
                    item.content
                }
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time because the row may have moved since binding.
            // NO_POSITION means the row is being removed or updated, so the tap is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val current = messages[pos]
            // Text messages, sent or received, go to the click listener. Images, voice and
            // recommendations go to the action listener along with their position.
            if (current.type == 0) {
                onItemClickListener.onMessageClick(current)
            } else {
                onItemActionListener.onMessageAction(current, pos)
            }
        }
    }

    open class TextViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val text = TextView(row.context)

        init {
            row.addView(text)
        }
    }

    /** 收到的文字消息（包括等待回复时的占位消息） */
    class PlaceholderViewHolder(row: LinearLayout) : TextViewHolder(row) {
        /** 移除前清空内容 */
        fun release() {
            text.text = null
        }
    }

    class ImageViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val image = ImageView(row.context)

        init {
            // Images are a fixed 120 dp square, cropped to fill.
            val size = DensityUtils2.dp2px(120f)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            row.addView(image, LinearLayout.LayoutParams(size, size))
        }
    }

    /** 推荐内容：每个资源一行，点击打开对应资源 */
    inner class ResourceViewHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        /**
         * A vertical list holding an optional text line and one line per resource. The holder is
         * an inner class so these taps can reach onItemActionListener.
         */
        private val list = LinearLayout(row.context)

        init {
            list.orientation = LinearLayout.VERTICAL
            row.addView(list)
        }

        fun bind(item: ChatMessageItem) {
            // Cleared first because a recycled holder still holds the lines of the message it
            // showed before.
            list.removeAllViews()
            // The text line is added only when txtMsg is non-null and non-empty.
            item.chatBean?.txtMsg?.takeIf { it.isNotEmpty() }?.let {
                list.addView(TextView(row.context).apply { text = it })
            }
            item.chatBean?.commonResourceList?.forEachIndexed { index, model ->
                list.addView(TextView(row.context).apply {
                    text = model.name
                    setOnClickListener {
                        val pos = bindingAdapterPosition
                        if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                        // Stores the tapped resource's index on the item before passing the item
                        // on, so the action listener receives the index with it. These line taps
                        // are taken by the line itself, not by the row's own listener.
                        item.resourceIndex = index
                        onItemActionListener.onMessageAction(item, pos)
                    }
                })
            }
        }
    }

    companion object {
        private const val TYPE_RECEIVED_TEXT = 100
    }
}
