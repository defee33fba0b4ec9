// Stand-in for the Fly SDK's per-name privacy policy: nothing is allowed.
package cn.peldevo.tools.utils;

public class PolicyChecker {
    private static final PolicyChecker INSTANCE = new PolicyChecker();

    private PolicyChecker() {
    }

    public static PolicyChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String name) {
        return false;
    }
}
