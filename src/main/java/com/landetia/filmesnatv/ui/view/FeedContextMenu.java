/*
 * A vertical menu for one feed row, inflated from view_feed_context_menu. Each of its seven
 * buttons calls the matching ContextMenuListener method with the bound position. AnimationManager
 * creates the menu, binds it to a row and attaches it. Closing the menu after an action is left to
 * the listener. bindToItem must run before any button can be tapped, because the click handlers
 * read position and listener only at tap time.
 */
package com.landetia.filmesnatv.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.landetia.filmesnatv.R;

/**
 * The menu of a feed row: one button for each action, each handing the row's position to the
 * listener.
 */
public class FeedContextMenu extends LinearLayout {

    /**
     * The row's adapter position at the moment the menu opened. It is not updated if the list
     * changes while the menu is open.
     */
    private int position;
    private ContextMenuListener listener;

    public FeedContextMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's buttons become children of this view, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_feed_context_menu, this, true);
        // The handlers read the fields at tap time, so binding after construction still takes
        // effect.
        findViewById(R.id.btnRemove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemoveFromFeed(position);
            }
        });
        findViewById(R.id.btnFullMovie).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenFullMovie(position);
            }
        });
        findViewById(R.id.btnHideChannel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHideChannel(position);
            }
        });
        findViewById(R.id.btnReminder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onScheduleNotification(position);
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareMovie(position);
            }
        });
        findViewById(R.id.btnOtherViews).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenOtherViews(position);
            }
        });
        // Cancel reports itself like the other actions; the listener is what removes the menu.
        findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContextMenuDismissed(position);
            }
        });
    }

    /**
     * May be called again to move the menu to another row or listener.
     */
    public void bindToItem(int position, ContextMenuListener listener) {
        this.position = position;
        this.listener = listener;
    }

    /**
     * One method per menu button, each given the row position taken at opening.
     */
    public interface ContextMenuListener {
        void onRemoveFromFeed(int position);

        void onOpenFullMovie(int position);

        void onHideChannel(int position);

        void onScheduleNotification(int position);

        void onShareMovie(int position);

        void onOpenOtherViews(int position);

        void onContextMenuDismissed(int position);
    }
}
