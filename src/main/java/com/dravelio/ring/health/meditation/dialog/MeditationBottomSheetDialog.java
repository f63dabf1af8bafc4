/*
 * Base for meditation bottom sheets that open fully expanded at 95% of the screen height. The
 * constructor inflates the subclass binding, sets it as content and runs the subclass initBinding.
 * Because this happens inside the super constructor, a subclass's own field initializers have not
 * run yet when getViewBinding and initBinding execute. onStart then resizes the Material sheet
 * container and configures its drag behavior.
 */
package com.dravelio.ring.health.meditation.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.just.agentweb.R;

public abstract class MeditationBottomSheetDialog<VB extends ViewBinding> extends BottomSheetDialog {

    protected VB binding;

    public MeditationBottomSheetDialog(Context context) {
        super(context);
        setupContentView();
    }

    private void setupContentView() {
        // binding is assigned before initBinding runs, so subclasses can use it there;
        // getViewBinding must return a non-null binding because getRoot is called on it at once.
        binding = getViewBinding();
        setContentView(binding.getRoot());
        initBinding();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the Material sheet container is absent, the default sheet size and behavior are kept.
        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // Sheet height is 95% of the display height, truncated to an int; for example, 2000 px
        // gives 1900 px.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.95f);
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        // With fitToContents off and skipCollapsed on, the sheet opens expanded and dragging it
        // down hides it instead of stopping at a collapsed height.
        behavior.setFitToContents(false);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(true);
        behavior.setDraggable(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    protected abstract VB getViewBinding();

    protected abstract void initBinding();
}
