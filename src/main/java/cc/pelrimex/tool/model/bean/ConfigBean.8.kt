package cc.pelrimex.tool.model.bean

data class ConfigBean(
    var code: Int,
    var data: MutableMap<String, Data>,
    var msg: String
) {
    data class Data(
        var value: String?,
        var key: String?,
        var status: Int?
    )

    class MapData {

        // 应用主页显示屏幕镜像配置
        data class AppScreenMirroringConfig(
            val isShow: Data
        ) {
        }
        // 应用主页搜索栏样式配置 和  应用主页
        data class AppSearchWayConfig(
            val searchWay: Data,
            val chatPage: Data,
            val audioAutoSend: Data,
        ) {
        }
        // 邀请页面配置
        data class InviteActivityConfig(
            val inviteMoneyStatus: Data
        ) {
        }
        // 顶部透明WebView配置
        data class TopTransparentWebviewConfig(
            val triggerConfig: Data?,
            val triggerConfig2: Data?,
            val triggerConfig3: Data?
        ) {
        }

        // 打开APP 初始化配置下发
        data class AppBaseConfig(
            val wechat_appid: Data,
            val record_number: Data,
            val kuaishou_appid: Data
        ) {
        }

        // app 主页红包显示隐藏配置
        data class AppRedPacketConfig(
            val isShow: Data
        ) {
        }
    }

}
