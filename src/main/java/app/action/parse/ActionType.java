package app.action.parse;

/**
 * The kind of an action ActionCall parses, named by the text before the action's "(": "call(...)" is Call, which
 * runAction hands to the bridge; any other name is None and ActionCall drops it.
 */
public enum ActionType {
    None,
    Call;

    public static ActionType fromString(String action) {
        if (action == null) {
            return None;
        }
        int start = action.indexOf('(');
        String name = (start == -1 ? action : action.substring(0, start)).trim();
        for (ActionType type : values()) {
            if (type != None && type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return None;
    }
}
