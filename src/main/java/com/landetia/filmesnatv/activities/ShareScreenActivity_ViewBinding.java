/*
 * Looks up fifteen child views of a ShareScreenActivity layout by resource id and stores each in
 * the matching field of that activity, then clears all of them again on unbind. The constructor
 * does every lookup at once, so the layout holding these ids must already be in place when it
 * runs. After unbind, the activity holds no reference to any of these views, and a second unbind
 * call fails.
 */
package com.landetia.filmesnatv.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.filmesnatv.R;

public class ShareScreenActivity_ViewBinding implements Unbinder {
  private ShareScreenActivity target;

  /**
   * Each lookup is required, so a missing id or a view of another class makes Butterknife's Utils
   * throw at once. The quoted string names the field in that error message.
   */
  public ShareScreenActivity_ViewBinding(ShareScreenActivity target, View source) {
    this.target = target;

    target.horario = Utils.findRequiredViewAsType(source, R.id.horario, "field 'horario'", TextView.class);
    target.canal = Utils.findRequiredViewAsType(source, R.id.canal, "field 'canal'", TextView.class);
    target.ivFeedCenter = Utils.findRequiredViewAsType(source, R.id.ivFeedCenter, "field 'ivFeedCenter'", ImageView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
    // The view with id ivSearch must be a TextView or a subclass of it, whatever its name
    // suggests.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", TextView.class);
    target.ivTitulo = Utils.findRequiredViewAsType(source, R.id.ivTitulo, "field 'ivTitulo'", TextView.class);
    target.ivSinopse = Utils.findRequiredViewAsType(source, R.id.ivSinopse, "field 'ivSinopse'", TextView.class);
    target.ivTituloYoutube = Utils.findRequiredViewAsType(source, R.id.ivTituloYoutube, "field 'ivTituloYoutube'", TextView.class);
    target.ivGenero = Utils.findRequiredViewAsType(source, R.id.ivGenero, "field 'ivGenero'", TextView.class);
    target.btnComments = Utils.findRequiredViewAsType(source, R.id.btnComments, "field 'btnComments'", ImageButton.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageButton.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
    target.tsLikesCounter = Utils.findRequiredViewAsType(source, R.id.tsLikesCounter, "field 'tsLikesCounter'", TextSwitcher.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    target.vImageRoot = Utils.findRequiredViewAsType(source, R.id.vImageRoot, "field 'vImageRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before the fields are cleared, so
    // a repeated unbind fails fast with IllegalStateException instead of clearing again.
    ShareScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field reads null, so any code that touches them after
    // unbind must expect that.
    target.horario = null;
    target.canal = null;
    target.ivFeedCenter = null;
    target.pgBar = null;
    target.ivSearch = null;
    target.ivTitulo = null;
    target.ivSinopse = null;
    target.ivTituloYoutube = null;
    target.ivGenero = null;
    target.btnComments = null;
    target.btnLike = null;
    target.btnMore = null;
    target.tsLikesCounter = null;
    target.ivUserProfile = null;
    target.vImageRoot = null;
  }
}
