/*
 * Binds the avatar image, channel name text and follow button of one channel row into a
 * CanalViewHolder by id, and clears them again on unbind.
 */
package com.landetia.filmesnatv.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.filmesnatv.R;

public class CanaisAdapter$CanalViewHolder_ViewBinding implements Unbinder {
  private CanaisAdapter.CanalViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this constructor, so the three fields are
   * set before the adapter's click listeners use them.
   */
  public CanaisAdapter$CanalViewHolder_ViewBinding(CanaisAdapter.CanalViewHolder target,
      View source) {
    this.target = target;

    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
  }

  @Override
  public void unbind() {
    CanaisAdapter.CanalViewHolder target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvComment = null;
    target.btnFollow = null;
  }
}
