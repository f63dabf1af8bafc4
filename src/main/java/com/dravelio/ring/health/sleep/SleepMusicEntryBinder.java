/*
 * Binds the sleep-music card. It hides the card at the start, sets up a horizontal course list,
 * and makes the header and every course tap open the meditation tab at its first category. It then
 * fetches category history on an io thread and shows the card only when the first category yields
 * courses. The card stays hidden if the band has no meditation support, if the fetch fails, or if
 * no courses come back. A touch listener on the list asks the list's parent not to intercept drags
 * the swipe policy assigns to the list. The caller owns the returned Disposable and must dispose
 * it to stop late callbacks.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.databinding.CardSleepMusicBinding;
import com.dravelio.ring.health.classes.data.repository.ClassesTypeRepository;
import com.dravelio.ring.health.meditation.domain.online.MeditationCourseSummary;

import common.model.NamedItems;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class SleepMusicEntryBinder {
    /**
     * Most courses the selector may return from the first category, so the card never shows more
     * than four.
     */
    private static final int COURSE_LIMIT = 4;

    private SleepMusicEntryBinder() {
    }

    @Nullable
    public static Disposable bind(@NonNull Fragment fragment,
                                  @Nullable CardSleepMusicBinding binding) {
        // A null return, here and when meditation is unsupported, means nothing was subscribed, so
        // callers must handle a null Disposable.
        if (binding == null) {
            return null;
        }

        BaseBandModel bandModel = BandModelManager.getInstance().getBandModel();
        if (bandModel == null || !bandModel.hasMeditation()) {
            hideModule(binding);
            return null;
        }

        // The card stays hidden while the fetch runs, so a rebind never briefly shows the previous
        // courses.
        hideModule(binding);

        SleepMusicCourseAdapter adapter = new SleepMusicCourseAdapter();
        // The clicked course is ignored: every tap opens the first category, the same as the
        // header.
        adapter.setOnCourseClickListener(course -> openMeditationFirstCategory(fragment));
        RecyclerView rcvSleepMusic = binding.rcvSleepMusic;
        rcvSleepMusic.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
        rcvSleepMusic.setAdapter(adapter);
        keepCourseSwipeOffDatePager(rcvSleepMusic);

        View.OnClickListener openMeditationListener = view -> openMeditationFirstCategory(fragment);
        binding.llSleepMusicHeader.setOnClickListener(openMeditationListener);
        // The empty-state views lose their click handlers and stay gone, because renderCourses
        // only ever shows the list or hides the whole card.
        binding.hsvSleepMusicEmpty.setOnClickListener(null);
        binding.llSleepMusicEmpty.setOnClickListener(null);
        binding.hsvSleepMusicEmpty.setVisibility(View.GONE);

        // The fetch runs on the io scheduler and results arrive on the main thread, because both
        // callbacks change view visibility.
        return new ClassesTypeRepository()
                .fetchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // Results that arrive after the fragment is detached are dropped, so
                            // views of a finished screen are not touched.
                            if (!fragment.isAdded() || binding.getRoot() == null) {
                                return;
                            }
                            renderCourses(binding, adapter, data);
                        },
                        throwable -> {
                            if (!fragment.isAdded() || binding.getRoot() == null) {
                                return;
                            }
                            // A failed fetch hides the whole card instead of showing an error
                            // state.
                            hideModule(binding);
                        }
                );
    }

    /**
     * The root is hidden as well as its children, so renderCourses has to make both the root and
     * the list visible again.
     */
    private static void hideModule(@NonNull CardSleepMusicBinding binding) {
        binding.getRoot().setVisibility(View.GONE);
        binding.rcvSleepMusic.setVisibility(View.GONE);
        binding.hsvSleepMusicEmpty.setVisibility(View.GONE);
    }

    /**
     * Returns false for every event, so the list still scrolls normally. The listener only changes
     * whether the parent may steal the gesture.
     */
    private static void keepCourseSwipeOffDatePager(@NonNull RecyclerView recyclerView) {
        int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        // Index 0 holds X and index 1 holds Y of the latest ACTION_DOWN. An array is used so the
        // anonymous listener can write to it.
        float[] lastDown = new float[]{0f, 0f};

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastDown[0] = event.getX();
                    lastDown[1] = event.getY();
                    // The gesture is claimed as soon as the finger goes down, so the parent cannot
                    // take it before the drag direction is known.
                    requestDatePagerLeaveGesture(recyclerView, true);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // The policy decides from the drag offsets, the touch slop, and whether the
                    // list can still scroll in the drag's horizontal direction. Its answer either
                    // keeps the parent away or gives the gesture back.
                    boolean keepAway = SleepMusicCourseSwipePolicy.shouldKeepDatePagerAway(
                            event.getX() - lastDown[0],
                            event.getY() - lastDown[1],
                            touchSlop,
                            recyclerView.canScrollHorizontally(
                                    SleepMusicCourseSwipePolicy.horizontalScrollDirection(event.getX() - lastDown[0])
                            )
                    );
                    requestDatePagerLeaveGesture(recyclerView, keepAway);
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // When the gesture ends, interception is allowed again so the parent's own
                    // swipes work on the next touch.
                    requestDatePagerLeaveGesture(recyclerView, false);
                    return false;
                default:
                    return false;
            }
            }
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a new
     * one. A host that is not MainActivity is finished so Back does not return to it.
     */
    private static void openMeditationFirstCategory(@NonNull Fragment fragment) {
        Intent intent = MainActivity.getCallingIntent(fragment.requireContext());
        intent.putExtra("extra_tab_item_id", R.id.navigation_meditation);
        intent.putExtra("extra_meditation_category_index", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);

        Activity activity = fragment.requireActivity();
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    private static void renderCourses(@NonNull CardSleepMusicBinding binding,
                                      @NonNull SleepMusicCourseAdapter adapter,
                                      @Nullable List<NamedItems> categories) {
        // An empty selection hides the card rather than showing an empty list.
        List<MeditationCourseSummary> courses = SleepMusicCourseSelector.firstCategoryCourses(
                categories,
                COURSE_LIMIT
        );
        if (courses.isEmpty()) {
            hideModule(binding);
            return;
        }

        adapter.setList(courses);
        binding.hsvSleepMusicEmpty.setVisibility(View.GONE);
        binding.rcvSleepMusic.setVisibility(View.VISIBLE);
        // The root is shown last, after the adapter already holds the courses.
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    private static void requestDatePagerLeaveGesture(@NonNull View view, boolean disallow) {
        // The parent is null while the list is detached, and then there is no one to ask.
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
