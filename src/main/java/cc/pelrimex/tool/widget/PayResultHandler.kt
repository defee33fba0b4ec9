/*
 * Receives Alipay SDK results as messages on a Handler and passes them to the stage's payment
 * lookup.
 */
package cc.pelrimex.tool.widget

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import alipay.AlipayResult
import util.StringDecoder

@SuppressLint("HandlerLeak")
class PayResultHandler(private val stage: MyPayLayoutByStage) : Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            stage.SDK_PAY_FLAG -> {
                // msg.obj must be a Map, or the cast throws. Only the stage's SDK_PAY_FLAG code is
                // handled, and other codes are dropped.
                @Suppress("UNCHECKED_CAST") val result = AlipayResult(msg.obj as Map<String, String>)
                // 同步返回的信息
                val resultInfo: String = result.result
                // 同步返回码
                val resultStatus: String = result.resultStatus

                // Whatever the status, both branches ask the stage for payment info with reporting
                // off and the Alipay flag set.
                if (TextUtils.equals(resultStatus, StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    stage.findPayInfo(isNeedReport = false, isFromAliPay = true)
                } else {
                    stage.findPayInfo(false, isFromAliPay = true)
                }
            }
            else -> {}
        }
    }
}
