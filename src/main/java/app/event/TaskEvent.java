package app.event;

/** Posted to open the task tab. */
public class TaskEvent {
}
