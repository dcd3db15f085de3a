package com.landetia.filmesnatv.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.adapters.FeedAdapter;
import com.landetia.filmesnatv.db.AppDatabase;
import com.landetia.filmesnatv.db.Canal;
import com.landetia.filmesnatv.ui.util.EndlessRecyclerViewScrollListener;
import com.landetia.filmesnatv.ui.view.AnimationManager;
import com.landetia.filmesnatv.ui.view.FeedContextMenu;
import com.landetia.filmesnatv.util.ChannelUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both listener interfaces so that FeedAdapter's "more" button and the feed context
 * menu call straight back into this activity.
 */
public class MainActivity extends BaseDrawerActivity implements FeedAdapter.OnMoreClickListener, FeedContextMenu.ContextMenuListener {

    @BindView(R.id.rvFeed)
    RecyclerView rvFeed;

    @BindView(R.id.content)
    CoordinatorLayout clContent;

    @BindView(R.id.vNavigation)
    NavigationView navigationView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.vAds)
    AdView vAds;

    /**
     * Holds all feed state (filter, channel, date, search, items). It is created in setupFeed, so
     * setupFeed must run before any other code touches it.
     */
    private FeedAdapter feedAdapter;
    /**
     * True only on a first launch without a startMovie extra. It is consumed once by
     * onCreateOptionsMenu.
     */
    private boolean pendingIntro;
    /**
     * Kept as a field so resetScrollListener can clear its paging state later.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Set by onShareMovie and onOpenOtherViews before they hand off their intent, and read
     * afterwards by ContextMenuReceiver to find the item.
     */
    private int selectedPosition;
    private ContextMenuReceiver contextMenuReceiver;
    /**
     * Stays null until the runnable posted by loadAds runs, which is why showInterstitialIfReady
     * checks for null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Posts the work to a Handler made on the UI thread, so ad setup runs after the current
     * callback (onCreate) returns. The only caller passes vAds, so adView and vAds are the same
     * view.
     */
    private void loadAds(final AdView adView){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The banner stays GONE until its listener's onAdLoaded callback makes it visible.
                vAds.setVisibility(View.GONE);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.intersticial_ad_unit_id));

                // Each time this listener's onAdClosed fires, a new interstitial is requested, so one
                // is usually loaded for showInterstitialIfReady.
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        loadInterstitialAd();
                    }
                });
                loadInterstitialAd();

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

    /**
     * Requires interstitialAd to exist. It is called only after the posted runnable has created
     * it.
     */
    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Asks the YouTube API service for its state. A user-recoverable error opens its error dialog
     * with request code 1, any other non-success result shows a toast with the result's name
     * formatted into error_player, and SUCCESS does nothing.
     */
    private void checkPlayServices(){
        YouTubeInitializationResult availability = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
        if(availability.isUserRecoverableError()){
            availability.getErrorDialog(this, 1).show();
        }else if(availability != YouTubeInitializationResult.SUCCESS){
            Toast.makeText(this,String.format(getString(R.string.error_player),availability.toString()),Toast.LENGTH_LONG).show();
        }
    }

    private void setupFeed() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off-screen are
                // bound before they scroll in.
                return 300;
            }
        };

        rvFeed.setLayoutManager(linearLayoutManager);
        feedAdapter = new FeedAdapter(this);
        feedAdapter.setOnMoreClickListener(this);
        rvFeed.setAdapter(feedAdapter);

        // onLoadMore feeds paging into loadNextPage, and every scroll is also forwarded to the
        // adapter through onFeedScrolled.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                MainActivity.this.loadNextPage(page);
            }

            @Override
            public void onScrollChanged(RecyclerView view, int dx, int dy) {
                MainActivity.this.onFeedScrolled(view, dx, dy);
            }
        };

        rvFeed.addOnScrollListener(scrollListener);
    }

    /**
     * Must run after the options menu exists, because it uses the date item's action view.
     * Toolbar, logo and date view start 56dp above their place and slide back in 300 ms with start
     * delays of 300, 400 and 500 ms. The last one ends at 800 ms.
     */
    private void animateEntrance(){
        int actionbarSize = ChannelUtils.dpToPx(56);
        getToolbar().setTranslationY(-actionbarSize);
        getIvLogo().setTranslationY(-actionbarSize);
        getDateMenuItem().getActionView().setTranslationY(-actionbarSize);

        getToolbar().animate().translationY(0).setDuration(300).setStartDelay(300);
        getIvLogo().animate().translationY(0).setDuration(300).setStartDelay(400);
        // The listener sits on the animation with the longest delay, so showAllChannels, the first
        // feed load of a fresh launch, runs only after all three views have settled.
        getDateMenuItem().getActionView().animate().translationY(0).setDuration(300).setStartDelay(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showAllChannels();
            }
        }).start();
    }
    
    private void showAllChannels(){
        feedAdapter.setFilter("TODOS");
    }

    /**
     * The "canais" item opens CanaisActivity, menu_todos clears the filter, and any other item
     * uses its visible title as the filter value, so drawer titles must match what the adapter
     * filters on. The drawer closes and the item is marked as handled in every case.
     */
    private void setupNavigation(){
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()){
                    case R.id.canais:
                        CanaisClick(menuItem.getActionView());
                        break;
                    case R.id.menu_todos:
                        feedAdapter.setFilter("TODOS");
                        break;
                    default:
                        String canal = menuItem.getTitle().toString();
                        feedAdapter.setFilter(canal);
                        break;
                }
                drawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * Sends only the view's on-screen y coordinate as "arg_drawing_start_location", or 0 when the
     * view is null (a menu item without an action view). overridePendingTransition(0, 0) turns off
     * the default window animation for this launch.
     */
    public void CanaisClick(View v) {
        final Intent intent = new Intent(this, CanaisActivity.class);
        int[] startingLocation = new int[]{0, 0};
        if (v != null) {
            v.getLocationOnScreen(startingLocation);
        }
        intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void onFeedScrolled(RecyclerView v, int dx, int dy) {
        feedAdapter.onScrolled(v,dx,dy);
    }


    @Override
    public void onMoreClick(View view, int position) {
        // AnimationManager shows the feed context menu for this row, anchored at the tapped view.
        AnimationManager.getInstance().show(view,position,this);
    }

    public void showAlert(String title,String message){
        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    /**
     * Asks for more items only while the adapter reports hasMore, so scrolling past the last page
     * does nothing.
     */
    public void loadNextPage(int page) {
        if(feedAdapter.hasMore())
            feedAdapter.loadFeed(true,true);
    }

    @Override
    public void onRemoveFromFeed(int position) {
        feedAdapter.removeItem(position);
        AnimationManager.getInstance().hide();
    }

    @Override
    public void onOpenFullMovie(int position) {
        feedAdapter.openVideo(position,"filme completo");
        AnimationManager.getInstance().hide();
    }

    /**
     * Persists the hidden state through Canal.save first, then hands a hide_channel intent
     * to AnimationManager.dismiss. The receiver removes that channel from the list.
     */
    @Override
    public void onHideChannel(int position) {

        String canal = feedAdapter.getItem(position).channel;
        Canal.save(canal,false);

        Intent intent = new Intent("contextMenuReceiver");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action",R.id.hide_channel);
        // The action id picks the branch in ContextMenuReceiver, and "canal" names the channel to
        // drop from the list.
        intent.putExtra("canal",canal);

        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Canal oculto!")
                .setContentText("Para listar novamente o canal " + canal + ", acesse a opção Selecionar canais do menu lateral.")
                .show();

        AnimationManager.getInstance().dismiss(intent);
    }

    @Override
    public void onScheduleNotification(int position) {
        // Schedules through ChannelUtils using the item's start time, title, channel and search
        // term, all read from the same position.
        ChannelUtils.scheduleNotification(this,feedAdapter.getItem(position).startTime,feedAdapter.getItem(position).title,feedAdapter.getItem(position).channel,feedAdapter.getItem(position).searchTerm);

        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Notificação agendada!")
                .setContentText("Um alerta será exibido 5 minutos antes do filme começar.")
                .show();
        AnimationManager.getInstance().hide();
    }

    /**
     * Only stores the position. The receiver's share_movie branch opens ShareScreenActivity with
     * that item, and the empty "canal" extra is not read there.
     */
    @Override
    public void onShareMovie(int position) {
        selectedPosition = position;

        Intent intent = new Intent("contextMenuReceiver");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action",R.id.share_movie);
        intent.putExtra("canal","");
        AnimationManager.getInstance().dismiss(intent);
    }

    /**
     * The intent has no "canal" extra, so the receiver gets null for it, which the other_views
     * branch does not read. That branch runs a search with the stored item's searchTerm.
     */
    @Override
    public void onOpenOtherViews(int position) {
        selectedPosition = position;
        Intent intent = new Intent("contextMenuReceiver");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action",R.id.other_views);
        AnimationManager.getInstance().dismiss(intent);
    }

    @Override
    public void onContextMenuDismissed(int position) {
        AnimationManager.getInstance().hide();
    }

    /**
     * Only request code 1001 is handled, whatever the result code. It locks the screen back to
     * portrait and shows an interstitial if one is loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 1001){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showInterstitialIfReady();
        }
    }

    @Override
    public void onBackPressed() {
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }else {
            if(!feedAdapter.getFilter().equals("TODOS"))
                feedAdapter.setFilter("TODOS");
            else if(!feedAdapter.getChannel().equals("TODOS"))
                feedAdapter.setChannel("TODOS");
            else finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupFeed();
        setupNavigation();
        // Three start paths. A startMovie extra runs a search right away. A fresh launch waits for
        // the intro animation to load the feed. A recreated activity (savedInstanceState present)
        // reloads the feed directly.
        String startMovie = getIntent().getStringExtra("startMovie");
        if(!TextUtils.isEmpty(startMovie)){
            feedAdapter.search(startMovie);
        }else if(savedInstanceState == null){
            pendingIntro = true;
        }else{
            feedAdapter.loadFeed(false,false);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        checkPlayServices();
        loadAds(vAds);

        // Registered here and unregistered in onDestroy, so context-menu intents are handled only
        // while this activity exists.
        contextMenuReceiver = new ContextMenuReceiver();
        registerReceiver(contextMenuReceiver,new IntentFilter("contextMenuReceiver"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuItem actionItem = getDateMenuItem();
        // A menu item with a custom action view does not send its own selection event, so clicks
        // on the view are routed to onOptionsItemSelected by hand.
        actionItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(actionItem);
            }
        });

        SearchView search = (SearchView) getSearchMenuItem().getActionView();
        search.setQueryHint("Pesquisar filme");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only spaces are encoded. For example, "o poderoso chefao" becomes
                // "o%20poderoso%20chefao", and other characters pass through unchanged.
                // invalidateOptionsMenu then rebuilds the menu, which resets the search view.
                feedAdapter.search(query.replace(" ","%20"));
                invalidateOptionsMenu();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling. Searches run
                // only on submit.
                return false;
            }
        });


        if (pendingIntro) {
            // Cleared before animating, so later menu rebuilds, such as the one after each search,
            // do not replay the intro.
            pendingIntro = false;
            animateEntrance();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(contextMenuReceiver);
        AppDatabase.clearInstance();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is consumed without action, so it never reaches the superclass handler here.
            case android.R.id.home:
                break;

            case R.id.action_hour:
                feedAdapter.showByHour();
                break;
            case R.id.action_list:
                feedAdapter.setFilter("TODOS");
                break;
            case R.id.action_date:
                Calendar mCurrentDate = Calendar.getInstance();
                mCurrentDate.setTime(new Date());

                DatePickerDialog mDatePicker = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        Calendar mCurrentDate = Calendar.getInstance();
                        mCurrentDate.setTime(new Date());

                        final Calendar myCalendar = Calendar.getInstance();
                        // Hour and minute become 0, but seconds and milliseconds keep the values
                        // from Calendar.getInstance.
                        myCalendar.set(selectedyear,selectedmonth,selectedday,0,0);

                        // Today keeps the current time; any other day starts at midnight.
                        if(myCalendar.get(Calendar.YEAR) == mCurrentDate.get(Calendar.YEAR) && myCalendar.get(Calendar.MONTH) == mCurrentDate.get(Calendar.MONTH) && myCalendar.get(Calendar.DAY_OF_YEAR) == mCurrentDate.get(Calendar.DAY_OF_YEAR)){
                            feedAdapter.setDate(mCurrentDate.getTime());
                        }else {
                            feedAdapter.setDate(myCalendar.getTime());
                        }
                    }
                }, mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.DAY_OF_MONTH));
                // The picker allows today up to seven days ahead. Opened on the 10th, it allows
                // the 10th through the 17th. mCurrentDate is moved forward only after the minimum
                // has been set from it.
                mDatePicker.getDatePicker().setMinDate(mCurrentDate.getTime().getTime());
                mCurrentDate.add(Calendar.DAY_OF_YEAR,7);
                mDatePicker.getDatePicker().setMaxDate(mCurrentDate.getTime().getTime());
                mDatePicker.setTitle("Escolha a data:");
                mDatePicker.show();
                break;
            case R.id.action_share:

                // Shares the app logo, saved through ChannelUtils.saveImage, with a store link.
                // The receiving app gets read access to the URI. On IOException the error is
                // logged and shown, and no chooser opens.
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_green);
                Uri bmpUri;
                try {
                    bmpUri = ChannelUtils.saveImage(imageBitmap,this);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    String shareText = "Sabe um filme bom pra assistir hoje? não sabe? descubra no aplicativo Filmes na TV!\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(intent, "Compartilhar usando:"));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Não foi possível salvar a imagem.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_rate:
                final Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Tries the store app's market URI first. If no activity can handle it, the same
                // page opens as a web URL.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void onProfileClick(View v) {

    }

    /**
     * Does nothing before loadAds' runnable has run or while no ad is loaded. After a show it
     * requests the next ad at once.
     */
    public void showInterstitialIfReady() {

        if(interstitialAd == null)
            return;

        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            loadInterstitialAd();
        }
    }

    public void resetScrollListener() {
        // Requires setupFeed to have run, since scrollListener is created there.
        scrollListener.resetState();
    }

    /**
     * An inner class, so it reaches feedAdapter and selectedPosition directly. A missing "action"
     * extra reads as 0, which matches no case and is ignored.
     */
    public class ContextMenuReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            int action = intent.getIntExtra("action",0);
            String canal = intent.getStringExtra("canal");

            switch (action){
                case R.id.hide_channel:
                    feedAdapter.removeChannel(canal);
                    break;
                // A non-empty channel name switches the adapter to that channel, and an empty or
                // null one reloads the feed instead.
                case R.id.show_channel:
                    if(!TextUtils.isEmpty(canal))
                        feedAdapter.setChannel(canal);
                    else
                        feedAdapter.loadFeed(true,false);
                    break;
                case R.id.share_movie:

                    Intent shareIntent = new Intent(MainActivity.this,ShareScreenActivity.class);
                    // Passes the FeedItem itself as an extra. ShareScreenActivity reads it back
                    // with getSerializableExtra.
                    shareIntent.putExtra("feedItem", feedAdapter.getItem(selectedPosition));
                    startActivity(shareIntent);
                    break;
                case R.id.other_views:
                    feedAdapter.search(feedAdapter.getItem(selectedPosition).searchTerm);
                    break;
            }
        }
    }
}
