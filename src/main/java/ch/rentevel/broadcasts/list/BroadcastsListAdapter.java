/*
 * Maps a list of broadcasts to RecyclerView rows through a parallel list of Row descriptors. Every
 * change to the data, the header, the grouping or the ad setup calls rebuild(). rebuild()
 * regenerates the rows from scratch and notifies the whole data set. getItemViewType, getItemCount
 * and onBindViewHolder only read the rows, and each broadcast row keeps the index into broadcasts
 * it was built from. Buttons, the station-icon flag and the revealed set affect only binding, so
 * changing them just triggers a notify.
 */
package ch.rentevel.broadcasts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdViewWrapper;
import ch.rentevel.new_ad.images.list.AdViewHolder;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a BroadcastsListFragment, rebuilt as one flat list whenever the data or the layout
 * options change: an optional header view, a board ad, section headers (when a grouping is set),
 * the broadcasts, and a banner ad at row 14. Ads are shown only to users who do not pay.
 */
class BroadcastsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types double as Row.type values. TYPE_BROADCAST is also the default branch in
     * onCreateViewHolder and onBindViewHolder, so any type not listed is handled as a broadcast.
     */
    private static final int TYPE_HEADER_VIEW = 1;
    private static final int TYPE_BANNER_AD = 2;
    private static final int TYPE_BOARD_AD = 3;
    private static final int TYPE_SECTION = 4;
    private static final int TYPE_BROADCAST = 999;
    private static final int BANNER_AD_POSITION = 14;

    /**
     * broadcasts is the data set and rows is derived from it. Because Row.index points into
     * broadcasts, rows must be rebuilt after every change to broadcasts.
     */
    private final List<Broadcast> broadcasts = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    /**
     * These buttons are handed to each broadcast holder's renderButtons on bind; the adapter reads
     * them nowhere else.
     */
    private final List<Button> foregroundButtons = new ArrayList<>();
    private final List<Button> backgroundButtons = new ArrayList<>();
    /**
     * Ids of broadcasts whose row was swiped to show its back buttons.
     */
    private final Set<Long> revealed = new HashSet<>();

    private View headerView;
    private GroupingByDate grouping;
    private ListsAdController adController;
    private UserContainer userContainer;
    private boolean forceShowStationIcon;
    private BroadcastsListFragment.OnItemClickListener onItemClickListener;
    private BroadcastsListViewHolder.OnActionPerformedListener onActionPerformedListener;

    void setOnItemClickListener(BroadcastsListFragment.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    void setOnActionPerformedListener(BroadcastsListViewHolder.OnActionPerformedListener listener) {
        this.onActionPerformedListener = listener;
    }

    void addForegroundButton(Button button) {
        foregroundButtons.add(button);
        // Only notifies, because a button does not change the rows; rows that are already bound
        // are redrawn with it.
        notifyDataSetChanged();
    }

    void addBackgroundButton(Button button) {
        backgroundButtons.add(button);
        notifyDataSetChanged();
    }

    void setHeaderView(View headerView) {
        this.headerView = headerView;
        rebuild();
    }

    void setGrouping(GroupingByDate grouping) {
        this.grouping = grouping;
        rebuild();
    }

    void setAdController(ListsAdController adController, UserContainer userContainer) {
        this.adController = adController;
        this.userContainer = userContainer;
        rebuild();
    }

    void forceShowStationIcon() {
        this.forceShowStationIcon = true;
        notifyDataSetChanged();
    }

    void replace(List<Broadcast> newBroadcasts) {
        broadcasts.clear();
        // A new data set forgets which rows were revealed, whereas append keeps that state.
        revealed.clear();
        if (newBroadcasts != null) {
            broadcasts.addAll(newBroadcasts);
        }
        rebuild();
    }

    void append(List<Broadcast> moreBroadcasts) {
        if (moreBroadcasts != null) {
            broadcasts.addAll(moreBroadcasts);
        }
        rebuild();
    }

    /**
     * Removes every broadcast with the same id.
     */
    void remove(Broadcast broadcast) {
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            // Walks backwards so that removing an element does not shift the indices still to be
            // visited.
            if (broadcasts.get(i).getId() == broadcast.getId()) {
                broadcasts.remove(i);
            }
        }
        // Forgets the revealed state, so a broadcast with this id that is added later starts
        // closed.
        revealed.remove(broadcast.getId());
        rebuild();
    }

    /**
     * Puts the broadcast in place of every broadcast with the same id.
     */
    void replaceItem(Broadcast broadcast) {
        for (int i = 0; i < broadcasts.size(); i++) {
            if (broadcasts.get(i).getId() == broadcast.getId()) {
                broadcasts.set(i, broadcast);
            }
        }
        // Rebuilds instead of notifying single rows, because section headers depend on
        // neighbouring broadcasts and can change with the replacement.
        rebuild();
    }

    int getBroadcastsCount() {
        return broadcasts.size();
    }

    /**
     * Adapter position of the broadcast with this index in the data set; -1 when there is none.
     */
    int getPositionOfBroadcast(int index) {
        // Linear scan of the rows. With the board ad at row 0, no grouping and the banner at row
        // 14, index 13 maps to position 15.
        for (int position = 0; position < rows.size(); position++) {
            if (rows.get(position).type == TYPE_BROADCAST && rows.get(position).index == index) {
                return position;
            }
        }
        return -1;
    }

    boolean isBroadcastRow(int position) {
        return position >= 0 && position < rows.size() && rows.get(position).type == TYPE_BROADCAST;
    }

    /**
     * Flips the row at this position between its front and its back buttons.
     */
    void toggleRevealed(int position) {
        if (!isBroadcastRow(position)) {
            return;
        }
        // Keyed by broadcast id rather than position, so the revealed state follows the broadcast
        // when rows shift after an append or a rebuild.
        long id = broadcasts.get(rows.get(position).index).getId();
        // Set.remove returns false when the id was absent, and the id is then added, so a single
        // call toggles it.
        if (!revealed.remove(id)) {
            revealed.add(id);
        }
        notifyItemChanged(position);
    }

    private boolean shouldAdBePresented() {
        return adController != null && userContainer != null && !userContainer.getCurrentUser().isPayingUser();
    }

    private void rebuild() {
        rows.clear();
        if (headerView != null) {
            // The header view and the board ad share row 0: when a header view is set, no board ad
            // row is added.
            rows.add(new Row(TYPE_HEADER_VIEW, -1, null));
        } else if (shouldAdBePresented()) {
            rows.add(new Row(TYPE_BOARD_AD, -1, null));
        }
        Broadcast previous = null;
        for (int i = 0; i < broadcasts.size(); i++) {
            Broadcast current = broadcasts.get(i);
            // startsNewSection receives null as the previous broadcast for the first one, so the
            // grouping decides whether the list opens with a section header.
            if (grouping != null && grouping.startsNewSection(previous, current)) {
                addRow(new Row(TYPE_SECTION, -1, grouping.getSectionTitle(current)));
            }
            addRow(new Row(TYPE_BROADCAST, i, null));
            previous = current;
        }
        notifyDataSetChanged();
    }

    /**
     * The banner ad takes row 14 as soon as the list reaches it.
     */
    private void addRow(Row row) {
        // Checked before every row, section headers included, so the banner lands exactly at row
        // 14, ahead of the row that would have taken that slot. With the board ad at row 0, rows 1
        // to 13 fill first; the next row added triggers the banner at 14 and itself goes to 15. A
        // list of 14 rows or fewer gets no banner.
        if (rows.size() == BANNER_AD_POSITION && shouldAdBePresented()) {
            rows.add(new Row(TYPE_BANNER_AD, -1, null));
        }
        rows.add(row);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_HEADER_VIEW:
                // The header view is hosted in its own frame, so it can move between frames when
                // the holder is recreated.
                FrameLayout frame = new FrameLayout(context);
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderViewHolder(frame);
            case TYPE_BANNER_AD:
                // adController is set here, because ad rows are only added while
                // shouldAdBePresented returns true.
                return adController.getBannerViewHolder(parent);
            case TYPE_BOARD_AD:
                return adController.getWideBoardViewHolder(parent);
            case TYPE_SECTION:
                return new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.broadcasts_list_section_header, parent, false));
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.broadcasts_list_item, parent, false);
                return new BroadcastsListViewHolder(view, context);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        switch (row.type) {
            case TYPE_HEADER_VIEW:
                FrameLayout frame = (FrameLayout) holder.itemView;
                // A view can have only one parent, so the header is detached from any earlier
                // frame before it is added here. If it already sits in this frame, nothing
                // changes.
                if (headerView.getParent() != frame) {
                    if (headerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    frame.removeAllViews();
                    frame.addView(headerView);
                }
                break;
            case TYPE_BANNER_AD:
            case TYPE_BOARD_AD:
                ((AdViewHolder<AdViewWrapper>) holder).getAdView().loadAd();
                break;
            case TYPE_SECTION:
                ((SectionViewHolder) holder).title.setText(row.title);
                break;
            default:
                bindBroadcast((BroadcastsListViewHolder) holder, broadcasts.get(row.index));
                break;
        }
    }

    private void bindBroadcast(BroadcastsListViewHolder holder, Broadcast broadcast) {
        holder.unbind();
        // Wrapped so that the listener field is read when the action happens, which lets a later
        // setOnActionPerformedListener reach rows that are already bound.
        holder.setOnActionPerformedListener((b, presenter, button, loadingButton) -> {
            if (onActionPerformedListener != null) {
                onActionPerformedListener.onActionPerformed(b, presenter, button, loadingButton);
            }
        });
        holder.setBroadcastList(broadcasts);
        holder.forceShowStationIcon(forceShowStationIcon);
        holder.setBroadcast(broadcast);
        holder.renderButtons(broadcast, foregroundButtons, backgroundButtons);

        boolean isRevealed = revealed.contains(broadcast.getId());
        // A revealed row hides its front with INVISIBLE, which keeps its layout space, while a
        // hidden back uses GONE.
        holder.itemView.findViewById(R.id.broadcasts_list_item_front).setVisibility(isRevealed ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.findViewById(R.id.broadcasts_list_item_back).setVisibility(isRevealed ? View.VISIBLE : View.GONE);

        // The click handlers capture this broadcast and read onItemClickListener at click time.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(broadcast);
            }
        });
        View stationLogo = holder.getStationLogo();
        if (stationLogo != null) {
            stationLogo.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onIconClick(broadcast);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Calls unbind on broadcast holders as they are recycled, the same call bindBroadcast
        // makes before rebinding a holder.
        if (holder instanceof BroadcastsListViewHolder) {
            ((BroadcastsListViewHolder) holder).unbind();
        }
    }

    /**
     * One entry per adapter row: its view type, the broadcast index (-1 for rows that are not
     * broadcasts) and the section title (null except on section rows).
     */
    private static class Row {
        final int type;
        final int index;
        final String title;

        Row(int type, int index, String title) {
            this.type = type;
            this.index = index;
            this.title = title;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View itemView) {
            super(itemView);
            // The root of the section layout must itself be a TextView, or this cast fails.
            title = (TextView) itemView;
        }
    }
}
