/*
 * Holds a login result's error code, token and user info.
 */
package cc.pelrimex.tool.model.bean

data class LoginBean(var errorCode: Int? = 0,
                     var tokenInfo: TokenInfo? = null,
                     var userInfo: UserInfoBean? = null) {

    /**
     * Builds an error-only result, so the token and user info stay null.
     */
    constructor(errorCode: Int) : this() {
        this.errorCode = errorCode
    }

    data class TokenInfo(val token: String)
}
