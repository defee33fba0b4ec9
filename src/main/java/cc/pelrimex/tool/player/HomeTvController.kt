/*
 * A long-video controller that hides its controls once the parent has built its views, and plays a
 * bare URL on a given TXVodPlayer.
 */
package cc.pelrimex.tool.player

import android.content.Context
import android.util.AttributeSet
import cc.pelrimex.tool.model.bean.VideoIndexBean
import com.tencent.rtmp.TXVodPlayer

class HomeTvController : LongVideoController {

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun initViews() {
        super.initViews()

        hideAllControls()
    }

    /**
     * Plays the given URL as a standalone episode.
     */
    fun bindPlayer(player: TXVodPlayer, url: String) {
        // The URL becomes a one-episode index with id -1 and serial number 1.
        val index = VideoIndexBean(id = -1, serialNumber = 1, publicPath = url)
        super.setupLongVideo(player, index, null,
            isTryLook = true, null, null)
    }

}
