/*
 * Exchange result values, where every property has a default.
 */
package cc.pelrimex.tool.model.bean

data class ExchangeFinishBean (
    var errorCode: Int? = 0,
    var contentType: Int = 0,
    val score: Int? = 0,
    var seriesId: Int? = 0,
    var type: Int = 1,
    var vipNum: Int = 0
){
    /**
     * Starts from all the defaults, then sets only errorCode.
     */
    constructor(errorCode: Int) : this(){
        this.errorCode = errorCode
    }
}
