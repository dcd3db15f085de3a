/*
 * Wraps every content layout in a drawer. setContentView inflates activity_drawer, inflates the
 * requested layout into its flContentRoot container, then binds views. The toolbar's navigation
 * icon opens the drawer from the left.
 */
package com.landetia.filmesnatv.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.landetia.filmesnatv.R;

public class BaseDrawerActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.vNavigation)
    NavigationView vNavigation;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (getToolbar() != null) {
            // The click listener is set after super.setupToolbar, because setSupportActionBar may
            // replace the toolbar's navigation listener.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // The raw variant keeps binding from running before the child layout is inflated into the
        // container; binding that early would miss the child's views.
        super.setRawContentView(R.layout.activity_drawer);
        ViewGroup vgContentRoot = findViewById(R.id.flContentRoot);
        LayoutInflater.from(this).inflate(layoutResId, vgContentRoot, true);
        bindViews();
    }
}
