/*
 * Inflates and binds R.layout.activity_interaction_video, a ConstraintLayout root with fifteen
 * bound children, among them six LinearLayout options, a Group, a buy layout and an
 * InteractionVideoController. inflate and inflateAttached create the view and hand it to bind,
 * which searches the children in a fixed order and builds the binding only when every one is
 * present. On the first missing child bind throws with that child's resource name, so later
 * children are never searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.player.InteractionVideoController;
import cc.pelrimex.tool.widget.MyPayLayoutToInteractionVideo;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class InteractionVideoBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Same object as root; bind passes the cast root view for both parameters.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final SimpleDraweeView fingerIv;

    /**
     * A ConstraintLayout Group draws nothing itself; it refers to other views by id so that their
     * visibility can be changed together.
     */
    @NonNull
    public final Group guideGroup;

    @NonNull
    public final ImageView guideIv;

    @NonNull
    public final ImageView guideOptionBg;

    @NonNull
    public final MyPayLayoutToInteractionVideo layoutBuy;

    /**
     * option1 to option6 are separate LinearLayout children; only option1 has its text view bound
     * here, as option1Tv.
     */
    @NonNull
    public final LinearLayout option1;

    @NonNull
    public final SongTiTextView_New option1Tv;

    @NonNull
    public final LinearLayout option2;

    @NonNull
    public final LinearLayout option3;

    @NonNull
    public final LinearLayout option4;

    @NonNull
    public final LinearLayout option5;

    @NonNull
    public final LinearLayout option6;

    @NonNull
    public final ImageView optionBackIv;

    /**
     * Typed as plain View, so any view class placed at option_click_view is accepted without a
     * cast.
     */
    @NonNull
    public final View optionClickView;

    @NonNull
    public final InteractionVideoController videoController;

    /**
     * Stores each view as given without checking; bind is the path that makes sure all of them are
     * non-null and come from the same inflated tree.
     */
    public InteractionVideoBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull SimpleDraweeView fingerIv, @NonNull Group guideGroup, @NonNull ImageView guideIv, @NonNull ImageView guideOptionBg, @NonNull MyPayLayoutToInteractionVideo layoutBuy, @NonNull LinearLayout option1, @NonNull SongTiTextView_New option1Tv, @NonNull LinearLayout option2, @NonNull LinearLayout option3, @NonNull LinearLayout option4, @NonNull LinearLayout option5, @NonNull LinearLayout option6, @NonNull ImageView optionBackIv, @NonNull View optionClickView, @NonNull InteractionVideoController videoController) {
        this.root = root;
        this.container = container;
        this.fingerIv = fingerIv;
        this.guideGroup = guideGroup;
        this.guideIv = guideIv;
        this.guideOptionBg = guideOptionBg;
        this.layoutBuy = layoutBuy;
        this.option1 = option1;
        this.option1Tv = option1Tv;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.optionBackIv = optionBackIv;
        this.optionClickView = optionClickView;
        this.videoController = videoController;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static InteractionVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand afterwards, so the returned
     * binding wraps the layout root rather than the parent. viewGroup supplies layout params when
     * given, and it must be non-null when attachToParent is true because addView is called on it.
     */
    @NonNull
    public static InteractionVideoBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_interaction_video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static InteractionVideoBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException before any child is searched.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id follows the child being searched, and each nested check reassigns it first. For
        // example, if the first five children are found but option1 is missing, the exception
        // names option1, and option1_tv and every later child are never looked up.
        int id = R.id.finger_iv;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
        if (simpleDraweeView != null) {
            id = R.id.guide_group;
            Group group = (Group) ViewBindings.findChildViewById(view, id);
            if (group != null) {
                id = R.id.guide_iv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.guide_option_bg;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.layout_buy;
                        // Each cast throws ClassCastException if the layout places a view of
                        // another class at that id, a failure separate from the missing-view
                        // exception below.
                        MyPayLayoutToInteractionVideo myPayLayoutToInteractionVideo = (MyPayLayoutToInteractionVideo) ViewBindings.findChildViewById(view, id);
                        if (myPayLayoutToInteractionVideo != null) {
                            id = R.id.option1;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.option1_tv;
                                SongTiTextView_New songTiTextView_New = (SongTiTextView_New) ViewBindings.findChildViewById(view, id);
                                if (songTiTextView_New != null) {
                                    id = R.id.option2;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout2 != null) {
                                        id = R.id.option3;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout3 != null) {
                                            id = R.id.option4;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout4 != null) {
                                                id = R.id.option5;
                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout5 != null) {
                                                    id = R.id.option6;
                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout6 != null) {
                                                        id = R.id.option_back_iv;
                                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (imageView3 != null) {
                                                            id = R.id.option_click_view;
                                                            View optionClickView = ViewBindings.findChildViewById(view, id);
                                                            if (optionClickView != null) {
                                                                id = R.id.video_controller;
                                                                InteractionVideoController interactionVideoController = (InteractionVideoController) ViewBindings.findChildViewById(view, id);
                                                                if (interactionVideoController != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // the root is passed twice, as root and as
                                                                    // container.
                                                                    return new InteractionVideoBinding(constraintLayout, constraintLayout, simpleDraweeView, group, imageView, imageView2, myPayLayoutToInteractionVideo, linearLayout, songTiTextView_New, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, imageView3, optionClickView, interactionVideoController);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the package-qualified resource name of the id still held in id.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
