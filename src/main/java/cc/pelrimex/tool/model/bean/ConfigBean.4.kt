package cc.pelrimex.tool.model.bean

class ConfigBean {

    class MapData {

        data class AuthenticationStatus(
            val status: Data,
            val hltSecretKey: Data,
            val secretKey: Data,
            val AppId: Data,
            val BucketId: Data,
            val playKey: Data,
            val ExpireTime: Data,
            val UsageLimit: Data,
        )

        data class WechatShare(
            val path: Data?,
            val description: Data?,
            val thumbData: Data?,
            val userName: Data?,
            val title: Data?,
            val webpageUrl: Data?,
            val miniprogramType: Data?,
            val isShowShareBtn: Data?,
        )

        data class WechatServiceParam(
            val service_url: Data?,
            val company_id: Data?,
        )
    }

}
