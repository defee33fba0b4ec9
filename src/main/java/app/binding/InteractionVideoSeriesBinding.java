/*
 * Inflates and binds R.layout.activity_interaction_video_serise, a ConstraintLayout root holding a
 * RecyclerView, a close image and an InteractionVideoSeriseView. inflate and inflateAttached
 * create the view and pass it to bind, which finds the three children in order and throws with the
 * first missing child's resource name. The root is exposed twice, as root and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.InteractionVideoSeriseView;

import util.StringDecoder;

public final class InteractionVideoSeriesBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Same object as root, because bind passes the one cast view for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView chapterRv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final InteractionVideoSeriseView seriesView;

    public InteractionVideoSeriesBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull RecyclerView chapterRv, @NonNull ImageView closeIv, @NonNull InteractionVideoSeriseView seriesView) {
        this.root = root;
        this.container = container;
        this.chapterRv = chapterRv;
        this.closeIv = closeIv;
        this.seriesView = seriesView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static InteractionVideoSeriesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches by itself, so the view is added to viewGroup at most once;
     * viewGroup must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static InteractionVideoSeriesBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_interaction_video_serise, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static InteractionVideoSeriesBinding bind(@NonNull View view) {
        // The root cast comes first, so a wrong root type fails before any child is searched.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.chapter_rv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.close_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                // Last lookup; if it fails, id still holds serise_view, and the exception names
                // that resource.
                id = R.id.serise_view;
                InteractionVideoSeriseView interactionVideoSeriseView = (InteractionVideoSeriseView) ViewBindings.findChildViewById(view, id);
                if (interactionVideoSeriseView != null) {
                    return new InteractionVideoSeriesBinding(constraintLayout, constraintLayout, recyclerView, imageView, interactionVideoSeriseView);
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(view.getResources().getResourceName(id)));
    }
}
