/*
 * Switches between fragment destinations by showing and hiding fragments in one container instead
 * of replacing them, so a destination's fragment is reused when navigated to again. navigate,
 * onLaunchSingleTop and popBackStack each pass the target entry to showDestination, which finds or
 * creates the fragment and commits one transaction, and then update the navigator's back stack
 * state. All three return without effect once the FragmentManager has saved its state.
 */
package com.dravelio.frame.dependency.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.List;

import com.elvishew.xlog.XLog;

/**
 * Navigation graphs pick this navigator through the element name given here.
 */
@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends Navigator<FragmentNavigator.Destination> {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FixFragmentNavigator(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @NonNull
    @Override
    public FragmentNavigator.Destination createDestination() {
        return new FragmentNavigator.Destination(this);
    }

    @Override
    public void navigate(@NonNull List<NavBackStackEntry> entries, @Nullable NavOptions navOptions, @Nullable Extras navigatorExtras) {
        // commit() after the state is saved throws IllegalStateException, so the call is dropped
        // and the back stack is left untouched.
        if (fragmentManager.isStateSaved()) {
            XLog.i("FixFragmentNavigator", "Ignoring navigate(): FragmentManager state is already saved");
            return;
        }

        // Each entry is shown in turn, so when several arrive the last one ends up visible and
        // resumed.
        for (NavBackStackEntry entry : entries) {
            showDestination(entry, navOptions);
            getState().push(entry);
        }
    }

    @Override
    public void onLaunchSingleTop(@NonNull NavBackStackEntry backStackEntry) {
        if (fragmentManager.isStateSaved()) {
            XLog.i("FixFragmentNavigator", "Ignoring singleTop: FragmentManager state is already saved");
            return;
        }

        showDestination(backStackEntry, null);
        getState().onLaunchSingleTop(backStackEntry);
    }

    @Override
    public void popBackStack(@NonNull NavBackStackEntry popUpTo, boolean savedState) {
        if (fragmentManager.isStateSaved()) {
            XLog.i("FixFragmentNavigator", "Ignoring popBackStack(): FragmentManager state is already saved");
            return;
        }

        List<NavBackStackEntry> backStack = getState().getBackStack().getValue();
        // Example: popping to B on back stack [A, B, C] gives index 1 and shows A, and the state
        // then pops B and every entry above it.
        int index = backStack.indexOf(popUpTo);
        if (index < 0) {
            XLog.w("FixFragmentNavigator", "Ignoring popBackStack(): entry is not in the navigator back stack");
            return;
        }

        NavBackStackEntry prev = index > 0 ? backStack.get(index - 1) : null;
        // When popUpTo is the bottom entry (index 0), nothing is shown and only the state is
        // popped.
        if (prev != null) {
            showDestination(prev, null);
        }
        getState().pop(popUpTo, savedState);
    }

    /**
     * 以 show/hide 方式切换到目标 Fragment，已存在的实例会被复用而不是重建
     */
    private void showDestination(@NonNull NavBackStackEntry entry, @Nullable NavOptions navOptions) {
        FragmentNavigator.Destination destination = (FragmentNavigator.Destination) entry.getDestination();
        String className = resolveClassName(destination.getClassName());
        // The destination id is the fragment tag, so each destination maps to at most one tagged
        // fragment.
        String fragmentTag = String.valueOf(destination.getId());
        Fragment fragment = findExistingFragment(fragmentTag, className);
        boolean isFragmentCreated = fragment == null;

        if (fragment == null) {
            fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            Bundle arguments = entry.getArguments();
            if (arguments != null) {
                // Arguments are copied and applied only to a new fragment; a reused fragment keeps
                // the arguments from when it was created.
                fragment.setArguments(new Bundle(arguments));
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        applyAnimations(transaction, navOptions);

        for (Fragment visibleFragment : fragmentManager.getFragments()) {
            if (visibleFragment != fragment && isUsable(visibleFragment)) {
                transaction.hide(visibleFragment);
                // Hidden fragments are capped at STARTED, so they pause but keep their views and
                // state for a later show.
                transaction.setMaxLifecycle(visibleFragment, Lifecycle.State.STARTED);
            }
        }

        if (isFragmentCreated) {
            transaction.add(containerId, fragment, fragmentTag);
        } else {
            transaction.show(fragment);
        }

        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // commit() is asynchronous, so the fragment change runs on a later main-thread pass, after
        // getState() has already been updated.
        transaction.commit();
    }

    @Nullable
    private Fragment findExistingFragment(String fragmentTag, String className) {
        // The tag lookup comes first; the class-name scan is a fallback for a matching fragment
        // added under another tag.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (isUsable(fragment)) {
            return fragment;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        // Scans from the end of getFragments(), so the most recently added usable instance of the
        // class is chosen.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment item = fragments.get(i);
            if (!isUsable(item)) {
                continue;
            }

            String itemClassName = item.getClass().getName();
            if (itemClassName.equals(className)) {
                return item;
            }
        }

        return null;
    }

    private boolean isUsable(Fragment fragment) {
        // A fragment that is being removed is excluded, so it is neither reused nor hidden again.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }

    private void applyAnimations(FragmentTransaction transaction, @Nullable NavOptions navOptions) {
        if (navOptions == null) {
            return;
        }

        int enterAnim = navOptions.getEnterAnim();
        int exitAnim = navOptions.getExitAnim();
        int popEnterAnim = navOptions.getPopEnterAnim();
        int popExitAnim = navOptions.getPopExitAnim();
        // NavOptions reports -1 for an unset animation; custom animations are set only when at
        // least one of the four is set.
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            transaction.setCustomAnimations(
                    nonNegative(enterAnim),
                    nonNegative(exitAnim),
                    nonNegative(popEnterAnim),
                    nonNegative(popExitAnim)
            );
        }
    }

    private int nonNegative(int value) {
        // Maps -1 (unset) to 0, which FragmentTransaction treats as no animation for that slot.
        return value > 0 ? value : 0;
    }

    private String resolveClassName(String className) {
        // A leading dot marks a name relative to the app package: ".ui.HomeFragment" becomes the
        // package name followed by ".ui.HomeFragment".
        if (className.charAt(0) == '.') {
            return context.getPackageName() + className;
        }
        return className;
    }
}
