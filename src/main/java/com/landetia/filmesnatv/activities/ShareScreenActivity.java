/*
 * Shows one FeedItem, received as the "feedItem" extra, as a full-screen card and lets the user
 * share a screenshot of it. onCreate fills the card from the item, choosing image or placeholder
 * and YouTube title or synopsis. Tapping the card toggles the action bar, controls and system bars
 * through a shared Handler, where each show or hide cancels the other's pending delayed step. The
 * share button waits 500 ms, captures the card as a bitmap, saves it through
 * ChannelUtils.saveImage and opens a chooser with the synopsis and store link as text.
 */
package com.landetia.filmesnatv.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.landetia.filmesnatv.FeedItem;
import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.util.ChannelUtils;

import java.io.IOException;

public class ShareScreenActivity extends AppCompatActivity {

    @BindView(R.id.ivFeedCenter)
    ImageView ivFeedCenter;
    @BindView(R.id.ivSearch)
    TextView ivSearch;
    @BindView(R.id.btnLike)
    ImageButton btnLike;
    @BindView(R.id.btnComments)
    ImageButton btnComments;
    @BindView(R.id.btnMore)
    ImageButton btnMore;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.canal)
    TextView canal;
    @BindView(R.id.horario)
    TextView horario;
    @BindView(R.id.ivTitulo)
    TextView ivTitulo;
    @BindView(R.id.ivTituloYoutube)
    TextView ivTituloYoutube;
    @BindView(R.id.ivSinopse)
    TextView ivSinopse;
    @BindView(R.id.ivGenero)
    TextView ivGenero;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.vImageRoot)
    RelativeLayout vImageRoot;
    @BindView(R.id.tsLikesCounter)
    TextSwitcher tsLikesCounter;

    private View controlsView;
    private View cardView;

    private String shareText;

    /**
     * Starts true in onCreate and is changed only by hideControls and showControls, so
     * toggleControls always flips it.
     */
    private boolean controlsVisible;

    /**
     * All delayed steps go through this one handler, so removeCallbacks in hideControls and
     * showControls can cancel a step the other posted.
     */
    private final Handler handler = new Handler();

    /**
     * Hides the status and navigation bars. IMMERSIVE_STICKY lets an edge swipe show them for a
     * moment before they hide again.
     */
    private final Runnable hideUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            cardView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    private final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.show();

            controlsView.setVisibility(View.VISIBLE);
        }
    };

    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private final Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            shareScreenshot();
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };

    /**
     * Copies the drawing cache into a new width-by-height bitmap before destroyDrawingCache, so
     * the returned image survives the cache being freed. The view must already be laid out to have
     * a cache to copy.
     */
    private Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();

        int w = v.getWidth();
        int h = v.getHeight();

        b = Bitmap.createBitmap(b, 0, 0, w, h);
        v.destroyDrawingCache();

        return b;
    }

    /**
     * Shares what the card shows at the moment of capture. On IOException from saving, the error
     * is logged and a toast is shown, and no chooser opens.
     */
    private void shareScreenshot(){
        Bitmap imageBitmap = captureView(cardView);
        Uri bmpUri;
        try {
            bmpUri = ChannelUtils.saveImage(imageBitmap,this);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(intent, "Compartilhar tela usando:"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Não foi possível salvar a imagem.", Toast.LENGTH_LONG).show();
        }
    }


    private void toggleControls() {

        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * The action bar and controls disappear at once, any pending show step is cancelled, and the
     * immersive flags follow 300 ms later. Two taps within 300 ms therefore show the controls
     * again without ever applying the flags.
     */
    private void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        controlsView.setVisibility(View.GONE);
        controlsVisible = false;
        handler.removeCallbacks(showActionBarRunnable);
        handler.postDelayed(hideUiRunnable, 300);
    }

    /**
     * The layout flags are applied at once so the bars come back while content stays laid out full
     * screen. The action bar and controls return 300 ms later unless a hide cancels that first.
     */
    @SuppressLint("InlinedApi")
    private void showControls() {
        cardView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        controlsVisible = true;
        handler.removeCallbacks(hideUiRunnable);
        handler.postDelayed(showActionBarRunnable, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_screen);
        controlsVisible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        cardView = findViewById(R.id.card_view);

        // The extra must be present, because every field below is read from feedItem without a
        // null check.
        FeedItem feedItem = (FeedItem) getIntent().getSerializableExtra("feedItem");

        // Binds after setContentView, because ButterKnife looks the views up in the layout
        // inflated there.
        ButterKnife.bind(this,this);

        // An empty imageUrl shows the ivSearch text instead of the image. Otherwise Glide loads
        // the image with a cross-fade.
        if(!TextUtils.isEmpty(feedItem.imageUrl)) {
            ivSearch.setVisibility(View.GONE);
            ivFeedCenter.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(feedItem.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivFeedCenter);
        }else{
            ivSearch.setVisibility(View.VISIBLE);
            ivFeedCenter.setVisibility(View.GONE);
        }

        shareText = feedItem.synopsis + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        btnLike.setImageResource(feedItem.liked ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        // The plural form follows likesCount. For example, 1 selects the "one" string and 3 the
        // "other" string, each with the count formatted in.
        tsLikesCounter.setCurrentText(vImageRoot.getResources().getQuantityString(R.plurals.likes_count, feedItem.likesCount, feedItem.likesCount));

        ivUserProfile.setImageResource(ChannelUtils.getChannelLogo(feedItem.channel));

        ivTitulo.setText(feedItem.title);
        ivTituloYoutube.setText("Sugestão Youtube: " + feedItem.youtubeTitle);
        // Exactly one of the YouTube title and the synopsis is shown: the title when youtubeId is
        // non-empty, the synopsis otherwise.
        ivTituloYoutube.setVisibility(TextUtils.isEmpty(feedItem.youtubeId) ? View.GONE : View.VISIBLE);

        ivSinopse.setText(feedItem.synopsis);
        ivSinopse.setVisibility(TextUtils.isEmpty(feedItem.youtubeId) ? View.VISIBLE : View.GONE);

        ivGenero.setText("Gênero: " + feedItem.genre);
        horario.setText(feedItem.time);
        canal.setText(feedItem.channel);


        // Tapping the card shows or hides the system UI.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleControls();
            }
        });
        controlsView.setVisibility(View.VISIBLE);

        // Shares a screenshot of the card shortly after the button is tapped.
        findViewById(R.id.dummy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 500 ms delay passes before the card is captured, and each tap posts its own
                // capture.
                handler.postDelayed(shareRunnable, 500);
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
