/*
 * Static about screen in the home drawer: its menu icon opens the drawer, and building the view
 * closes it.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.R;

/**
 * Drawer screen with the app's about text.
 */
public class AboutUsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ImageView menu = view.findViewById(R.id.menu);
        TextView toolBarTitle = view.findViewById(R.id.toolBarTitle);
        toolBarTitle.setText(R.string.menu_about_us);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeNavigator is set only under a HomeNavigator host, which this screen needs.
                homeNavigator.openDrawer();
            }
        });
        // Runs whenever the view is built, including a return from the back stack.
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void drawerLock() {
        // Passes false, where the cancel-trip and change-password screens pass true.
        homeNavigator.drawerLock(false);
    }
}
