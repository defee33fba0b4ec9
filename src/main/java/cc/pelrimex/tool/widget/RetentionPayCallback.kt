/*
 * Pays for the product picked in the retention dialog. It checks that the chosen channel's app can
 * be used, then asks the stage to create an order. Closing without a purchase shows the activity's
 * retention product instead.
 */
package cc.pelrimex.tool.widget

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.RetentionInfoBean
import cc.pelrimex.tool.ui.activity.VideoActivity
import app.dialog.RetentionDialog2
import app.support.IntentUtils
import app.support.PayTypeConfig
import app.support.ToastUtil
import util.StringDecoder

class RetentionPayCallback(private val stage: MyPayLayoutByStage) : RetentionDialog2.Callback2 {
    override fun toPay(productData: RetentionInfoBean.ProductData?) {
        val isWechatPay = PayTypeConfig.resolvePayFilter(stage.context, productData?.payChannel)
        // A WeChat channel needs its app installed, and any other channel needs a URI that can be
        // opened. Otherwise a toast explains the problem and no order is made.
        if (isWechatPay && !IntentUtils.isPackageInstalled()) {
            ToastUtil.show(stage.context?.getString(R.string.install_wxpay_tips))
            return
        }
        if (!isWechatPay && !IntentUtils.canOpenUri(stage.context)) {
            ToastUtil.show(stage.context.getString(R.string.install_alipay_tips))
            return
        }
        // A null product still places an order, with price 0f and an empty key.
        stage.toCreateOrder(
            0,
            4,
            productData?.vipSellingPrice ?: 0f,
            productData?.productKey ?: "",
            isWechatPay,
            true,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun close(isBuySuc: Boolean) {
        // A successful purchase ends here. Otherwise the context must be a VideoActivity, or the
        // cast throws.
        if (isBuySuc) {
            return
        }
        (stage.context as VideoActivity).showRetentionProduct()
    }
}
