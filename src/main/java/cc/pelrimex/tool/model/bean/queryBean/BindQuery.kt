/*
 * @JvmOverloads gives Java callers constructors that leave both trailing params null; token and
 * params stay reassignable.
 */
package cc.pelrimex.tool.model.bean.queryBean

data class BindQuery @JvmOverloads constructor(
    val verifyType: String,
    var token: String,
    var phoneParam : LoginQuery.PhoneParam? = null,
    var mobParam: LoginQuery.MobParam? = null
)
