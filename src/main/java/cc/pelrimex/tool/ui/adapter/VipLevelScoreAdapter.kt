/*
 * Binds each growth-score rule to a row that shows its name and score value. A null name shows as
 * empty text, and a null levelScoreConfig shows as 0.
 */
package cc.pelrimex.tool.ui.adapter

import cc.pelrimex.tool.R
import cc.pelrimex.tool.model.bean.VipLevelScoreInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @ClassName VipLevelScoreAdapter
 * @Description 会员等级 成长值规则
 */
class VipLevelScoreAdapter : BaseQuickAdapter<VipLevelScoreInfoBean.Score, BaseViewHolder>(R.layout.item_vip_level_score) {

    override fun convert(helper: BaseViewHolder, item: VipLevelScoreInfoBean.Score) {
        // 名称
        helper.setText(R.id.name_tv, item.name ?: "")
        // 分值
        helper.setText(R.id.score_tv, (item.levelScoreConfig ?: 0).toString())
    }
}
