/*
 * Presenter contract that takes an int progress value together with an int duration.
 */
package app.home.view;

import app.base.BasePresenter;

public interface ProgressPresenter extends BasePresenter {
    void updateProgress(int progress, int duration);

}
