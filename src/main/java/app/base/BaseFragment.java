/*
 * Inflates getLayoutId() in onCreateView and builds the binding from its root through
 * createBinding. After the view is created, it calls the onViewCreated(Bundle) hook and then
 * subscribeEvents. Subscriptions added with addDisposable are cleared when the view is destroyed.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类 Fragment：加载 getLayoutId() 布局并创建 binding，收集 RxJava 订阅。
 *
 * 子类用 createBinding 或 initBinding（任选其一）由根 View 创建 binding。
 */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment {

    public B binding;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public B createBinding(View view) {
        // Delegates to initBinding, which returns null unless overridden, in which case binding
        // stays null.
        return initBinding(view);
    }

    public B initBinding(View view) {
        return null;
    }

    /**
     * 页面 View 已创建
     */
    public void onViewCreated(Bundle savedInstanceState) {
    }

    /**
     * 订阅 RxBus 事件，随 View 销毁取消
     */
    public void subscribeEvents() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached, because the
        // fragment manager adds the view itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        binding = createBinding(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(savedInstanceState);
        subscribeEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses clear rather than dispose, so the same container accepts new subscriptions when the
        // view is created again.
        disposables.clear();
    }

    /**
     * 收集 RxJava 订阅，在 View 销毁时统一取消
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
