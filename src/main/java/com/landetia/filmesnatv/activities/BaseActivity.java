/*
 * Gives activities a toolbar: setContentView inflates the layout, binds views with ButterKnife,
 * then installs the toolbar as the support action bar with a menu icon. Subclasses can override
 * bindViews or setupToolbar, or set a layout without binding through setRawContentView. The date
 * and search menu items are kept from onCreateOptionsMenu, so their getters return null until the
 * menu exists.
 */
package com.landetia.filmesnatv.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landetia.filmesnatv.R;

/**
 * Base for Activity with Toolbar
 */
public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    private MenuItem dateMenuItem;
    private MenuItem searchMenuItem;

    /**
     * Skips binding so a subclass can inflate more views into the layout first and bind once
     * afterwards.
     */
    public void setRawContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    /**
     * Binding has to come after super.setContentView, because the bound views exist only once the
     * layout is inflated.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        bindViews();
    }

    protected void bindViews() {
        ButterKnife.bind(this);
        setupToolbar();
    }

    protected void setupToolbar() {
        // The toolbar binding is optional, so layouts without one skip action bar setup instead of
        // failing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public MenuItem getDateMenuItem() {
        return dateMenuItem;
    }

    public MenuItem getSearchMenuItem() {
        return searchMenuItem;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        dateMenuItem = menu.findItem(R.id.action_date);
        // The date item gets a custom action view from menu_item_view instead of a plain icon.
        dateMenuItem.setActionView(R.layout.menu_item_view);

        searchMenuItem = menu.findItem(R.id.action_search);

        return true;
    }

    public ImageView getIvLogo() {
        return ivLogo;
    }
}
