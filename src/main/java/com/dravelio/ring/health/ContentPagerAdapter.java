/*
 * A ViewPager2 adapter that pages through a caller-supplied list of fragment instances and keeps a
 * parallel list of ids, one per slot. setFragments stores the list and computes each id, and
 * getItemCount stays zero until it supplies a list. createFragment returns the stored instance,
 * swapping in a fresh copy (same class, copied arguments) when the stored one is destroyed.
 * renewFragment and renewIfDestroyed also replace the slot's id and call notifyDataSetChanged, so
 * ViewPager2 drops the old page and asks createFragment for the new one.
 */
package com.dravelio.ring.health;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class ContentPagerAdapter extends FragmentStateAdapter {

    private List fragments;
    /**
     * Starts empty rather than null so containsItem works before setFragments; afterwards index i
     * holds the id of fragments index i.
     */
    private List<Long> itemIds = Collections.emptyList();

    public ContentPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ContentPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = (Fragment) fragments.get(position);
        // A destroyed instance is replaced by a new one of the same class with copied arguments.
        // The slot keeps its id, which ViewPager2 read before this call and stores the page under.
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            Fragment recreated = recreateFragment(fragment);
            fragments.set(position, recreated);
            AppLogger.log("ContentPagerAdapter recreate destroyed fragment position=" + position);
            return recreated;
        }
        return fragment;
    }

    public void renewFragment(int position) {
        if (fragments == null || itemIds == null) return;
        // The position must be valid in both parallel lists, or nothing is renewed.
        if (position < 0 || position >= fragments.size() || position >= itemIds.size()) return;
        Fragment old = (Fragment) fragments.get(position);
        if (old == null) return;
        Fragment recreated = recreateFragment(old);
        fragments.set(position, recreated);
        // A new id makes containsItem false for the old one, so on notifyDataSetChanged ViewPager2
        // removes the old page and creates one for the new id.
        updateItemId(position, recreated);
        AppLogger.log("ContentPagerAdapter renewFragment position=" + position + ", class=" + recreated.getClass().getSimpleName());
        notifyDataSetChanged();
    }

    public boolean renewIfDestroyed(int position) {
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return false;
        }
        Fragment fragment = (Fragment) fragments.get(position);
        // A null slot counts like a destroyed one and is renewed; a live fragment is left alone
        // and false is returned.
        if (fragment != null && fragment.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            return false;
        }
        renewFragment(position);
        return true;
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Throws for a position outside itemIds.
        return itemIds.get(position);
    }

    public List getFragments() {
        return fragments;
    }

    public void setFragments(List fragments) {
        this.fragments = fragments;
        List<Long> ids = new ArrayList<>(fragments == null ? 0 : fragments.size());
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                ids.add(computeItemId((Fragment) fragments.get(i), i));
            }
        }
        this.itemIds = ids;
    }

    private void updateItemId(int position, Fragment fragment) {
        if (itemIds == null || position < 0 || position >= itemIds.size()) {
            return;
        }
        // The nanoTime XOR keeps the new id from equalling the old one, since computeItemId gives
        // the same value for the same class and arguments.
        itemIds.set(position, computeItemId(fragment, position) ^ System.nanoTime());
    }

    // Id from the fragment class plus its date/record arguments, or else its position.
    private long computeItemId(Fragment fragment, int position) {
        long id = fragment.getClass().getName().hashCode();
        if (fragment.getArguments() != null) {
            Serializable date = fragment.getArguments().getSerializable("extra_date");
            if (date instanceof Date) {
                // Multiplication binds before XOR: with class hash h and time 1000, id becomes h ^
                // 31000.
                id = id ^ ((Date) date).getTime() * 31L;
                long recordId = fragment.getArguments().getLong("extra_id", -1L);
                // The default of -1 means no record id was given, so class and date alone form the
                // id.
                return recordId == -1L ? id : id ^ recordId;
            }
        }
        // Class hash 5 at position 2 gives (5 << 32) ^ 2 = 21474836482.
        return position ^ (id << 32);
    }

    private Fragment recreateFragment(Fragment old) {
        try {
            // Needs an accessible no-argument constructor; otherwise the reflective failure is
            // rethrown as IllegalStateException.
            Fragment fragment = (Fragment) old.getClass().getDeclaredConstructor().newInstance();
            Bundle args = old.getArguments();
            if (args != null) {
                // Copies the mappings so the two fragments don't share one Bundle object.
                fragment.setArguments(new Bundle(args));
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot recreate " + old.getClass().getName(), e);
        }
    }
}
