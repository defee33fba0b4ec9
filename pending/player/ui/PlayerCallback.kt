package player.ui

interface PlayerCallback {
    fun onShown(visibility: Int, arg: Any?) {}
    fun onHidden(playState: PlayerState, arg: Any?) {}
    fun onSeek(position: Int, seekWhenDragging: Int, videoDuration: Int) {}
    fun onReleased(playState: PlayerState, arg: Any?) {}
}
