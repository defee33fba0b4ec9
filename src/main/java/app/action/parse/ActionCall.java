/*
 * Turns an action string from a JSON "name" property into ActionCall objects and runs calls whose
 * arguments fit BridgeCaller. parseActions splits the string on semicolons, keeps only entries
 * ActionType recognizes, and attaches the parsed arguments to each. runAction acts only on calls
 * with exactly three arguments, forwarding the second and third to BridgeCaller when both are
 * non-empty.
 */
package app.action.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import bridge.BridgeCaller;
import cc.pelrimex.tool.App;

public class ActionCall {
    public ActionType type;
    public String name;
    public String[] arguments;

    public ActionCall(String tag, ActionType type) {
        this.name = tag;
        this.type = type;
    }

    /**
     * Always returns a list, never null. It is empty when properties are null, the name is empty,
     * or no entry has a known type.
     */
    public static List<ActionCall> parseActions(JSONObject properties) {
        List<ActionCall> actionCalls = new ArrayList<>();
        if (properties == null)
            return actionCalls;

        String actionsStr = properties.optString("name", "");
        String[] actions = splitActions(actionsStr);
        if (actions == null)
            return actionCalls;
        ActionCall call;
        for (int i = 0; i < actions.length; i++) {
            ActionType type = ActionType.fromString(actions[i]);
            if (type != ActionType.None) {
                call = new ActionCall(actions[i], type);
                call.arguments = parseArguments(actions[i]);
                actionCalls.add(call);
            }
        }
        return actionCalls;
    }

    public static void runAction(ActionCall call) {
        String[] params = call.getArguments();
        // A call whose parentheses were missing has null arguments, so it is skipped here like any
        // call without exactly three arguments.
        if (params == null || params.length != 3) return;

        if (TextUtils.equals("", params[0])) {
            BridgeCaller helper = BridgeCaller.of(
                    App.getAppContext());
            if (!TextUtils.isEmpty(params[1]) && !TextUtils.isEmpty(params[2]))
                helper.call(params[1], params[2]);
        }
    }

    public static String[] splitActions(String s) {
        return !TextUtils.isEmpty(s) ? s.split(";") : null;
    }

    /**
     * Takes the text between the first '(' and the last ')' and splits it on quote-comma-quote
     * with optional spaces, then strips every quote. For f('a', 'b','c') the pieces are 'a, b and
     * c', which become a, b and c. It returns null without parentheses. An empty pair "()" yields
     * one empty argument.
     */
    public static String[] parseArguments(String method) {
        List<String> argl = new ArrayList<>();
        int start = method.indexOf('(');
        int end = method.lastIndexOf(')');
        if (start == -1 || end == -1 || end <= start)
            return null;

        String[] parts = method.substring(start + 1, end)
                .split("' *, *'", -1);
        for (String p : parts) {
            argl.add(p.trim().replaceAll("'", "")
                    .replaceAll("\"", ""));
        }

        return argl.toArray(new String[] {});
    }

    public ActionType getType() {
        return type;
    }

    public String[] getArguments() {
        return arguments;
    }
}
