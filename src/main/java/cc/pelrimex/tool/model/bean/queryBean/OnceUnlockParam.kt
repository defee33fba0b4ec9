package cc.pelrimex.tool.model.bean.queryBean

/**
 * 一次性解锁接口请求参数
 */
data class OnceUnlockParam(
    /**一次性解锁类型*/
    val onceType: Int,
    /**类型*/
    val type: Int,
    /**解锁项ID*/
    val unlockId: Int
)
