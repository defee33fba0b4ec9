package cc.pelrimex.tool.model.bean

class ConfigBean {

    class MapData(private val home_adCount_dialog_status: AdvCountDialogStatus) {

        data class PayTypeParam(
            val alipay: Data?,
            val wechatPay: Data?

        )


        data class MaxBufferSizeBean(
            val maxBufferSize: Data?
        )


        data class AdvCountDialogStatus(
            val home_adCount_dialog_status: Data
        )


        data class OaidCertUrlBean(
            val cert_url: Data
        )

        data class HomeDialogAdvClick(
            val dialogAdv_click_isClose : Data//点击广告,是否关闭
        )

        data class VideoRoomVisibility(
            val isShow : Data,//是否显示
            val freshTime: Data//间隔多少秒撤离
        )

        data class HomeTvVisibility(
            val isShow : Data//是否显示
        )

        data class UserWechatVideourl(
            val isOpen : Data//是否显示自定义观看url
        )

        data class SkipAdvTime(
            val skipTime: Data //可跳过广告，总时间
        )
    }
}
