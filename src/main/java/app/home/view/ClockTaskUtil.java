/*
 * Abstract class holding static helpers that act on a TaskView, one of which also takes a
 * ClockTaskListBean for clock tasks.
 */
package app.home.view;

import cc.pelrimex.tool.model.bean.ClockTaskListBean;

public abstract class ClockTaskUtil {
    
    public static void showClockTasks(TaskView taskView, ClockTaskListBean bean) {
    }
    
    public static void bindView(TaskView taskView) {
        
    }
    
}
