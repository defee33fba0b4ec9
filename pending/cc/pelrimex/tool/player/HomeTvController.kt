package cc.pelrimex.tool.player

import android.content.Context
import android.util.AttributeSet
import cc.pelrimex.tool.model.bean.VideoIndexBean
import com.tencent.rtmp.TXVodPlayer

class HomeTvController : LongVideoController {

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun g0() {
        super.g0()

        n1()
    }

    /**
     * Plays the given URL as a standalone episode.
     */
    fun q2(player: TXVodPlayer, url: String) {
        val index = VideoIndexBean(id = -1, type = 1, url = url)
        super.f1(player, index, null,
            finish = true, null, null)
    }

}
