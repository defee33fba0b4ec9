package app.support

/**
 * Guard against a repeated action: true when called again within 500 ms of the last call that
 * went through. BuyDialog asks isLoggingIn() before a purchase click, the pay layout asks
 * isLoggedIn() on each LoginEvent; both share one clock.
 */
object LoginState {
    private const val INTERVAL_MS = 500L
    private var lastTime = 0L

    fun isLoggingIn(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastTime in 0 until INTERVAL_MS) return true
        lastTime = now
        return false
    }

    fun isLoggedIn(): Boolean = isLoggingIn()
}
