/*
 * Connects the navView in the activity binding to the NavController of the
 * nav_host_fragment_activity_main host, so selecting an item in that view navigates the host;
 * loadData does nothing here.
 */
package com.dravelio.ring.user.googlefit;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityMainBinding;

public class GoogleFitActivity extends BaseVbActivity<ActivityMainBinding> {

    @Override
    protected void initBinding() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);

    }

    @Override
    protected void loadData() {


    }



}
