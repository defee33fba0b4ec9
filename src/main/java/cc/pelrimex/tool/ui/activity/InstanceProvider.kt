/*
 * Supplies the shared TaskManager instance as a no-argument function object.
 */
package cc.pelrimex.tool.ui.activity

import task.TaskManager

object InstanceProvider : kotlin.jvm.functions.Function0<TaskManager> {
    override operator fun invoke(): TaskManager {
        return TaskManager.getInstance()
    }
}
