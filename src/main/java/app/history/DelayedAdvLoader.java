/*
 * Runnable that, when run, makes the given PersonFragment load its feed ad again.
 */
package app.history;

public class DelayedAdvLoader implements Runnable {
    private final PersonFragment fragment;

    public DelayedAdvLoader(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFeedAdv();
    }
}
