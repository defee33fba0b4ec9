/*
 * Lists messages in a RecyclerView under a title bar, and shows an empty layout when there are
 * none. createPresenter supplies a MessagePresenter, and initListeners asks it to load data. The
 * list reaches the screen through the MessageView callback showMessageList. initViews sets the
 * title and back arrow, and on API 30 and above applies window insets to the root view.
 */
package cc.pelrimex.tool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity2;
import app.binding.MessageListBinding;
import app.home.view.MessageView;
import app.home.view.SettingsPresenter;
import app.presenter.MessagePresenter;

import util.ResourceUtils;
import utils.StatusBarUtil;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.MessageListBean;
import cc.pelrimex.tool.ui.adapter.MessageListAdapter;

import com.umeng.analytics.MobclickAgent;

import util.StringDecoder;

public class MessageActivity extends BaseActivity2<MessageListBinding, SettingsPresenter> implements View.OnClickListener, MessageView {
    @Override
    public SettingsPresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public MessageListBinding bindView(View rootView) {
        return MessageListBinding.bind(rootView);
    }

    @Override
    public void showMessageList(MessageListBean messageListBean) {
        // Returns early when there is no binding, so a callback that arrives while the view is not
        // bound touches no views.
        if(binding==null){
            return;
        }
        // A null bean or an empty record list shows the empty layout. Otherwise that layout is
        // hidden and a new adapter is built and set on each call, so a repeat call replaces the
        // list rather than appending to it.
        if (messageListBean == null || messageListBean.getRecords().isEmpty()) {
            binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
            MessageListAdapter messageListAdapter = new MessageListAdapter();
            binding.messageRecycler.setAdapter(messageListAdapter);
            messageListAdapter.setNewData(messageListBean.getRecords());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_iv)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void initViews() {
        super.initViews();
        if(binding==null){
            return;
        }
        // Insets are applied only from API 30 upward; older versions skip this step.
        if(Build.VERSION.SDK_INT>=30)
            StatusBarUtil.applyWindowInsets(binding.getRoot());
        binding.titleBar.titleName.setText(ResourceUtils.getString(R.string.message_center));
        bindBackClick();
    }

    /**
     * Guarded by the same null check as initViews, so it can be called without a bound view.
     */
    private void bindBackClick() {
        if(binding==null)
            return;
        binding.titleBar.leftIv.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Loading starts here, after the base class has set up its listeners.
        presenter.loadCustomerService();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
