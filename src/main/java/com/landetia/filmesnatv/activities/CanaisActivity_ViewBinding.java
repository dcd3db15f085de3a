/*
 * Fills CanaisActivity's views from a root view. Toolbar and logo are optional and may stay null;
 * the content root, channel list and ad view are required, and binding throws if any of them is
 * missing. unbind nulls each of these fields and throws on a second call, because the target is
 * cleared the first time.
 */
package com.landetia.filmesnatv.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.landetia.filmesnatv.R;

public class CanaisActivity_ViewBinding implements Unbinder {
  private CanaisActivity target;

  public CanaisActivity_ViewBinding(CanaisActivity target, View view) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivLogo = Utils.findOptionalViewAsType(view, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.contentRoot = Utils.findRequiredViewAsType(view, R.id.contentRoot, "field 'contentRoot'", LinearLayout.class);
    target.rvCanais = Utils.findRequiredViewAsType(view, R.id.rvCanais, "field 'rvCanais'", RecyclerView.class);
    // The ad field is bound from vAds2, not from an id matching the field name.
    target.vAds = Utils.findRequiredViewAsType(view, R.id.vAds2, "field 'vAds'", AdView.class);
  }

  @Override
  public void unbind() {
    CanaisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivLogo = null;
    target.contentRoot = null;
    target.rvCanais = null;
    target.vAds = null;
  }
}
