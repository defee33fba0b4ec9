package listener;

import org.fourthline.cling.model.action.ActionInvocation;

/** The outcome of one action sent to the renderer. */
public interface ActionCallback {
    void onSuccess(ActionInvocation invocation);

    void onFailure(ActionInvocation invocation, int code, String message);
}
