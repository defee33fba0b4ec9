/*
 * Listener for player events in which every method has an empty default body, so implementers
 * override only what they need.
 */
package player.ui

interface PlayerCallback {
    fun onNetStatus2(speed: Int, message: Any?) {}
    fun onStateChanged(playerState: PlayerState?, message: Any?) {}
    fun onProgress(playDuration: Int, playableDuration: Int, duration: Int) {}
    fun setPlayerState(state: PlayerState, message: Any?) {}
}
