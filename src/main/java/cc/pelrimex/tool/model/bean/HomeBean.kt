/*
 * Wraps a nullable page list, which Gson maps to the key "list", with three nullable integers that
 * default to zero.
 */
package cc.pelrimex.tool.model.bean

import com.google.gson.annotations.SerializedName

data class HomeBean(
    @SerializedName("list")
    val homePageBean: List<HomePageBean>?,
    val adResourceType: Int? = 0,
    val adResourceId: Int? = 0,
    val afterInstallType: Int? = 0
)
