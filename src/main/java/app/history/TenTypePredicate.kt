/*
 * Filter that keeps only the share configs whose type is exactly 10.
 */
package app.history

import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigBean

/**
 * 类型过滤器：仅保留 type=10 的配置项
 */
object TenTypePredicate : (ShareMiniProgramConfigBean) -> Boolean {

    override fun invoke(config: ShareMiniProgramConfigBean): Boolean {
        return config.type == 10
    }
}
