/*
 * RecyclerView adapter for the live-TV list that mixes a header, board and banner ads, sponsored
 * channel rows and broadcast rows. getItemViewType picks a row kind for each position in a fixed
 * order: header, then ads, then sponsored, then broadcast. onCreateViewHolder builds the matching
 * holder, and onBindViewHolder dispatches by the holder's class. Sponsored rows come from
 * SponsoredChannelsController, and getOffset adds their count so broadcast indices skip past them.
 * Clicks are forwarded to OnClickListener, which has to be set before the user taps a row.
 */
package ch.rentevel.livetv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastListWithAdsAdapter;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdViewWrapper;
import ch.rentevel.new_ad.images.list.AdViewHolder;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.sponsored.Channel;

import java.util.ArrayList;
import java.util.List;

class LiveListAdapter extends BroadcastListWithAdsAdapter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Chosen apart from VIEW_TYPE_HEADER, VIEW_TYPE_BANNER_AD, VIEW_TYPE_BOARD_AD and
     * VIEW_TYPE_BROADCAST used in getItemViewType.
     */
    private static final int VIEW_TYPE_SPONSORED_CHANNEL = 101;

    /**
     * When this is null, the adapter shows no sponsored rows.
     */
    private SponsoredChannelsController sponsoredChannelsController;
    private OnClickListener onClickListener;

    /**
     * Fills the superclass fields directly and starts with an empty broadcast list.
     */
    LiveListAdapter(ListsAdController adController, UserContainer userContainer) {
        super.userContainer = userContainer;
        super.adController = adController;

        broadcasts = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when a header view exists; otherwise a board ad can take
        // position 0.
        if (headerView != null && position == 0) {
            // header
            return VIEW_TYPE_HEADER;
        } else if (shouldAdBePresented()) {
            // Ad positions that do not match fall through to the sponsored and broadcast checks.
            if (position == 0) {
                // board ad
                return VIEW_TYPE_BOARD_AD;
            } else if (position == BANNER_AD_POSITION) {
                // banner ad
                return VIEW_TYPE_BANNER_AD;
            }
        }
        if (isSponsoredContentPosition(position)) {
            return VIEW_TYPE_SPONSORED_CHANNEL;
        }
        // regular broadcast item
        return VIEW_TYPE_BROADCAST;
    }

    @Override
    protected int getOffset(int position) {
        int offset = super.getOffset(position);
        if (sponsoredChannelsController != null) {
            offset += sponsoredChannelsController.getAmountOfActiveChannels();
        }
        return offset;
    }

    /**
     * Subtracts only the base offset, not the channel count, so the first row after any header or
     * ads maps to channel index 0.
     */
    private int normalizeSponsoredPosition(int position) {
        return position - super.getOffset(position);
    }

    /**
     * Returns true exactly when no controller is set, and in that case isSponsoredContentPosition
     * answers false.
     */
    private boolean isSponsoredChannelsEnabled() {
        return sponsoredChannelsController == null;
    }

    private boolean isPayingUser() {
        // Plus status is checked only when an identity exists, while comfort status is checked
        // without that guard.
        return (userContainer.hasIdentity() && userContainer.getCurrentUser()
                .isPlusUser()) || userContainer.getCurrentUser()
                .isComfortUser();
    }

    /**
     * Example: with 2 channels and a base offset of 1, positions 1 and 2 normalize to 0 and 1 and
     * are sponsored, while position 3 normalizes to 2 and is not.
     */
    private boolean isSponsoredContentPosition(int position) {
        if (isSponsoredChannelsEnabled()) {
            return false;
        }
        if (isPayingUser()) {
            return false;
        }
        return sponsoredChannelsController.getChannels().size() > normalizeSponsoredPosition(position);
    }

    public void setSponsoredChannelsController(SponsoredChannelsController sponsoredChannelsController) {
        this.sponsoredChannelsController = sponsoredChannelsController;
    }

    public void setItems(List<Broadcast> broadcasts) {
        // On a null or empty list the items are cleared, but addItems returns before
        // notifyDataSetChanged runs.
        this.broadcasts.clear();
        addItems(broadcasts);
    }

    private void addItems(List<Broadcast> broadcasts) {
        if (broadcasts == null || broadcasts.isEmpty()) {
            return;
        }
        this.broadcasts.addAll(broadcasts);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the three listed, including broadcast rows, falls through to the
        // broadcast layout.
        switch (viewType) {
            case VIEW_TYPE_BANNER_AD:
                return adController.getBannerViewHolder(parent);
            case VIEW_TYPE_BOARD_AD:
                return adController.getWideBoardViewHolder(parent);
            case VIEW_TYPE_SPONSORED_CHANNEL:
                View sponsoredChannelView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_tv_sponsored_channel_view_holder, parent, false);

                // Rows get the dark or light rounded background depending on
                // RentevelApplication.isNightModeOn, read when the holder is created.
                setView(sponsoredChannelView, parent);

                return sponsoredChannelsController.createViewHolder(sponsoredChannelView);
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_tv_listview_item, parent, false);

                setView(view, parent);

                return new BroadcastViewHolder(view);
        }
    }

    private void setView(View view, ViewGroup parent) {
        if (RentevelApplication.isNightModeOn) {
            view.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.box_rounded_dark));
        } else {
            view.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.box_rounded));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, so a sponsored holder is matched to its channel by the
        // normalized position.
        if (holder instanceof AdViewHolder) {
            bind((AdViewHolder<AdViewWrapper>) holder);
        } else if (holder instanceof SponsoredChannelViewHolder) {
            Channel channel = sponsoredChannelsController.findByPosition(normalizeSponsoredPosition(
                    position));
            bind((SponsoredChannelViewHolder) holder, channel);
        } else {
            Broadcast broadcast = getItem(position);
            // Rows whose broadcast is null are left unbound.
            bind((BroadcastViewHolder) holder, broadcast);
        }
    }

    private void bind(AdViewHolder<AdViewWrapper> adHolder) {
        adHolder.getAdView().loadAd();
    }

    private void bind(SponsoredChannelViewHolder holder, Channel channel) {
        holder.refreshView(channel);
        // The lambdas capture this row's channel and holder and read onClickListener only at click
        // time.
        holder.setOnClickListener(view -> onClickListener.onSponsoredChannelClick(channel, holder));
        holder.setInfoButtonClickListener(view -> onClickListener.onSponsoredChannelInfoClick(channel, holder));
    }

    private void bind(BroadcastViewHolder holder, Broadcast broadcast) {
        if (broadcast == null) {
            return;
        }
        holder.bindBroadcast(broadcast);
        // Both the info and row clicks pass the bound broadcast and its holder to the listener.
        holder.setInfoButtonClickListener(view -> onClickListener.onInfoButtonClick(broadcast, holder));
        holder.setOnClickListener(view -> onClickListener.onItemClick(broadcast, holder));
    }

    interface OnClickListener {
        void onItemClick(Broadcast broadcast, BroadcastViewHolder holder);

        void onInfoButtonClick(Broadcast broadcast, BroadcastViewHolder holder);

        void onSponsoredChannelClick(Channel channel, SponsoredChannelViewHolder holder);

        void onSponsoredChannelInfoClick(Channel channel, SponsoredChannelViewHolder holder);
    }
}
