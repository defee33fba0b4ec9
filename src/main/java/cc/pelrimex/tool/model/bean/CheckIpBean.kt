package cc.pelrimex.tool.model.bean

/** Answer of resources/getCheckIpInfo: the client's ip and whether it is blacklisted (0 = not). */
data class CheckIpBean(
    @JvmField var ipBlackStatus: Int = 0,
    @JvmField var ip: String? = "",
)
