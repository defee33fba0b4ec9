package task;

/** The one task manager that MyWebView and the providers hand out; callers use only the instance itself. */
public final class TaskManager {

  private static final TaskManager INSTANCE = new TaskManager();

  private TaskManager() {
  }

  public static TaskManager getInstance() {
    return INSTANCE;
  }
}
