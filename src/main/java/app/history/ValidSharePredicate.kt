/*
 * Filter that keeps a share config exactly when ShareMiniProgramUtils.canShare returns true for
 * it.
 */
package app.history

import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigBean

/**
 * 过滤器：委托 ShareMiniProgramUtils.canShare 判断配置项是否保留
 */
object ValidSharePredicate : (ShareMiniProgramConfigBean) -> Boolean {

    override fun invoke(config: ShareMiniProgramConfigBean): Boolean {
        return ShareMiniProgramUtils.canShare(config)
    }
}
