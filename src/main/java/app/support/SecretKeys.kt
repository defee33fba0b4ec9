/*
 * Derives three key strings from values supplied by NativeSecretProvider, each through two chained
 * AesCipher.decrypt calls. It caches each result in AppState so later calls skip the work. Each
 * derivation uses a 16-character slice of c(), at offsets 8, 5 and 10.
 */
package app.support

import cc.pelrimex.tool.utils.NativeSecretProvider

/**
 * 密钥管理类
 * 由 NativeSecretProvider 提供的数据解密得到各个密钥，并缓存在 AppState 中
 */
abstract class SecretKeys {
    companion object {

        /**
         * 获取主要密钥
         * 首次调用时解密，之后使用缓存
         */
        fun getPrimaryKey(): String {
            // An empty cached string marks the key as not yet derived; a derivation that produced
            // an empty string would run again on every call.
            if (AppState.cachedPrimaryKey.isEmpty()) {
                val base = NativeSecretProvider.c()
                val part1 = NativeSecretProvider.d()
                // substring(8, 24) needs c() to be at least 24 characters long or it throws; the
                // secondary and tertiary keys need 21 and 26.
                val part2 = base.substring(8, 24)
                val decrypt1 = AesCipher.decrypt(part1, part2)
                val part3 = NativeSecretProvider.e()
                // The first decryption's output is the input to the second, together with e();
                // only the final value is cached.
                AppState.cachedPrimaryKey = AesCipher.decrypt(decrypt1, part3)
            }
            return AppState.cachedPrimaryKey
        }

        /**
         * 获取二级密钥
         */
        fun getSecondaryKey(): String {
            if (AppState.cachedSecondaryKey.isEmpty()) {
                val base = NativeSecretProvider.c()
                val part1 = NativeSecretProvider.a()
                val part2 = base.substring(5, 21)
                val decrypt1 = AesCipher.decrypt(part1, part2)
                val part3 = NativeSecretProvider.b()
                AppState.cachedSecondaryKey = AesCipher.decrypt(decrypt1, part3)
            }
            return AppState.cachedSecondaryKey
        }

        /**
         * 获取第三级密钥
         */
        fun getTertiaryKey(): String {
            if (AppState.cachedTertiaryKey.isEmpty()) {
                val base = NativeSecretProvider.c()
                val part1 = NativeSecretProvider.f()
                val part2 = base.substring(10, 26)
                val decrypt1 = AesCipher.decrypt(part1, part2)
                val part3 = NativeSecretProvider.g()
                AppState.cachedTertiaryKey = AesCipher.decrypt(decrypt1, part3)
            }
            return AppState.cachedTertiaryKey
        }
    }
}
