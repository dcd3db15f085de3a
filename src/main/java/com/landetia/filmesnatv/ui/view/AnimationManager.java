package com.landetia.filmesnatv.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens one FeedContextMenu at a time over the row whose button asked for it, and closes it.
 */
public class AnimationManager {

    private static AnimationManager instance;

    private FeedContextMenu contextMenuView;

    public static AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    /** Opens the menu below the opening view; a second tap on the same view closes it. */
    public void show(View openingView, int position, FeedContextMenu.ContextMenuListener listener) {
        boolean sameView = contextMenuView != null && contextMenuView.getTag() == openingView;
        hide();
        if (sameView) {
            return;
        }
        ViewGroup root = ((Activity) openingView.getContext()).findViewById(android.R.id.content);
        contextMenuView = new FeedContextMenu(openingView.getContext());
        contextMenuView.setTag(openingView);
        contextMenuView.bindToItem(position, listener);
        int[] openingLocation = new int[2];
        int[] rootLocation = new int[2];
        openingView.getLocationInWindow(openingLocation);
        root.getLocationInWindow(rootLocation);
        root.addView(contextMenuView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contextMenuView.setTranslationY(openingLocation[1] - rootLocation[1] + openingView.getHeight());
        contextMenuView.setScaleY(0.1f);
        contextMenuView.setPivotY(0);
        contextMenuView.animate().scaleY(1f).setDuration(150).start();
    }

    public void hide() {
        if (contextMenuView != null) {
            ((ViewGroup) contextMenuView.getParent()).removeView(contextMenuView);
            contextMenuView = null;
        }
    }

    /** Closes the menu, then broadcasts the intent of the action picked in it. */
    public void dismiss(Intent intent) {
        if (contextMenuView == null) {
            return;
        }
        Context context = contextMenuView.getContext();
        hide();
        context.sendBroadcast(intent);
    }
}
