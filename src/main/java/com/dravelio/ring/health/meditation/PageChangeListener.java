/*
 * Listens to the meditation ViewPager and pushes each selected page position into the fragment's
 * emitter, but only while the owner's stopped flag is false. Scroll callbacks are ignored.
 */
package com.dravelio.ring.health.meditation;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.ObservableEmitter;

import logging.AppLogger;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final ObservableEmitter emitter;
    /**
     * Read at each selection so that the flag's current value decides whether the page is
     * forwarded.
     */
    private final MeditationFragment owner;

    PageChangeListener(MeditationFragment owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppLogger.info("addOnPageChangeListener onPageSelected: " + Thread.currentThread());

        // pages are only forwarded while playback is running
        if (!owner.stopped) {
            emitter.onNext(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
