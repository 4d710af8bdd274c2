package ch.rentevel.broadcasts.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.list.ListsAdController;

import java.util.List;

/**
 * Broadcast list with ad rows for users who do not pay: a board ad at position 0 (unless a header
 * view takes that position) and a banner ad at position 14. Subclasses create and bind the rows;
 * this class maps adapter positions to broadcasts and counts the rows.
 */
public abstract class BroadcastListWithAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_HEADER = 1;
    protected static final int VIEW_TYPE_BANNER_AD = 2;
    protected static final int VIEW_TYPE_BOARD_AD = 3;
    protected static final int VIEW_TYPE_BROADCAST = 999;
    protected static final int BANNER_AD_POSITION = 14;

    protected UserContainer userContainer;
    protected ListsAdController adController;
    protected List<Broadcast> broadcasts;
    protected View headerView;

    /**
     * Ads need a controller and are shown only to users who do not pay.
     */
    public boolean shouldAdBePresented() {
        return adController != null && userContainer != null && !userContainer.getCurrentUser().isPayingUser();
    }

    /**
     * Number of rows before this position that are not broadcasts: the header or the board ad at
     * position 0, and the banner ad at position 14.
     */
    protected int getOffset(int position) {
        int offset = 0;
        if (headerView != null || shouldAdBePresented()) {
            offset++;
        }
        if (shouldAdBePresented() && position > BANNER_AD_POSITION) {
            offset++;
        }
        return offset;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (shouldAdBePresented()) {
            if (position == 0) {
                return VIEW_TYPE_BOARD_AD;
            } else if (position == BANNER_AD_POSITION) {
                return VIEW_TYPE_BANNER_AD;
            }
        }
        return VIEW_TYPE_BROADCAST;
    }

    /**
     * The broadcast shown at this adapter position, or null when the position holds no broadcast.
     */
    protected Broadcast getItem(int position) {
        int index = position - getOffset(position);
        if (broadcasts == null || index < 0 || index >= broadcasts.size()
                || (shouldAdBePresented() && position == BANNER_AD_POSITION)) {
            return null;
        }
        return broadcasts.get(index);
    }

    /**
     * Walks the positions until every broadcast has one. Rows that are not broadcasts (header,
     * ads, or a subclass's own rows) are counted where they fall before or right after the last
     * broadcast.
     */
    @Override
    public int getItemCount() {
        int count = broadcasts == null ? 0 : broadcasts.size();
        int limit = count + 1000;
        int position = 0;
        int shown = 0;
        while (position < limit) {
            if (getItemViewType(position) == VIEW_TYPE_BROADCAST) {
                if (shown == count) {
                    break;
                }
                shown++;
            }
            position++;
        }
        return position;
    }
}
