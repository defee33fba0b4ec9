/*
 * Hosts a task-list fragment in an activity with a transparent status bar. When started with the
 * refresh flag, it plays a delayed score animation. initViews creates and commits the fragment.
 * onResume records page and tracking events, and consumes a global pending-refresh flag by telling
 * the fragment a task finished. The back arrow closes the screen.
 */
package cc.pelrimex.tool.ui.activity;

import app.binding.TaskFragmentBinding;

import app.base.BaseActivity;

import app.history.TaskFragment2;

import support.AppConfig;
import app.support.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import utils.StatusBarUtil;

import cc.pelrimex.tool.R;

import com.umeng.analytics.MobclickAgent;

import util.StringDecoder;

public class TaskActivity extends BaseActivity implements View.OnClickListener{

    public static void start(Context ctx) {
        startWithRefresh(ctx, false);
    }

    /**
     * The boolean travels in an intent extra that initViews reads back with a false default, so
     * start() and a missing extra behave the same.
     */
    public static void startWithRefresh(Context ctx, boolean shouldRefresh) {
        Intent intent = new Intent(ctx, TaskActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shouldRefresh);
        ctx.startActivity(intent);
    }

    public TaskFragment2 taskFragment;

    @Override
    public TaskFragmentBinding bindView(View view) {
        return TaskFragmentBinding.bind(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventTracker.reportTripleEvent("", "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is cleared before the call, so the completion report fires once per time it is
        // set rather than on every resume.
        if (AppConfig.pendingTaskRefresh) {
            AppConfig.pendingTaskRefresh = false;
            taskFragment.reportTaskComplete();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setTransparent(this);

        taskFragment = new TaskFragment2();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.task_fragment_content, taskFragment);
        // Avoids an exception if instance state was already saved, though the transaction can then
        // be lost on restore.
        ft.commitAllowingStateLoss();

        boolean shouldRefresh = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (shouldRefresh) {
            ((TaskFragmentBinding) binding).taskFragmentContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    taskFragment.animateScore();
                }
            }, 1000);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }
}
