/*
 * Plain data holders for one home-page floor and its content items, with nested types for items,
 * labels and sub-templates. A floor can carry a single item in modelBean, a list in
 * commonResourceList, or template groups in templateSixList. ModelBean and TemplateSixListBean
 * each hold lists of the other, so items can nest to any depth.
 */
package cc.pelrimex.tool.model.bean

data class HomeModelBean @JvmOverloads constructor(
    var name: String? = "",
    var uyghurName: String? = "",
    var typeKey: String? = "",
    var instanceKey: String? = "",
    var showLabel: Int? = 0,
    var haveLabel: Boolean = false,
    //是否是首页
    var isFirst: Boolean = false,
    //是否是奇数
    var isOddNumber: Boolean = false,
    //楼层的普通数据
    var modelBean: ModelBean? = null,
    var commonResourceList: List<ModelBean>? = null,     //六合一吊带的数据
    var templateSixList: List<TemplateSixListBean>? = null,//模板三的数据
    var templateImg: String? = "",//楼层的模板图片
    var wechatTemplateImg: String? = "",//楼层的小程序模板图片
    var mixType: Int? = 0,  //综合资源的模板类型
    var position_number: Int = 0,  //每个模块展示之后，要打的点位数
    var page_number: Int = 0,     //每个页面展示之后，要打的点位数
) {
    /**
     * labelList is the only val here and is fixed once built. vipShow is non-null and defaults to
     * 1.
     */
    data class ModelBean @JvmOverloads constructor(
        var author: String? = "",
        var contentId: Int? = 0,
        var contentType: Int? = 0,
        var cornerImg: String? = "",
        var wechatCornerImg: String? = "",
        var imgHorizontal: String? = "",    //横图
        var wechatImgHorizontal: String? = "",    //横图
        var horizontalImg: String? = "",
        var wechatHorizontalImg: String? = "",    //微信横图模板
        var imgVertical: String? = "",      //竖图
        var wechatImgVertical: String? = "",      //竖图
        var jumpType: Int? = 0,             //跳转类型如跳外链、跳资源
        var jumpUrl: String? = "",          //跳转哪里
        var name: String? = "",             //名称
        var renewSubsets: Int? = 0,         //最新音频多少集
        var subsets: Int? = 0,              //总共音频多少集
        var textStatus: Int? = 0,           //有无文字
        var uyghurName: String? = "",       //维语名称
        var voiceStatus: String? = "",
        var renewStatus: Int? = 0,          //是否完结
        val labelList: List<LabelBean>? = null,
        var templateSixList: List<TemplateSixListBean>? = null,
        var vipShow: Int = 1
    )

    data class LabelBean(
        val id: Int? = 0,
        val name: String? = "",
        val uyghurName: String? = ""
    )

    /**
     * Data-class equals, hashCode and toString walk commonResourceList into nested ModelBeans, so
     * a cycle built through the var lists would recurse without end.
     */
    data class TemplateSixListBean(
        val bindId: Int? = 0,
        val contentType: Int? = 0,
        val defaultStatus: Int? = 0,
        val id: Int? = 0,
        val instanceKey: String? = "",
        val labelName: String? = "",
        var commonResourceList: List<ModelBean>? = null,     //六合一吊带的数据
        var uyghurName: String? = "",
    )
}
