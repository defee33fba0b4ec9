/*
 * Runnable posted after a logout event; when run, it makes the given PersonFragment reload its
 * feed ad.
 */
package app.history;

public class DelayedPageRefresher implements Runnable {
    private final PersonFragment fragment;

    public DelayedPageRefresher(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFeedAdv();
    }
}
