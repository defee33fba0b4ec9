/*
 * Binds the user card row (view type 12) to one of four states. The states are guest, logged in
 * without a VIP end day, VIP with SVIP run out, and SVIP. The choice depends on AppConfig.token,
 * AppConfig.showGuestCard and the UserSession user info. Each state sets the name, expiry and
 * button texts and then calls one style method, which sets the background, label and text colours.
 * Tapping click_view either opens the one-key login or, after an async network check, opens a web
 * page and reports an event.
 */
package R

import android.text.TextUtils
import android.view.View
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.HomePageBean
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import util.StringDecoder
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.facebook.drawee.view.SimpleDraweeView
import app.jump.HomeItem
import util.ColorResolver
import support.AppConfig
import app.support.DateUtils
import app.support.EventTracker
import app.support.ImageLoader
import app.support.ToastUtil
import app.support.UserSession
import app.support.WebNavigator

class VipCardProvider(val homePage: HomePageBean?) :
    BaseItemProvider<HomeItem, BaseViewHolder>() {
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun layout(): Int = R.layout.item_model_12
    override fun viewType(): Int = 12

    override fun convert(holder: BaseViewHolder, item: HomeItem?, position: Int) = bindItem(holder, item, position)
    override fun onClick(helper: BaseViewHolder?, item: HomeItem?, position: Int) = onItemClick(helper, item, position)
    override fun onLongClick(helper: BaseViewHolder?, item: HomeItem?, position: Int): Boolean = onItemLongClick(helper, item, position)

    fun bindItem(holder: BaseViewHolder, item: HomeItem?, position: Int) {
        // The guest state ignores any stored user info and always shows the bundled avatar.
        if (TextUtils.isEmpty(AppConfig.token) || AppConfig.showGuestCard) {
            holder.setText(R.id.user_name_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            holder.setText(R.id.vip_expire_tv, "")
            holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ImageLoader.loadImage(R.drawable.user_head_icon2, holder.getView<SimpleDraweeView>(R.id.head_img))
            applyPlainVipStyle(holder) //未 vip 的样式逻辑
        } else {
            // User info may be null, and every field is read null-safely. With null info the
            // nickname is null, the default avatar is shown, and the plain branch below is taken,
            // because isNullOrEmpty is true for null.
            val userInfo = UserSession.getInstance()?.getUserInfo()
            holder.setText(R.id.user_name_tv, userInfo?.nickname)
            if (userInfo?.avatar.isNullOrEmpty()) {
                ImageLoader.loadImage(R.drawable.user_head_icon2, holder.getView<SimpleDraweeView>(R.id.head_img))
            } else {
                ImageLoader.loadUrlImage(userInfo?.avatar, "", holder.getView<SimpleDraweeView>(R.id.head_img))
            }
            // Without a VIP end day the user is treated as a non-member.
            if (userInfo?.vipEndDay.isNullOrEmpty() || userInfo?.vipEndDay.isNullOrEmpty()) {
                holder.setText(
                    R.id.vip_expire_tv,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                applyPlainVipStyle(holder)
            } else {
                val svipRemainingDay = userInfo?.svipRemainingDay
                // Only a non-null value of 0 or less counts as SVIP run out. A null value goes to
                // the SVIP branch.
                if (svipRemainingDay != null && svipRemainingDay <= 0) {
                    val vipRemainingDay = userInfo?.vipRemainingDay
                    // A null vipRemainingDay also skips this test and shows the VIP state.
                    if (vipRemainingDay != null && vipRemainingDay <= 0) {
                        // both memberships have run out
                        holder.setText(
                            R.id.vip_expire_tv,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        applyPlainVipStyle(holder)
                    } else {
                        // The button text depends on the discount info. A null value gives one
                        // text, and zero or below gives another. A positive discount prints 100
                        // minus it before a suffix, so a discount of 20 shows 80.
                        val discountInfo = AppConfig.vipLevelDiscountInfo
                        if (discountInfo == null) {
                            holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        } else if (discountInfo.discount > 0) {
                            val discount: Int =
                                100 - AppConfig.vipLevelDiscountInfo.discount.toInt()
                            holder.setText(R.id.btn_tv, "${discount}" + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        } else {
                            holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                        // vipEndTime is parsed to millis and formatted for display. vipEndDay only
                        // chose the branch.
                        holder.setText(R.id.vip_expire_tv,  StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (DateUtils.formatTime(
                            DateUtils.parseMillis(userInfo?.vipEndTime),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )))
                        applyVipStyle(holder) //vip 用户样式逻辑
                    }
                } else {
                    // The SVIP state uses the same discount rule as the VIP state.
                    val discountInfo = AppConfig.vipLevelDiscountInfo
                    if (discountInfo == null) {
                        holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else if (discountInfo.discount > 0) {
                        val discount: Int =
                            100 - AppConfig.vipLevelDiscountInfo.discount.toInt()
                        holder.setText(R.id.btn_tv, "${discount}" + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        holder.setText(R.id.btn_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    // The SVIP expiry comes from svipEndTime instead of vipEndTime.
                    holder.setText(
                        R.id.vip_expire_tv,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (DateUtils.formatTime(
                            DateUtils.parseMillis(userInfo?.svipEndTime),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ))
                    )

                    applySvipStyle(holder)
                }
            }
        }
        // The listener is set on every bind, so a recycled view always clicks through with its
        // current item.
        holder.getView<View>(R.id.click_view)
            .setOnClickListener { onLoginClick(item, it)
            }
    }

    fun onItemClick(holder: BaseViewHolder?, item: HomeItem?, position: Int) = Unit

    fun onItemLongClick(holder: BaseViewHolder?, item: HomeItem?, position: Int): Boolean = false

    /**
     * Without a token the login screen opens at once. Otherwise the network is checked
     * asynchronously, and the page URL is built from webBaseUrl, the item's typeKey after a
     * replacement, a dash and the item name.
     */
    private fun onLoginClick(item: HomeItem?, v: View) {
        if (TextUtils.isEmpty(AppConfig.token)) {
            OneKeyLoginActivity.launch(mContext)
        } else {
            NetworkUtils.isAvailableAsync { isSuccess ->
                if (isSuccess) {
                    WebNavigator.startWebViewWithExtras(
                        mContext,
                        AppConfig.webBaseUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item?.model?.typeKey?.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())) + '-' + (item?.model?.name ?: ""),
                        "",
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // The last argument is the page name, falling back to uyghurName when name is
                    // null, or empty when there is no homePage.
                    EventTracker.reportFiveEvent(
                        item?.model?.name ?: "",
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "",
                        "",
                        homePage?.name ?: (if (homePage != null) homePage.uyghurName else "")
                    )
                } else {
                    // When the network check fails, only a toast is shown, and no page opens or
                    // event is sent.
                    ToastUtil.show(
                        mContext.getString(R.string.net_error)
                    )
                }

            }
        }
    }

    /**
     * The plain look reuses the VIP background and colours, with the label hidden; in this holder
     * setGone with false sets GONE.
     */
    fun applyPlainVipStyle(holder: BaseViewHolder) {
        applyVipStyle(holder)
        holder.setGone(R.id.vip_lable, false)
    }

    /**
     * SVIP look: SVIP background, shown SVIP label, white name and gold expiry text.
     */
    fun applySvipStyle(holder: BaseViewHolder) {
        holder.setImageResource(R.id.bg_iv, R.drawable.user_modle_bg_svip)
        holder.setGone(R.id.vip_lable, true)
        holder.setImageResource(R.id.vip_lable, R.drawable.svip_lable)
        holder.setTextColor(
            R.id.user_name_tv,
            ColorResolver.resolve(R.color.white)
        )
        holder.setTextColor(
            R.id.vip_expire_tv,
            ColorResolver.resolve(R.color.color_FFEEC274)
        )
    }

    /**
     * VIP look: VIP background, shown VIP label and dark name text. applyPlainVipStyle relies on
     * this before hiding the label.
     */
    fun applyVipStyle(holder: BaseViewHolder) {
        holder.setImageResource(R.id.bg_iv, R.drawable.user_modle_bg_vip)
        holder.setGone(R.id.vip_lable, true)
        holder.setImageResource(R.id.vip_lable, R.drawable.vip_lable)

        holder.setTextColor(
            R.id.user_name_tv,
            ColorResolver.resolve(R.color.color_333333)
        )
        holder.setTextColor(
            R.id.vip_expire_tv,
            ColorResolver.resolve(R.color.color_C07A00)
        )
    }

}
