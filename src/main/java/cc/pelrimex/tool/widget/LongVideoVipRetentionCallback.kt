/*
 * Handles both exits of the VIP retention dialog for the long-video screen. A plain close asks the
 * LongVideoActivity host to show its retention product. A pay request checks that the app for the
 * resolved pay channel can be reached. If it can, an order is started on the outer layout.
 */
package cc.pelrimex.tool.widget

import app.dialog.RetentionDialog2
import app.support.IntentUtils
import app.support.PayTypeConfig
import app.support.ToastUtil
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import util.StringDecoder

class LongVideoVipRetentionCallback(
    private val outer: MyPayLayoutToLongVideo
) : RetentionDialog2.Callback2 {
    override fun close(fromPay: Boolean) {
        if (fromPay) return
        (outer.context as LongVideoActivity).showRetentionProduct()
    }

    override fun toPay(data: RetentionInfoBean.ProductData?) {
        val payChannel = data?.payChannel
        val isWx = PayTypeConfig.resolvePayFilter(outer.context, payChannel)
        // True from resolvePayFilter selects the package check and false selects canOpenUri. A
        // failure shows the matching install tip and returns.
        if (isWx) {
            if (!IntentUtils.isPackageInstalled()) {
                ToastUtil.show(outer.context?.getString(R.string.install_wxpay_tips))
                return
            }
        } else {
            if (!IntentUtils.canOpenUri(outer.context)) {
                ToastUtil.show(outer.context.getString(R.string.install_alipay_tips))
                return
            }
        }
        // A null price becomes 0f and a null key becomes an empty string. The resolvePayFilter
        // result is passed as the fifth argument.
        outer.toCreateOrder(0, 4,
            data?.vipSellingPrice ?: 0f,
            data?.productKey ?: "",
            isWx, true,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
