/*
 * Abstract subclass of Task that adds no members of its own.
 */
package app.task;

import app.job.Task;

public abstract class BaseTask extends Task {
}
