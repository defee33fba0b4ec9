/*
 * Mutable record of one user's profile, VIP and SVIP membership, and token-expiry state.
 */
package cc.pelrimex.tool.model.bean

/**
 * All properties are nullable with defaults, so a no-argument instance works; phone, dates and
 * userNum start empty rather than null.
 */
data class UserInfoBean(
     var avatar      : String?  = null,
     var id          : Int?     = 0,
     var idcode      : String?  = null,
     var nickname    : String?  = null,
     var openId      : String?  = null,
     var phone       : String?  = "",
     var registerStatus : Int?     = 0,
     var score       : Int?     = 0,
     var unionId     : String?  = null,
     var vipEndDay   : String?  = "",
     var vipEndTime  : String?  = "",
     var vipRemainingDay : Int? = 0,
     var svipEndDay   : String?  = "",
     var svipEndTime  : String?  = "",
     var svipRemainingDay : Int? = 0,
     var isTokenExpire : Boolean? = false,
     var userNum : String?= ""
)
