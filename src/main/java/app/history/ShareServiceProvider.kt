/*
 * Function object that returns the TaskManager singleton each time it is invoked.
 */
package app.history

import task.TaskManager

/**
 * 提供 TaskManager 单例
 */
object ShareServiceProvider : () -> TaskManager {

    override fun invoke(): TaskManager = TaskManager.getInstance()
}
