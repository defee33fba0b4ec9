package app.base;

/**
 * 所有 MVP View 接口的父接口。
 *
 * Presenter 通过 attachView 持有实现了它的页面（Activity / Fragment）。
 */
public interface BaseView {
}
