package D

import cc.pelrimex.tool.model.bean.ChatMessageBean
import java.io.File

/**
 * 聊天页的一条消息
 *
 * type: 0 文字，1 图片，2 语音，3 推荐内容；sendType: 0 收到的，1 自己发的
 */
data class ChatMessageItem(
    val id: String?,
    val content: String?,
    val type: Int,
    val sendType: Int,
    val status: Int,
    val path: String? = null,
    val duration: Int = 0,
    val file: File? = null,
    val chatBean: ChatMessageBean? = null,
    var resourceIndex: Int? = null
)
