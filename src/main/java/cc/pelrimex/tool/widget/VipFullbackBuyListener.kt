/*
 * Buy dialog listener whose close does nothing. Buying needs the WeChat package installed;
 * otherwise a tip toast shows instead of creating an order with false, true, true.
 */
package cc.pelrimex.tool.widget

import cc.pelrimex.tool.R
import app.dialog.BuyDialog
import app.support.IntentUtils
import app.support.ToastUtil

class VipFullbackBuyListener(private val stage: MyPayLayoutByStage) : BuyDialog.BuyListener {
    override fun close() {
    }

    override fun toBuy() {
        if (!IntentUtils.isPackageInstalled()) {
            ToastUtil.show(stage.context.getString(R.string.install_wxpay_tips))
        } else {
            stage.createOrder(false, true, true)
        }
    }
}
