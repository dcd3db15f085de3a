/*
 * Pages film listings from the listings server into a RecyclerView and draws each one as a feed
 * row. The fields date, channel, filter, searchTerm, byHour and page together define the current
 * query: each setter changes one of them and reloads from page 0, and buildUrl turns them into the
 * request. A reply goes to onPageLoaded, which turns the JSON into FeedItems, merges in likes
 * stored on the device, and records whether another page may follow. MainActivity's scroll
 * listener asks for the later pages. The row buttons work on the current item: the more button
 * hands its position to the listener, and the like button toggles the like and stores it through
 * Feedback.
 */
package com.landetia.filmesnatv.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.landetia.filmesnatv.FeedItem;
import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.activities.MainActivity;
import com.landetia.filmesnatv.db.Canal;
import com.landetia.filmesnatv.db.Feedback;
import com.landetia.filmesnatv.ui.util.JsonArrayRequest;
import com.landetia.filmesnatv.ui.view.AnimationManager;
import com.landetia.filmesnatv.util.ChannelUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The feed of listings, loaded a page at a time from the listings server for the chosen date,
 * channel ("TODOS" is every followed channel), genre filter ("TODOS" is any) or search term.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {

    /**
     * Each request asks for ten listings, and a reply of exactly ten is read as a sign that more
     * may follow. With twelve listings, page 0 returns 10 (hasMore true) and page 1 returns 2
     * (hasMore false), so the loading stops.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Typed as MainActivity because the adapter calls its resetScrollListener, showAlert and
     * startActivityForResult.
     */
    private final MainActivity context;
    /**
     * The adapter owns its own queue and tags every request with itself, so cancelAll(this)
     * reaches only this feed's requests.
     */
    private final RequestQueue queue;
    /**
     * The loaded listings in server order, minus the ones left out. getItem, the row binding and
     * the like button all index into this list.
     */
    private final List<FeedItem> items = new ArrayList<>();
    private OnMoreClickListener onMoreClickListener;

    /**
     * Sent to the minute as the data parameter. It starts at the moment the adapter is created.
     */
    private Date date = new Date();
    private String channel = "TODOS";
    private String filter = "TODOS";
    /**
     * When not null, this replaces channel and genre in the URL. setChannel and setFilter clear
     * it; setDate and showByHour keep it.
     */
    private String searchTerm;
    /**
     * Only setFilter clears this, so changing the date or the channel keeps the hour order.
     */
    private boolean byHour;
    /**
     * Zero-based index of the last page requested. It is advanced before buildUrl runs, so the URL
     * carries the new value.
     */
    private int page;
    /**
     * False until a reply arrives and after any reply shorter than a page.
     */
    private boolean hasMore;

    public FeedAdapter(MainActivity context) {
        this.context = context;
        this.queue = Volley.newRequestQueue(context);
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view, int position);
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Keeps the channel, filter, search and order, and reloads from page 0 for the new day.
     */
    public void setDate(Date date) {
        this.date = date;
        loadFeed(true, false);
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Clears the search so that the canal parameter is used again. The genre filter and hour order
     * stay.
     */
    public void setChannel(String channel) {
        this.channel = channel;
        this.searchTerm = null;
        loadFeed(true, false);
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Unlike the other setters, this also drops the hour order, so a new genre always comes in the
     * server's default order.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        this.searchTerm = null;
        this.byHour = false;
        loadFeed(true, false);
    }

    /** The term goes into the request as given; MainActivity encodes its spaces. */
    public void search(String term) {
        // The channel and filter are kept but not sent while the term is set. Changing either one
        // clears the term.
        this.searchTerm = term;
        loadFeed(true, false);
    }

    public void showByHour() {
        this.byHour = true;
        loadFeed(true, false);
    }

    /**
     * MainActivity's scroll listener can read this before asking loadFeed for the next page.
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Loads the first page, replacing the list, or the page after the last one loaded. A new
     * list cancels the requests still pending for the old one.
     */
    public void loadFeed(boolean showProgress, final boolean nextPage) {
        // A next page moves the counter on by one. Anything else starts again at page 0.
        page = nextPage ? page + 1 : 0;
        if (!nextPage) {
            // Only a fresh list cancels. Without this, a late reply to the old query could clear
            // or refill the list after the new one. Requests for later pages of the same query are
            // left to finish.
            queue.cancelAll(this);
        }
        if (showProgress) {
            Toast.makeText(context, "Carregando filmes...", Toast.LENGTH_SHORT).show();
        }
        // The listener keeps the nextPage flag of this call, so each reply knows whether to
        // replace the list or append to it.
        JsonArrayRequest request = new JsonArrayRequest(buildUrl(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                onPageLoaded(response, nextPage);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path leaves items untouched, so the previous rows stay on screen.
                Toast.makeText(context, "Não foi possível carregar os filmes.", Toast.LENGTH_LONG).show();
            }
        });
        // The tag is what cancelAll(this) matches when a later fresh load starts.
        request.setTag(this);
        queue.add(request);
    }

    private String buildUrl() {
        // The date is formatted in the device's time zone. Example: page 1, every channel, genre
        // "Terror", no search gives a URL ending "&pagina=1&tamanho=10&genero=Terror".
        StringBuilder url = new StringBuilder(context.getString(R.string.listings_url))
                .append("?data=").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(date))
                .append("&pagina=").append(page)
                .append("&tamanho=").append(PAGE_SIZE);
        // A search ignores the channel and the genre entirely.
        if (searchTerm != null) {
            url.append("&busca=").append(searchTerm);
        } else {
            if (!"TODOS".equals(channel)) {
                // Uri.encode turns "A&E" into "A%26E", so the ampersand cannot split the query
                // string.
                url.append("&canal=").append(Uri.encode(channel));
            }
            if (!"TODOS".equals(filter)) {
                url.append("&genero=").append(Uri.encode(filter));
            }
        }
        // The hour order is sent in search mode as well.
        if (byHour) {
            url.append("&ordem=hora");
        }
        return url.toString();
    }

    /** With every channel chosen, listings of channels no longer followed are left out. */
    private void onPageLoaded(JSONArray response, boolean nextPage) {
        // A fresh list is cleared only when its reply arrives, so the old rows stay visible until
        // then. The scroll listener is reset for the new list.
        if (!nextPage) {
            items.clear();
            context.resetScrollListener();
        }
        // Lets the method see whether this page added any rows after filtering.
        int before = items.size();
        for (int i = 0; i < response.length(); i++) {
            JSONObject o = response.optJSONObject(i);
            // With a single channel chosen, that channel's listings are shown even if it is not
            // followed.
            if ("TODOS".equals(channel) && !Canal.isFollowing(o.optString("channel"))) {
                continue;
            }
            FeedItem item = new FeedItem();
            // optString gives an empty string for a missing key, so absent fields become empty
            // strings, not null. optInt gives 0.
            item.videoId = o.optString("videoId");
            item.startTime = o.optString("startTime");
            item.time = o.optString("time");
            item.channel = o.optString("channel");
            item.title = o.optString("title");
            item.genre = o.optString("genre");
            item.synopsis = o.optString("synopsis");
            item.imageUrl = o.optString("imageUrl");
            item.youtubeId = o.optString("youtubeId");
            item.youtubeTitle = o.optString("youtubeTitle");
            item.searchTerm = o.optString("searchTerm");
            item.likesCount = o.optInt("likesCount");
            // A like stored on the device adds one to the server's count. A film the server counts
            // at 90 shows 91 once it is liked here.
            Feedback feedback = Feedback.getByVideoId(item.videoId);
            item.liked = feedback != null && feedback.liked;
            if (item.liked) {
                item.likesCount++;
            }
            items.add(item);
        }
        // Judged on the raw reply before filtering, so a full page of ten whose rows were all
        // dropped still counts as full.
        hasMore = response.length() == PAGE_SIZE;
        notifyDataSetChanged();
        // The chain stops at the first follow-up page that adds a row or comes back short. A first
        // page left empty is not chained.
        if (nextPage && hasMore && items.size() == before) {
            // The scroll listener waits for the list to grow: a page left empty asks for the next.
            loadFeed(false, true);
        }
        // Only a fresh search that finds nothing shows the alert. replace turns
        // "filme%20que%20não%20passa" back into "filme que não passa" for display.
        if (!nextPage && searchTerm != null && items.isEmpty()) {
            context.showAlert("Nenhum filme encontrado",
                    "Nenhuma exibição de " + searchTerm.replace("%20", " ") + " foi encontrada.");
        }
    }

    /**
     * Positions come from the RecyclerView. An out-of-range position throws, as ArrayList.get
     * does.
     */
    public FeedItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes the row from this list only; nothing is stored here, so a reload of the same query
     * brings it back.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Drops every loaded row whose channel equals the name exactly, case included, then redraws
     * the whole list.
     */
    public void removeChannel(String canal) {
        for (Iterator<FeedItem> it = items.iterator(); it.hasNext(); ) {
            if (it.next().channel.equals(canal)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    /** A scrolled feed closes the context menu opened over one of its rows. */
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Layout passes report dy 0, so only a real vertical scroll closes the menu.
        if (dy != 0) {
            AnimationManager.getInstance().hide();
        }
    }

    /** Searches YouTube for the film's title and the given words; the web when no app can. */
    public void openVideo(int position, String words) {
        // The title "Alien" with the words "filme completo" gives the query "Alien filme
        // completo".
        String query = getItem(position).title + " " + words;
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        // Tying the intent to the YouTube app makes startActivityForResult throw
        // ActivityNotFoundException when that app is missing, which sends control to the web
        // search.
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("query", query);
        try {
            // Both paths use request code 1001, so MainActivity handles the return the same way
            // either way.
            context.startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            // The query is encoded here, unlike the listings URL's search term.
            context.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(query))), 1001);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder and read getAdapterPosition at tap time, so
        // recycled rows and shifted positions still reach the current item. Taps during a pending
        // layout (NO_POSITION) are ignored.
        final FeedViewHolder holder = new FeedViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false));
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMoreClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onMoreClickListener.onMoreClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The toggle moves the count by one in either direction, so a stored like and the
                // shown count stay in step.
                FeedItem item = items.get(holder.getAdapterPosition());
                item.liked = !item.liked;
                item.likesCount += item.liked ? 1 : -1;
                // The stored wrongTrailer flag is carried over, so saving a like does not reset
                // it.
                Feedback stored = Feedback.getByVideoId(item.videoId);
                Feedback.save(item.videoId, item.liked, stored != null && stored.wrongTrailer);
                ChannelUtils.animateFavoriteToggle(holder.btnLike, item.liked);
                // setText lets the TextSwitcher animate the new count, while binding uses
                // setCurrentText, which shows it without animation.
                holder.tsLikesCounter.setText(likesText(item));
            }
        });
        return holder;
    }

    private String likesText(FeedItem item) {
        // The count both picks the plural form and fills it, so 91 gives "91 curtidas".
        return context.getResources().getQuantityString(R.plurals.likes_count, item.likesCount, item.likesCount);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        FeedItem item = items.get(position);
        // A row with no image URL shows the ivSearch text in place of the picture.
        boolean hasImage = !TextUtils.isEmpty(item.imageUrl);
        holder.ivSearch.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        holder.ivFeedCenter.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            Glide.with(context).load(item.imageUrl).into(holder.ivFeedCenter);
        }
        holder.btnLike.setImageResource(item.liked ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        holder.tsLikesCounter.setCurrentText(likesText(item));
        holder.ivUserProfile.setImageResource(ChannelUtils.getChannelLogo(item.channel));
        holder.ivTitulo.setText(item.title);
        // The YouTube title and the synopsis exclude each other: a row with a youtubeId shows the
        // title line, and a row without one shows the synopsis.
        holder.ivTituloYoutube.setText("Sugestão Youtube: " + item.youtubeTitle);
        holder.ivTituloYoutube.setVisibility(TextUtils.isEmpty(item.youtubeId) ? View.GONE : View.VISIBLE);
        holder.ivSinopse.setText(item.synopsis);
        holder.ivSinopse.setVisibility(TextUtils.isEmpty(item.youtubeId) ? View.VISIBLE : View.GONE);
        holder.ivGenero.setText("Gênero: " + item.genre);
        // The day label comes from startTime and the clock from time, for example "HOJE 23:59".
        holder.horario.setText(ChannelUtils.formatDayLabel(item.startTime) + " " + item.time);
        holder.canal.setText(item.channel);
    }

    /**
     * The row's views are looked up once when the row is inflated and reused on every bind.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivFeedCenter;
        final TextView ivSearch;
        final ImageButton btnLike;
        final ImageButton btnMore;
        final TextSwitcher tsLikesCounter;
        final ImageView ivUserProfile;
        final TextView ivTitulo;
        final TextView ivTituloYoutube;
        final TextView ivSinopse;
        final TextView ivGenero;
        final TextView horario;
        final TextView canal;

        FeedViewHolder(View itemView) {
            super(itemView);
            ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
            ivSearch = itemView.findViewById(R.id.ivSearch);
            btnLike = itemView.findViewById(R.id.btnLike);
            btnMore = itemView.findViewById(R.id.btnMore);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            ivTitulo = itemView.findViewById(R.id.ivTitulo);
            ivTituloYoutube = itemView.findViewById(R.id.ivTituloYoutube);
            ivSinopse = itemView.findViewById(R.id.ivSinopse);
            ivGenero = itemView.findViewById(R.id.ivGenero);
            horario = itemView.findViewById(R.id.horario);
            canal = itemView.findViewById(R.id.canal);
        }
    }
}
