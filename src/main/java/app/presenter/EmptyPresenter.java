/*
 * Presenter with no behaviour beyond BasePresenter2, satisfying CommonPresenter.
 */
package app.presenter;

import app.home.view.CommonPresenter;

import app.base.BasePresenter2;

public class EmptyPresenter extends BasePresenter2 implements CommonPresenter {
}
