/*
 * Shows channel names as rows with a logo, the name and a follow toggle, and slides and fades rows
 * in as they first appear. The list starts empty and is filled only by reloadChannels from
 * Canal.listDescricoes. Tapping a logo records that channel as selected and calls the hosting
 * CanaisActivity's onBackPressed. Tapping the button flips the follow state stored through Canal
 * and marks followChanged. Callers read the outcome through getSelectedChannel and
 * hasFollowChanged.
 */
package com.landetia.filmesnatv.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.util.ChannelUtils;
import com.landetia.filmesnatv.activities.CanaisActivity;
import com.landetia.filmesnatv.db.Canal;

import java.util.ArrayList;
import java.util.List;

public class CanaisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Highest position animated so far; rows at or below it are not animated again, so scrolling
     * back shows them at once.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set when any row animation ends, or through setAnimationDone, and from then on every item
     * animation is skipped.
     */
    private boolean animationDone = false;
    private boolean staggerEnabled = true;
    private boolean followChanged = false;
    /**
     * Stays empty unless a logo is tapped.
     */
    private String selectedChannel = "";

    private List<String> channels = new ArrayList<>();

    public CanaisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: with staggerEnabled, position 5 starts after 5 * 20 = 100 ms and takes 300 ms to
     * rise 100 px into place while fading in.
     */
    private void animateItem(View view, int position) {

        if (animationDone) {
            return;
        }

        if (position > lastAnimatedPosition) {

            lastAnimatedPosition = position;

            view.setTranslationY(100);
            view.setAlpha(0.f);

            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(staggerEnabled ? (position * 20) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Because this flips as soon as the first animation finishes, rows
                            // bound after that point appear without animation.
                            animationDone = true;
                        }
                    }).start();
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        animateItem(viewHolder.itemView, i);

        CanalViewHolder holder = (CanalViewHolder) viewHolder;

        holder.tvComment.setText(channels.get(i));

        // Both branches set text and background because holders are reused, so a row must never
        // keep a previous row's follow state.
        if(!Canal.isFollowing(channels.get(i))){
            holder.btnFollow.setText("SEGUIR");
            holder.btnFollow.setBackgroundResource(R.drawable.btn_follow);
        }else{
            holder.btnFollow.setText("SEGUINDO");
            holder.btnFollow.setBackgroundResource(R.drawable.btn_following);
        }

        Glide.with(context)
                .load(ChannelUtils.getChannelLogo(channels.get(i)))
                .into(holder.ivUserAvatar);
    }

    public void setAnimationDone(boolean done) {
        animationDone = done;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches the row itself.
        View cellView = inflater.inflate(R.layout.item_canal, viewGroup, false);

        CanalViewHolder holder = new CanalViewHolder(cellView);

        // The context must be a CanaisActivity, since this click casts it to call onBackPressed.
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current position is read at click time rather than captured at
                // creation, since one holder is reused for many rows. It has none between a
                // data change and the next layout, and the tap is then ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                selectedChannel = channels.get(holder.getAdapterPosition());
                ((CanaisActivity) context).onBackPressed();
            }
        });

        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String canal = channels.get(holder.getAdapterPosition());
                // Follow state is read from Canal at click time, and the button is updated
                // directly, so its text, background and stored flag change together without a
                // rebind.
                if(Canal.isFollowing(canal)){
                    ((Button) view).setText("SEGUIR");
                    view.setBackgroundResource(R.drawable.btn_follow);
                    Canal.save(canal, false);
                }else{
                    ((Button) view).setText("SEGUINDO");
                    view.setBackgroundResource(R.drawable.btn_following);
                    Canal.save(canal, true);
                }
                followChanged = true;
            }
        });

        return holder;
    }

    public void reloadChannels(){
        // Canal.isFollowing is called for every known channel name with its result unused; the
        // rows themselves come from Canal.listDescricoes, not from these names.
        String channels[] = ChannelUtils.getChannelNames();
        for(String channel : channels){
            Canal.isFollowing(channel);
        }
        // The same list instance is cleared and refilled, and notifyDataSetChanged then rebinds
        // every row.
        this.channels.clear();
        this.channels.addAll(Canal.listDescricoes());

        notifyDataSetChanged();
    }

    /**
     * True once any follow button has been tapped, even if it was toggled back to its starting
     * state.
     */
    public boolean hasFollowChanged() {
        return followChanged;
    }

    public String getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * Each field is set by ButterKnife.bind in the constructor, so the views exist before
     * onCreateViewHolder attaches listeners.
     */
    public static class CanalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserAvatar)
        ImageView ivUserAvatar;

        @BindView(R.id.tvComment)
        TextView tvComment;

        @BindView(R.id.btnFollow)
        Button btnFollow;

        public CanalViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
