/*
 * Binds the activity preview card layout to typed references for ten descendant views: three
 * progress rings, their container, and six text views. The inflate overloads build the view tree
 * and hand the root to bind. bind resolves every id in a fixed order before it constructs
 * anything. The result is either a binding whose fields are all non-null, or a
 * NullPointerException naming the first id that is absent from the tree.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

public final class ItemEditCardActivityPreviewBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so the layout's top element must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is found by id under the root, so it is a distinct descendant and not the root
     * FrameLayout itself.
     */
    @NonNull
    public final FrameLayout activityRings;

    /**
     * findChildViewById is generic, so the assignment in bind casts the found view to this type. A
     * view that carries the right id but has another type throws ClassCastException, not the
     * missing-view NullPointerException.
     */
    @NonNull
    public final ConcentricCircleProgressView goalCaloriesRing;

    @NonNull
    public final ConcentricCircleProgressView goalStepsRing;

    @NonNull
    public final ConcentricCircleProgressView goalTimeRing;

    @NonNull
    public final TextView tvCalories;

    @NonNull
    public final TextView tvCaloriesGoal;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvDurationGoal;

    @NonNull
    public final TextView tvSteps;

    @NonNull
    public final TextView tvStepsGoal;

    /**
     * The constructor is private and reached only after all ten lookups succeed, so no field can
     * hold null. Adding a view means adding it both here and as a lookup in bind.
     */
    private ItemEditCardActivityPreviewBinding(
        @NonNull FrameLayout rootView,
        @NonNull FrameLayout activityRings,
        @NonNull ConcentricCircleProgressView goalCaloriesRing,
        @NonNull ConcentricCircleProgressView goalStepsRing,
        @NonNull ConcentricCircleProgressView goalTimeRing,
        @NonNull TextView tvCalories,
        @NonNull TextView tvCaloriesGoal,
        @NonNull TextView tvDuration,
        @NonNull TextView tvDurationGoal,
        @NonNull TextView tvSteps,
        @NonNull TextView tvStepsGoal) {
        this.rootView = rootView;
        this.activityRings = activityRings;
        this.goalCaloriesRing = goalCaloriesRing;
        this.goalStepsRing = goalStepsRing;
        this.goalTimeRing = goalTimeRing;
        this.tvCalories = tvCalories;
        this.tvCaloriesGoal = tvCaloriesGoal;
        this.tvDuration = tvDuration;
        this.tvDurationGoal = tvDurationGoal;
        this.tvSteps = tvSteps;
        this.tvStepsGoal = tvStepsGoal;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditCardActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // This passes no parent and does not attach, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditCardActivityPreviewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // inflate is called with attachToRoot false so that it returns the new root and not the
        // parent. Attaching, when asked for, is done by hand afterwards.
        View root = inflater.inflate(R.layout.item_edit_card_activity_preview, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws here, so callers that attach must supply the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditCardActivityPreviewBinding bind(@NonNull View rootView) {
        int id;
        // The ten lookups run in this order, from activity_rings to tv_steps_goal. id is set
        // before each one, so at any break it holds the first id not found. If both goal_time_ring
        // and tv_steps were missing, only goal_time_ring would be reported, because the block
        // stops at the first failure.
        missingId: {
            id = R.id.activity_rings;
            FrameLayout activityRings = ViewBindings.findChildViewById(rootView, id);
            if (activityRings == null) {
                break missingId;
            }

            id = R.id.goal_calories_ring;
            ConcentricCircleProgressView goalCaloriesRing = ViewBindings.findChildViewById(rootView, id);
            if (goalCaloriesRing == null) {
                break missingId;
            }

            id = R.id.goal_steps_ring;
            ConcentricCircleProgressView goalStepsRing = ViewBindings.findChildViewById(rootView, id);
            if (goalStepsRing == null) {
                break missingId;
            }

            id = R.id.goal_time_ring;
            ConcentricCircleProgressView goalTimeRing = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeRing == null) {
                break missingId;
            }

            id = R.id.tv_calories;
            TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
            if (tvCalories == null) {
                break missingId;
            }

            id = R.id.tv_calories_goal;
            TextView tvCaloriesGoal = ViewBindings.findChildViewById(rootView, id);
            if (tvCaloriesGoal == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_duration_goal;
            TextView tvDurationGoal = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationGoal == null) {
                break missingId;
            }

            id = R.id.tv_steps;
            TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSteps == null) {
                break missingId;
            }

            id = R.id.tv_steps_goal;
            TextView tvStepsGoal = ViewBindings.findChildViewById(rootView, id);
            if (tvStepsGoal == null) {
                break missingId;
            }

            // This point is reached only when all ten lookups are non-null. The root cast comes
            // last, so a missing child is reported before a wrong root type would be.
            return new ItemEditCardActivityPreviewBinding((FrameLayout) rootView, activityRings,
                goalCaloriesRing, goalStepsRing, goalTimeRing, tvCalories, tvCaloriesGoal,
                tvDuration, tvDurationGoal, tvSteps, tvStepsGoal);
        }
        // The numeric id is turned into its resource name so that the message names the view.
        // getResourceName itself throws if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
