/*
 * collect passes the stored flag and text to the function, with null text sent as an empty string.
 */
package player.ui

class PlayerStateCollector(private val function: (Boolean, String) -> Unit,val flag:Boolean,
                           private val text: String?) {
    fun collect() {
        function(flag, text ?: "")
    }
}
