/*
 * Builds one day chart page for each date in totalDateList and keeps the selected date and the
 * visible page in step.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import com.dravelio.ring.databinding.FragmentPagerBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SkinTempDayPagerFragment extends SkinTempPagerFragment {
    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < totalDateList.size(); i++) {
            SkinTempDayChartFragment fragment = new SkinTempDayChartFragment();
            fragment.setArguments(totalDateList.get(i));
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        selectDate = totalDateList.get(position);
        super.setCurrentPager(selectDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        super.setCurrentPager(date);
        if (binding == null) {
            return;
        }
        for (int i = 0; i < totalDateList.size(); i++) {
            Date item = totalDateList.get(i);
            if (DateUtils.isSameDay(date, item)) {
                binding.vpStatisticsContent.setCurrentItem(i, false);
                break;
            }
        }
    }
}
