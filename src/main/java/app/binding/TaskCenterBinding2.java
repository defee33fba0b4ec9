/*
 * Binds the task center screen: a ConstraintLayout root with nineteen child views covering
 * background images, coin and money texts with their titles, two ConstraintLayout Groups, two
 * RecyclerViews, login and watch buttons, and a withdraw button with its red dot and tip
 * background. There is no inflate method, so the caller inflates the layout and passes its root to
 * bind. bind resolves the children one at a time in alphabetical id order and constructs the
 * binding only when every one is present. The first absent id stops the remaining lookups and
 * becomes part of a NullPointerException message.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

public final class TaskCenterBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView backImage;

  public final RecyclerView earnCashList;

  public final ImageView taskBackground;

  public final SongTiTextView_New taskCoin;

  /**
   * A ConstraintLayout Group: a visibility change on it applies to the views it references, so
   * those views can be shown or hidden together through this one field.
   */
  public final Group taskCoinGroup;

  public final SongTiTextView_New taskCoinTitle;

  public final ImageView taskEarnCashBackground;

  /**
   * A second Group of the same kind, found under task_earn_cash_group, for the views it
   * references.
   */
  public final Group taskEarnCashGroup;

  public final SongTiTextView_New taskLoginButton;

  public final ImageView taskLuckyBagImage;

  public final SongTiTextView_New taskMoney;

  public final SongTiTextView_New taskMoneyTitle;

  public final RecyclerView taskList;

  public final SongTiTextView_New taskTitle;

  public final SongTiTextView_New taskWatchButton;

  public final SongTiTextView_New taskWatchText;

  public final LinearLayout withdrawButton;

  /**
   * Typed as plain View, so any kind of view carrying withdraw_red_dot satisfies the lookup.
   */
  public final View withdrawRedDot;

  public final ImageView withdrawTipBackground;

  /**
   * Takes all twenty views by position; neighbouring parameters often share a type, such as
   * taskMoney and taskMoneyTitle or taskTitle, taskWatchButton and taskWatchText, so swapped
   * arguments would still compile but bind the wrong views.
   */
  public TaskCenterBinding2(ConstraintLayout rootView, ImageView backImage,
      RecyclerView earnCashList, ImageView taskBackground,
      SongTiTextView_New taskCoin, Group taskCoinGroup,
      SongTiTextView_New taskCoinTitle, ImageView taskEarnCashBackground,
      Group taskEarnCashGroup, SongTiTextView_New taskLoginButton,
      ImageView taskLuckyBagImage, SongTiTextView_New taskMoney,
      SongTiTextView_New taskMoneyTitle, RecyclerView taskList,
      SongTiTextView_New taskTitle, SongTiTextView_New taskWatchButton,
      SongTiTextView_New taskWatchText, LinearLayout withdrawButton,
      View withdrawRedDot, ImageView withdrawTipBackground) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.earnCashList = earnCashList;
    this.taskBackground = taskBackground;
    this.taskCoin = taskCoin;
    this.taskCoinGroup = taskCoinGroup;
    this.taskCoinTitle = taskCoinTitle;
    this.taskEarnCashBackground = taskEarnCashBackground;
    this.taskEarnCashGroup = taskEarnCashGroup;
    this.taskLoginButton = taskLoginButton;
    this.taskLuckyBagImage = taskLuckyBagImage;
    this.taskMoney = taskMoney;
    this.taskMoneyTitle = taskMoneyTitle;
    this.taskList = taskList;
    this.taskTitle = taskTitle;
    this.taskWatchButton = taskWatchButton;
    this.taskWatchText = taskWatchText;
    this.withdrawButton = withdrawButton;
    this.withdrawRedDot = withdrawRedDot;
    this.withdrawTipBackground = withdrawTipBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TaskCenterBinding2 bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is overwritten before every lookup, so a break carries the id of the view that failed; if
    // task_rv were missing, the twelve lookups before it succeed, the message names task_rv, and
    // the last six go unchecked.
    missingId: {
      id = R.id.back_iv;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.earn_cash_rv;
      RecyclerView earnCashList = ViewBindings.findChildViewById(rootView, id);
      if (earnCashList == null) {
        break missingId;
      }

      id = R.id.task_bg;
      ImageView taskBackground = ViewBindings.findChildViewById(rootView, id);
      if (taskBackground == null) {
        break missingId;
      }

      id = R.id.task_coin;
      SongTiTextView_New taskCoin = ViewBindings.findChildViewById(rootView, id);
      if (taskCoin == null) {
        break missingId;
      }

      id = R.id.task_coin_group;
      // Groups are found like any other child by id, so the Group must sit under the root with
      // task_coin_group as its id.
      Group taskCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskCoinGroup == null) {
        break missingId;
      }

      id = R.id.task_coin_title;
      SongTiTextView_New taskCoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskCoinTitle == null) {
        break missingId;
      }

      id = R.id.task_earn_cash_bg;
      ImageView taskEarnCashBackground = ViewBindings.findChildViewById(rootView, id);
      if (taskEarnCashBackground == null) {
        break missingId;
      }

      id = R.id.task_earn_cash_group;
      Group taskEarnCashGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskEarnCashGroup == null) {
        break missingId;
      }

      id = R.id.task_login_btn;
      SongTiTextView_New taskLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (taskLoginButton == null) {
        break missingId;
      }

      id = R.id.task_lucky_bag_iv;
      ImageView taskLuckyBagImage = ViewBindings.findChildViewById(rootView, id);
      if (taskLuckyBagImage == null) {
        break missingId;
      }

      id = R.id.task_money;
      SongTiTextView_New taskMoney = ViewBindings.findChildViewById(rootView, id);
      if (taskMoney == null) {
        break missingId;
      }

      id = R.id.task_money_title;
      SongTiTextView_New taskMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskMoneyTitle == null) {
        break missingId;
      }

      id = R.id.task_rv;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.task_title;
      SongTiTextView_New taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.task_watch_btn;
      SongTiTextView_New taskWatchButton = ViewBindings.findChildViewById(rootView, id);
      if (taskWatchButton == null) {
        break missingId;
      }

      id = R.id.task_watch_tv;
      SongTiTextView_New taskWatchText = ViewBindings.findChildViewById(rootView, id);
      if (taskWatchText == null) {
        break missingId;
      }

      id = R.id.withdraw_btn;
      // Cast to LinearLayout, so the view with withdraw_btn must be a LinearLayout or a
      // ClassCastException is thrown.
      LinearLayout withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.withdraw_red_dot;
      View withdrawRedDot = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRedDot == null) {
        break missingId;
      }

      id = R.id.withdraw_tip_bg;
      ImageView withdrawTipBackground = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTipBackground == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; the root cast to ConstraintLayout can
      // still throw ClassCastException here after all lookups have passed.
      return new TaskCenterBinding2((ConstraintLayout) rootView, backImage, earnCashList,
          taskBackground, taskCoin, taskCoinGroup, taskCoinTitle, taskEarnCashBackground,
          taskEarnCashGroup, taskLoginButton, taskLuckyBagImage, taskMoney, taskMoneyTitle, taskList,
          taskTitle, taskWatchButton, taskWatchText, withdrawButton, withdrawRedDot,
          withdrawTipBackground);
    }
    // Reached only after a break; the resource name of the missing id is appended to a decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {

    }, new byte[] {

    }).concat(missingId));
  }
}
