package alipay

/** The result map that the Alipay SDK's PayTask returns, read by its keys. */
class AlipayResult(raw: Map<String, String>) {
    val resultStatus: String = raw["resultStatus"] ?: ""
    val result: String = raw["result"] ?: ""
}
