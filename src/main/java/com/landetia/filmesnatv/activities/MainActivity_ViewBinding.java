/*
 * Fills MainActivity's five bound view fields by resource id after the superclass constructor has
 * bound BaseDrawerActivity's fields. Each lookup must find a view of the stated type, or binding
 * fails and names the field in its message.
 */
package com.landetia.filmesnatv.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.landetia.filmesnatv.R;

public class MainActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Keeps the bound activity so the binding holds the target whose fields it set.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvFeed = Utils.findRequiredViewAsType(source, R.id.rvFeed, "field 'rvFeed'", RecyclerView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'clContent'", CoordinatorLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.vNavigation, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.vAds = Utils.findRequiredViewAsType(source, R.id.vAds, "field 'vAds'", AdView.class);
  }
}
