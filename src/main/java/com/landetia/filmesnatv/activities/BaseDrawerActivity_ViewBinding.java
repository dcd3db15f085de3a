/*
 * Extends the base binding with the drawer layout and navigation view, after the base constructor
 * has bound toolbar and logo; a missing required view makes construction throw.
 */
package com.landetia.filmesnatv.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.landetia.filmesnatv.R;

public class BaseDrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseDrawerActivity target;

  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View view) {
    super(target, view);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.vNavigation = Utils.findRequiredViewAsType(view, R.id.vNavigation, "field 'vNavigation'", NavigationView.class);
  }
}
