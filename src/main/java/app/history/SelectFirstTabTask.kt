/*
 * Runnable that selects the TabLayout's first tab and does nothing if the layout has no tabs.
 */
package app.history

import com.google.android.material.tabs.TabLayout

class SelectFirstTabTask(private val layout: TabLayout) : Runnable {

    override fun run() {
        layout.getTabAt(0)?.select()
    }
}
