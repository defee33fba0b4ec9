/*
 * Wraps an already inflated view tree and gives typed references to its twelve children, among
 * them two RecyclerViews and a ConstraintLayout Group. bind fetches each child in a fixed order
 * and throws a NullPointerException naming the first one missing; otherwise it casts the root to
 * ConstraintLayout and builds the binding. getRoot returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class TaskCenterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView backIv;

  public final SongTiTextView_New dailyReminderBtn;

  public final RecyclerView signRv;

  public final ImageView taskBg;

  public final SongTiTextView_New taskCoin;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing the
   * visibility of taskCoinGroup also changes those member views.
   */
  public final Group taskCoinGroup;

  public final SongTiTextView_New taskCoinTip;

  public final SongTiTextView_New taskLoginBtn;

  public final RecyclerView taskRv;

  public final ImageView taskSignBg;

  public final SongTiTextView_New taskTitle;

  public final ImageView taskTopIv;

  /**
   * Assigns each view unchecked; only a binding built by bind is sure to hold no null field.
   */
  public TaskCenterBinding(ConstraintLayout rootView, ImageView backIv,
      SongTiTextView_New dailyReminderBtn, RecyclerView signRv,
      ImageView taskBg, SongTiTextView_New taskCoin,
      Group taskCoinGroup, SongTiTextView_New taskCoinTip,
      SongTiTextView_New taskLoginBtn, RecyclerView taskRv,
      ImageView taskSignBg, SongTiTextView_New taskTitle,
      ImageView taskTopIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.dailyReminderBtn = dailyReminderBtn;
    this.signRv = signRv;
    this.taskBg = taskBg;
    this.taskCoin = taskCoin;
    this.taskCoinGroup = taskCoinGroup;
    this.taskCoinTip = taskCoinTip;
    this.taskLoginBtn = taskLoginBtn;
    this.taskRv = taskRv;
    this.taskSignBg = taskSignBg;
    this.taskTitle = taskTitle;
    this.taskTopIv = taskTopIv;
  }

  /**
   * Returns the root given to bind, narrowed to ConstraintLayout from the View type in the
   * interface.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here, so callers must pass a view that was inflated already and whose root
   * is a ConstraintLayout.
   */
  public static TaskCenterBinding bind(View rootView) {
    // Looks up each child in turn; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the child that failed.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.daily_reminder_btn;
      SongTiTextView_New dailyReminderBtn = ViewBindings.findChildViewById(rootView, id);
      if (dailyReminderBtn == null) {
        break missingId;
      }

      id = R.id.sign_rv;
      RecyclerView signRv = ViewBindings.findChildViewById(rootView, id);
      if (signRv == null) {
        break missingId;
      }

      id = R.id.task_bg;
      ImageView taskBg = ViewBindings.findChildViewById(rootView, id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.task_coin;
      SongTiTextView_New taskCoin = ViewBindings.findChildViewById(rootView, id);
      if (taskCoin == null) {
        break missingId;
      }

      // A Group is itself a view in the tree, so it is found by id like the others and its absence
      // also stops bind.
      id = R.id.task_coin_group;
      Group taskCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskCoinGroup == null) {
        break missingId;
      }

      id = R.id.task_coin_tip;
      SongTiTextView_New taskCoinTip = ViewBindings.findChildViewById(rootView, id);
      if (taskCoinTip == null) {
        break missingId;
      }

      id = R.id.task_login_btn;
      SongTiTextView_New taskLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskLoginBtn == null) {
        break missingId;
      }

      id = R.id.task_rv;
      RecyclerView taskRv = ViewBindings.findChildViewById(rootView, id);
      if (taskRv == null) {
        break missingId;
      }

      id = R.id.task_sign_bg;
      ImageView taskSignBg = ViewBindings.findChildViewById(rootView, id);
      if (taskSignBg == null) {
        break missingId;
      }

      id = R.id.task_title;
      SongTiTextView_New taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.task_top_iv;
      ImageView taskTopIv = ViewBindings.findChildViewById(rootView, id);
      if (taskTopIv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the root cast is the final step.
      return new TaskCenterBinding((ConstraintLayout) rootView, backIv, dailyReminderBtn, signRv,
          taskBg, taskCoin, taskCoinGroup, taskCoinTip, taskLoginBtn, taskRv, taskSignBg,
          taskTitle, taskTopIv);
    }
    // If sign_rv is absent, the lookups stop there, the resource name for R.id.sign_rv ends the
    // message, and later children such as task_bg are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
