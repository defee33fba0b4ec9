package cc.pelrimex.tool.model.bean.queryBean

/**
 * 登录解锁接口请求参数
 */
data class LoginUnlockParam(
    /**
     * 解锁类型
     */
    val type: Int,
    /**
     * 解锁项ID
     */
    val unlockId: Int
)
