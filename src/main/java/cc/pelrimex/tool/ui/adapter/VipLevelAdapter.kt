/*
 * Fills one row of a membership-level benefits table from a Welfare item. A levelNum of -1 marks
 * the header row, which gets column captions, a top-rounded background and no separators. Every
 * other row shows that level's values, and its colours depend on whether it matches currentLevel.
 * currentLevel and topLevel must be set before rows are bound, because convert reads them for each
 * row. Holders are recycled, so both branches set every separator's visibility and both assign
 * textColor, which is applied to all six text views at the end.
 */
package cc.pelrimex.tool.ui.adapter

import util.ColorResolver
import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.Welfare
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import util.StringDecoder

/**
 * @ClassName VipLevelAdapter
 * @Description 会员等级 福利
 */
class VipLevelAdapter : BaseQuickAdapter<Welfare, BaseViewHolder>(R.layout.item_vip_level) {

    // 当前等级
    var currentLevel: Int = 0

    // 最高等级
    var topLevel: Int = 0

    /**
     * Called for each row. It picks texts, background and separators per branch, then applies the
     * chosen text colour in one place at the end.
     */
    override fun convert(helper: BaseViewHolder, item: Welfare) {

        // 字体颜色
        var textColor: Int

        // -1 is the header marker, so this row shows captions instead of a level's data.
        if (item.levelNum == -1) {
            // 数据头

            // 显示
            helper.setText(R.id.level_num_tv, "")
            helper.setText(R.id.level_score_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            helper.setText(R.id.not_ad_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            helper.setText(R.id.free_watch_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            helper.setText(R.id.discount_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            helper.setText(R.id.send_num_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // 颜色
            textColor = ColorResolver.resolve(R.color.color_303031)

            // 背景
            helper.setBackgroundRes(R.id.root, R.drawable.shape_f2f4f8_5dp_top)

            // Separators are hidden here and shown again in the data branch, so a recycled holder
            // never keeps the other row kind's dividers.
            helper.setVisible(R.id.level_num_tv_line, false)
            helper.setVisible(R.id.level_score_tv_line, false)
            helper.setVisible(R.id.not_ad_tv_line, false)
            helper.setVisible(R.id.free_watch_tv_line, false)
            helper.setVisible(R.id.discount_tv_line, false)
            helper.setVisible(R.id.bottom_line, false)
        } else {

            // 等级
            helper.setText(R.id.level_num_tv, item.levelNum.toString() + "")
            // 等级 最低经验-成长值
            helper.setText(R.id.level_score_tv, item.levelScoreLimit.toString() + "")
            // 是否免广告
            helper.setText(
                R.id.not_ad_tv,
                if (item.removeAd != null && item.removeAd == 1) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // 是否免费观看
            helper.setText(
                R.id.free_watch_tv,
                if (item.freeWatch != null && item.freeWatch == 1) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // 视频折扣
            if (item.discount.toInt() < 100 && item.discount.toInt() > 0) {
                // Only a discount strictly between 0 and 100 is shown as 100 minus the value, e.g.
                // 80 becomes 20 after the prefix text. A value of 0, 100 or above falls to the
                // fixed text below.
                helper.setText(R.id.discount_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (100 - item.discount.toInt()))
            } else {
                helper.setText(R.id.discount_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            // 赠送观影券数
            if ((item.sendVipNumStart != null && item.sendVipNumStart!! > 0) || (item.sendVipNumEnd != null && item.sendVipNumEnd!! > 0)) {
                // A gift text is shown when either the start or the end count is positive, with
                // nulls counted as no gift. The text shows sendVipNumMax, not the start or end
                // count.
                helper.setText(R.id.send_num_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.sendVipNumMax + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                helper.setText(R.id.send_num_tv, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            // The row matching currentLevel gets its own text and background colours. Other data
            // rows use grey text on white, and the header uses a drawable instead.
            var backgroundColor: Int
            // 是当前用户的成长等级
            if (item.levelNum == currentLevel) {
                // 颜色
                textColor = ColorResolver.resolve(R.color.color_9A4832)

                // 背景
                backgroundColor = ColorResolver.resolve(R.color.color_FFF8F3)
            } else {
                // 颜色
                textColor = ColorResolver.resolve(R.color.color_999999)

                // 背景
                backgroundColor = ColorResolver.resolve(R.color.white)
            }

            // 背景
            helper.setBackgroundColor(R.id.root, backgroundColor)

            // These are re-shown in case the holder last showed the header row.
            helper.setVisible(R.id.level_num_tv_line, true)
            helper.setVisible(R.id.level_score_tv_line, true)
            helper.setVisible(R.id.not_ad_tv_line, true)
            helper.setVisible(R.id.free_watch_tv_line, true)
            helper.setVisible(R.id.discount_tv_line, true)
            // The bottom divider is hidden only on the row whose level equals topLevel. For
            // example, with topLevel 6, row 6 has no divider and row 5 keeps one. A null levelNum
            // keeps the divider.
            helper.setVisible(R.id.bottom_line, item.levelNum?.run {
                !this.equals(topLevel)
            } ?: true)
        }

        // textColor is assigned in both branches, so one colour covers every column of the row.
        helper.setTextColor(R.id.level_num_tv, textColor)
        helper.setTextColor(R.id.level_score_tv, textColor)
        helper.setTextColor(R.id.not_ad_tv, textColor)
        helper.setTextColor(R.id.free_watch_tv, textColor)
        helper.setTextColor(R.id.discount_tv, textColor)
        helper.setTextColor(R.id.send_num_tv, textColor)
    }
}
