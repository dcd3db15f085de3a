/*
 * Shows the channel list in a RecyclerView with a toolbar and a banner ad. On first launch the
 * content grows in from a start position, and on exit it slides off screen. onCreate binds views,
 * builds the list, queues the ad and reads the start position; a one-shot pre-draw listener then
 * plays the enter animation, whose end reloads the channels. Back and the up button run the
 * slide-out, which may broadcast the chosen channel before the activity finishes without a system
 * transition.
 */
package com.landetia.filmesnatv.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.adapters.CanaisAdapter;
import com.landetia.filmesnatv.util.ChannelUtils;

/**
 * Activity to show all channels available in a RecyclerView
 */
public class CanaisActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.rvCanais)
    RecyclerView rvCanais;

    @BindView(R.id.contentRoot)
    LinearLayout contentRoot;

    @BindView(R.id.vAds2)
    AdView vAds;

    /**
     * Created in setupRecyclerView during onCreate, before the animations and onBackPressed use
     * it.
     */
    private CanaisAdapter adapter;

    /**
     * Y pivot for the enter scale, read from the arg_drawing_start_location extra and 0 when
     * absent; with 300 the content expands up and down from y=300.
     */
    private int startLocation;

    private void loadAds(final AdView adView) {

        // Posting defers the ad request to a later pass of the main thread's message loop, after
        // onCreate has returned.
        Handler pushAdToNextLooperCycle = new Handler();
        pushAdToNextLooperCycle.post(new Runnable() {
            @Override
            public void run() {
                // The ad stays hidden until onAdLoaded makes it visible, so a failed load leaves
                // no empty banner space.
                vAds.setVisibility(View.GONE);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        vAds.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
                adView.loadAd(adRequest);
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCanais.setLayoutManager(linearLayoutManager);
        rvCanais.setHasFixedSize(true);
        adapter = new CanaisAdapter(this);
        rvCanais.setAdapter(adapter);
        rvCanais.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvCanais.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // As soon as the user starts dragging the list, the adapter is told its animation
                // is done.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.setAnimationDone(true);
                }
            }
        });
    }

    private void playEnterAnimation() {
        // Toolbar elevation stays 0 while the content scales from 10% to full height over 200 ms,
        // then goes back to 8dp in onAnimationEnd.
        ViewCompat.setElevation(getToolbar(), 0.0F);

        contentRoot.setScaleY(0.1f);
        contentRoot.setPivotY(startLocation);
        contentRoot.animate()
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewCompat.setElevation(getToolbar(), ChannelUtils.dpToPx(8));
                        // Channels are reloaded only after the content has reached full size.
                        onEnterAnimationEnd();
                    }
                })
                .start();
    }

    private void onEnterAnimationEnd() {
        adapter.reloadChannels();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Binding follows inflation because the bound fields exist only afterwards;
        // setupRecyclerView and loadAds rely on them.
        super.setContentView(layoutResId);
        bindViews();
    }

    protected void bindViews() {
        ButterKnife.bind(this);
        setupToolbar();
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow's android.R.id.home click is sent to onBackPressed in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // The selection is read before the animation starts, so the listener uses the value from
        // the moment back was pressed.
        final String channel = adapter.getSelectedChannel();
        ViewCompat.setElevation(getToolbar(), 0.0F);
        // Slides the content down by one screen height over 200 ms; the activity finishes only
        // when that animation ends.
        contentRoot.animate()
                .translationY(ChannelUtils.getScreenHeight(this))
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Broadcasts when a channel was chosen or the follow state changed; in the
                        // second case the canal extra can be empty or null. The action extra is
                        // always show_channel.
                        if (!TextUtils.isEmpty(channel) || adapter.hasFollowChanged()) {
                            Intent intent = new Intent("contextMenuReceiver");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("action", R.id.show_channel);
                            intent.putExtra("canal", channel);
                            sendBroadcast(intent);
                        }
                        CanaisActivity.super.onBackPressed();
                        // A zero transition removes the system exit animation, so only the slide
                        // is seen.
                        CanaisActivity.this.overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canais);
        setupRecyclerView();
        loadAds(vAds);
        startLocation = getIntent().getIntExtra("arg_drawing_start_location", 0);

        // The enter animation plays only on a fresh start, not when the activity is recreated from
        // saved state. The listener removes itself, so it runs once, after layout, when the pivot
        // and scale apply to measured views.
        if (savedInstanceState == null) {
            contentRoot.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            contentRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                            playEnterAnimation();
                            return true;
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same animated exit as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
