/*
 * Supplies the shared TaskManager singleton each time this object is invoked as a function.
 */
package cc.pelrimex.tool.widget.view

import task.TaskManager

class MyWebViewTaskManagerProvider : (() -> TaskManager){
    override fun invoke(): TaskManager {
        return TaskManager.getInstance()
    }
}
