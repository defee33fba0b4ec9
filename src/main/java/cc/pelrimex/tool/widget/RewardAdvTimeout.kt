/*
 * Waits 8000 ms. If the progress dialog is still up, it dismisses it, shows a timeout toast and
 * uploads log code 100005 with one extra entry.
 */
package cc.pelrimex.tool.widget

import cc.pelrimex.tool.R
import kotlinx.coroutines.delay
import app.log.upload.LogUploader
import app.support.ProgressDialogHelper
import app.support.ToastUtil
import util.StringDecoder

/**
 * 8s 后若仍在等待 去掉dialog 并上报日志
 */
internal suspend fun MyPayLayoutByStage.rewardAdvTimeout() {
    // delay is cancellable, so cancelling the calling coroutine before the 8 seconds pass skips
    // the check.
    delay(8000)
    if (ProgressDialogHelper.getInstance().isShowing) {
        ProgressDialogHelper.getInstance().dismiss()
        ToastUtil.show(context?.getString(R.string.adv_overtime))

        val extraData = HashMap<String, String>()
        extraData[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        LogUploader.getInstance().reportLog(100005, extraData)
    }
}
