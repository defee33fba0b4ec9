/*
 * Binds a layout rooted at a NestedScrollView, exposing twenty-one child views as final fields.
 * Only bind is provided, so callers inflate the view themselves. bind walks the ids in a fixed
 * order inside a labeled block; the first lookup that returns null breaks out, and the code after
 * the block throws a NullPointerException naming that id. Reaching the return means every lookup
 * found its view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class VipCenterBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind gets it by casting the view it was given.
     */
    public final NestedScrollView rootView;
    public final FrameLayout advView;
    public final SongTiTextView_New buyRecordTv;
    public final SongTiTextView_New coinNumTv;
    public final SongTiTextView_New customerServiceTv;
    public final SongTiTextView_New discountTv;
    public final SimpleDraweeView headImg;
    public final SongTiTextView_New historyTv;
    public final SongTiTextView_New idTv;
    /**
     * Typed as plain View, so any view class may carry this id without a cast failure.
     */
    public final View interceptClickView;
    public final ImageView ivMessage;
    public final ImageView ivSetting;
    public final SimpleDraweeView personInviteFriendIv;
    public final SongTiTextView_New userNameTv;
    public final SongTiTextView_New vipDateTv;
    public final SimpleDraweeView vipHeaderIv;
    public final ImageView vipIv;
    public final ImageView vipLable;
    public final SimpleDraweeView vipRightsImg;
    public final ImageView vipTitleIv;
    public final ImageView vipTopBg;
    /**
     * A ConstraintLayout Group, a helper that controls the visibility of the views it references;
     * bind still requires it like any drawn child.
     */
    public final Group whiteVersionLayout;

    /**
     * Stores each reference as given, with no checks; only bind ensures that none is null.
     */
    public VipCenterBinding(NestedScrollView rootView, FrameLayout advView, SongTiTextView_New buyRecordTv, SongTiTextView_New coinNumTv, SongTiTextView_New customerServiceTv, SongTiTextView_New discountTv, SimpleDraweeView headImg, SongTiTextView_New historyTv, SongTiTextView_New idTv, View interceptClickView, ImageView ivMessage, ImageView ivSetting, SimpleDraweeView personInviteFriendIv, SongTiTextView_New userNameTv, SongTiTextView_New vipDateTv, SimpleDraweeView vipHeaderIv, ImageView vipIv, ImageView vipLable, SimpleDraweeView vipRightsImg, ImageView vipTitleIv, ImageView vipTopBg, Group whiteVersionLayout) {
        this.rootView = rootView;
        this.advView = advView;
        this.buyRecordTv = buyRecordTv;
        this.coinNumTv = coinNumTv;
        this.customerServiceTv = customerServiceTv;
        this.discountTv = discountTv;
        this.headImg = headImg;
        this.historyTv = historyTv;
        this.idTv = idTv;
        this.interceptClickView = interceptClickView;
        this.ivMessage = ivMessage;
        this.ivSetting = ivSetting;
        this.personInviteFriendIv = personInviteFriendIv;
        this.userNameTv = userNameTv;
        this.vipDateTv = vipDateTv;
        this.vipHeaderIv = vipHeaderIv;
        this.vipIv = vipIv;
        this.vipLable = vipLable;
        this.vipRightsImg = vipRightsImg;
        this.vipTitleIv = vipTitleIv;
        this.vipTopBg = vipTopBg;
        this.whiteVersionLayout = whiteVersionLayout;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * findChildViewById is generic, so each result is cast to the declared local type; a view of a
     * different class under an id fails with ClassCastException instead of the
     * NullPointerException below.
     */
    public static VipCenterBinding bind(View rootView) {
        // Declared outside the block so its last value survives the break and identifies the
        // missing view.
        int id;
        // The labeled block is the single failure exit: any null lookup jumps past the return
        // straight to the throw.
        missingId: {
            id = R.id.adv_view;
            FrameLayout advView = ViewBindings.findChildViewById(rootView, id);
            if (advView == null) {
                break missingId;
            }

            // Ids are checked in alphabetical order, which is also the constructor's parameter
            // order; adding a view needs a step here and a matching constructor parameter and
            // field.
            id = R.id.buy_record_tv;
            SongTiTextView_New buyRecordTv = ViewBindings.findChildViewById(rootView, id);
            if (buyRecordTv == null) {
                break missingId;
            }

            id = R.id.coin_num_tv;
            SongTiTextView_New coinNumTv = ViewBindings.findChildViewById(rootView, id);
            if (coinNumTv == null) {
                break missingId;
            }

            id = R.id.customer_service_tv;
            SongTiTextView_New customerServiceTv = ViewBindings.findChildViewById(rootView, id);
            if (customerServiceTv == null) {
                break missingId;
            }

            id = R.id.discount_tv;
            SongTiTextView_New discountTv = ViewBindings.findChildViewById(rootView, id);
            if (discountTv == null) {
                break missingId;
            }

            id = R.id.head_img;
            SimpleDraweeView headImg = ViewBindings.findChildViewById(rootView, id);
            if (headImg == null) {
                break missingId;
            }

            id = R.id.history_tv;
            SongTiTextView_New historyTv = ViewBindings.findChildViewById(rootView, id);
            if (historyTv == null) {
                break missingId;
            }

            id = R.id.id_tv;
            SongTiTextView_New idTv = ViewBindings.findChildViewById(rootView, id);
            if (idTv == null) {
                break missingId;
            }

            // For example, if adv_view through id_tv are all found but intercept_click_view is
            // not, id is left at R.id.intercept_click_view, the lookups after it never run, and
            // the message names that id.
            id = R.id.intercept_click_view;
            View interceptClickView = ViewBindings.findChildViewById(rootView, id);
            if (interceptClickView == null) {
                break missingId;
            }

            id = R.id.iv_message;
            ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.person_invite_friend_iv;
            SimpleDraweeView personInviteFriendIv = ViewBindings.findChildViewById(rootView, id);
            if (personInviteFriendIv == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            SongTiTextView_New userNameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            // Each remaining step follows the same pattern: assign id first, then look up, so a
            // failure message always names the id being looked up.
            id = R.id.vip_date_tv;
            SongTiTextView_New vipDateTv = ViewBindings.findChildViewById(rootView, id);
            if (vipDateTv == null) {
                break missingId;
            }

            id = R.id.vip_header_iv;
            SimpleDraweeView vipHeaderIv = ViewBindings.findChildViewById(rootView, id);
            if (vipHeaderIv == null) {
                break missingId;
            }

            id = R.id.vip_iv;
            ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
            if (vipIv == null) {
                break missingId;
            }

            id = R.id.vip_lable;
            ImageView vipLable = ViewBindings.findChildViewById(rootView, id);
            if (vipLable == null) {
                break missingId;
            }

            id = R.id.vip_rights_img;
            SimpleDraweeView vipRightsImg = ViewBindings.findChildViewById(rootView, id);
            if (vipRightsImg == null) {
                break missingId;
            }

            id = R.id.vip_title_iv;
            ImageView vipTitleIv = ViewBindings.findChildViewById(rootView, id);
            if (vipTitleIv == null) {
                break missingId;
            }

            id = R.id.vip_top_bg;
            ImageView vipTopBg = ViewBindings.findChildViewById(rootView, id);
            if (vipTopBg == null) {
                break missingId;
            }

            // Last lookup; once it passes, all twenty-one children are non-null.
            id = R.id.white_version_layout;
            Group whiteVersionLayout = ViewBindings.findChildViewById(rootView, id);
            if (whiteVersionLayout == null) {
                break missingId;
            }

            // rootView is cast to NestedScrollView only here, after every lookup, so a wrong root
            // type surfaces as ClassCastException only when all children exist.
            return new VipCenterBinding((NestedScrollView) rootView, advView, buyRecordTv, coinNumTv,
                    customerServiceTv, discountTv, headImg, historyTv, idTv, interceptClickView,
                    ivMessage, ivSetting, personInviteFriendIv, userNameTv, vipDateTv, vipHeaderIv,
                    vipIv, vipLable, vipRightsImg, vipTitleIv, vipTopBg, whiteVersionLayout);
        }
        // The local shares its name with the block label; Java keeps labels and variables in
        // separate namespaces, so the two do not clash.
        String missingId = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The message is the decoded prefix plus the resource name of id, which Android returns in
        // package:type/entry form.
        throw new NullPointerException(missingId.concat(rootView.getResources().getResourceName(id)));
    }
}
