/*
 * Builds the meditation screen: a paged image-and-sound player, two cards that open
 * LocalClassPlayActivity with different "streed" extras, a child online-course fragment and a
 * time-of-day greeting. Page selections travel from PageChangeListener through the Observable
 * built in the constructor into pageObserver, which stops the current sound effect and plays the
 * new page. The listener forwards pages only while stopped is false. The play button clears the
 * flag, and the adapter's onPlaybackStopped sets it again. initImageSound must assign viewPager
 * before it subscribes, because subscribing registers the listener on that pager.
 */
package com.dravelio.ring.health.meditation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentMeditationBinding;
import com.dravelio.ring.health.meditation.activity.LocalClassPlayActivity;
import com.dravelio.ring.health.meditation.adapter.ImgSoundAdapter;
import com.dravelio.ring.health.meditation.ui.online.MeditationOnlineFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import app.media.SoundEffectPlayer;
import app.util.DateUtils;

import logging.AppLogger;

public class MeditationFragment extends BaseVbFragment<FragmentMeditationBinding> {

    ViewPager viewPager;
    ImgSoundAdapter adapter;
    /**
     * True while nothing is playing; PageChangeListener reads it on every page selection.
     */
    boolean stopped = true;
    Observable pageSelections;
    Observer pageObserver;

    public MeditationFragment() {
        // Built here but subscribed in initImageSound. subscribeOn(io) runs subscribePageChanges,
        // and with it the listener registration, on an io thread.
        pageSelections = Observable.create(this::subscribePageChanges).subscribeOn(Schedulers.io());
        pageObserver = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object page) {
                // Stops any running sound before the new page starts its own.
                SoundEffectPlayer.stopPlayback();
                AppLogger.info("initImagSound initImagSound: " + Thread.currentThread());
                // The emitted values are the page positions forwarded by PageChangeListener.
                adapter.playPage((Integer) page);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void initCardViewClicks() {
        binding.includedCardview.stressCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.info("initCardView onClick: stressCv");
                Intent intent = new Intent(requireContext(), LocalClassPlayActivity.class);
                // The two cards differ only in this extra: 0 for the stress card and 1 for the
                // falling card.
                intent.putExtra("streed", 0);
                requireContext().startActivity(intent);
            }
        });

        binding.includedCardview.fallingCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.info("initCardView onClick: fallingCv");
                Intent intent = new Intent(requireContext(), LocalClassPlayActivity.class);
                intent.putExtra("streed", 1);
                requireContext().startActivity(intent);
            }
        });
    }

    private void initOnlineFragment() {
        // The tag lookup avoids adding a second online fragment when the child fragment manager
        // already holds one.
        if (getChildFragmentManager().findFragmentByTag("meditation_online") == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.meditation_course_content, new MeditationOnlineFragment(), "meditation_online")
                    .commit();
        }
    }

    private void initImageSound() {
        adapter = new ImgSoundAdapter(getContext()) {

            // When playback ends, the play button and hint return, and stopped is set so that
            // swipes no longer start playback.
            @Override
            protected void onPlaybackStopped() {
                binding.igPlay.setVisibility(View.VISIBLE);
                binding.tvHint.setVisibility(View.VISIBLE);
                stopped = true;
            }
        };
        viewPager = binding.meditationImgMain.vpMeditationImg;
        viewPager.setAdapter(adapter);
        // Page margin in pixels between neighbouring pages.
        viewPager.setPageMargin(64);
        binding.meditationImgMain.vpiMeditation.setViewPager(viewPager);

        // pageObserver runs on an io thread because of this observeOn.
        pageSelections.observeOn(Schedulers.io()).subscribe(pageObserver);

        AppLogger.info("initImagSound initImagSound: " + Thread.currentThread());
        binding.igPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.igPlay.setVisibility(View.GONE);
                binding.tvHint.setVisibility(View.GONE);
                stopped = false;
                // Plays the page that is currently shown; later swipes go through pageSelections.
                adapter.playPage(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Each subscription registers its own listener that pushes positions into this emitter.
     */
    private void subscribePageChanges(ObservableEmitter emitter) {
        viewPager.addOnPageChangeListener(new PageChangeListener(this, emitter));
    }

    public static MeditationFragment newInstance() {
        MeditationFragment fragment = new MeditationFragment();
        Bundle args = new Bundle();
        // Instances from this factory are treated as embedded, so initBinding hides the header and
        // the recent section.
        args.putBoolean("embedded_in_class", true);
        fragment.setArguments(args);
        return fragment;
    }

    private void showGreeting() {
        // The date text is replaced at once by one of the greetings below, so the greeting is what
        // remains shown.
        String todayDate = DateUtils.formatDate(new Date(), getString(R.string.today_date_format));
        binding.meditationHeader.tvMeditationTiome.setText(todayDate);
        int hour = DateUtils.getHourOfDay(System.currentTimeMillis());
        // Hours 7 to 11 are morning and 12 to 17 afternoon; every other hour, including 0 to 6,
        // falls to evening.
        if (hour > 6 && hour < 12) {
            binding.meditationHeader.tvMeditationTiome.setText(R.string.good_morning);
        } else if (hour >= 12 && hour < 18) {
            binding.meditationHeader.tvMeditationTiome.setText(R.string.good_afternoon);
        } else {
            binding.meditationHeader.tvMeditationTiome.setText(R.string.good_evening);
        }
    }

    private void adjustStatusBarPadding() {
        int statusBarHeight = 0;
        // Reads the platform's status bar height dimension; if it is missing, the top margin is 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        View headerView = binding.meditationHeader.getRoot();
        // The cast requires the header's parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        headerView.setLayoutParams(params);
    }

    @Override
    protected void initBinding() {
        initImageSound();
        adjustStatusBarPadding();
        initCardViewClicks();
        initOnlineFragment();

        // Embedded mode also turns off nested scrolling, so the outer scrolling container handles
        // scrolling.
        if (getArguments() != null && getArguments().getBoolean("embedded_in_class", false)) {
            binding.meditationHeader.getRoot().setVisibility(View.GONE);
            binding.llRecentlyCompleted.setVisibility(View.GONE);
            binding.vpRecently.setVisibility(View.GONE);
            binding.getRoot().setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected void loadData() {
        showGreeting();
    }

    public void selectOnlineCourse(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("meditation_online");
        if (fragment instanceof MeditationOnlineFragment) {
            ((MeditationOnlineFragment) fragment).setPendingScrollPosition(position);
            return;
        }

        // If no online fragment is found, it is committed and the pending transaction is run right
        // away, so the second lookup can find it and pass on the position.
        initOnlineFragment();
        getChildFragmentManager().executePendingTransactions();
        fragment = getChildFragmentManager().findFragmentByTag("meditation_online");
        if (fragment instanceof MeditationOnlineFragment) {
            ((MeditationOnlineFragment) fragment).setPendingScrollPosition(position);
        }
    }
}
