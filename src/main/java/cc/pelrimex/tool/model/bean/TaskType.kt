package cc.pelrimex.tool.model.bean

/** Kind of a task in the task center (TaskBean.taskType). */
enum class TaskType {
    SIGN_IN_TASK,
    AFTER_WATCH_VIDEO_TASK,
    SLEEP_MONEY_TASK,
    PUNCTUALITY_TASK,
    READ_TASK,
    WATCH_VIDEO_TASK,
    WATCH_MINI_VIDEO_TASK,
    CONTINUOUS_WATCH_VIDEO_TASK,
    NOTIFICATION_TASK,
    SHARE_TASK,
    ADD_CUSTOMER_SERVICE_TASK,
    INVITE_FRIENDS,
}
