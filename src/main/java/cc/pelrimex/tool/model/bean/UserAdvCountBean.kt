package cc.pelrimex.tool.model.bean

/** Answer of groupUserRule/getGroupUserInfo: free ad views granted and already used. */
data class UserAdvCountBean(
    val freeAdNum: Int? = 0,
    val userAdRecordNum: Int? = 0,
)
