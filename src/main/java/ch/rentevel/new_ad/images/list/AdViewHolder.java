package ch.rentevel.new_ad.images.list;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.new_ad.images.AdViewWrapper;

/**
 * A {@link RecyclerView.ViewHolder} to be used with Ad views. It carries an {@link AdViewWrapper}.
 */
public class AdViewHolder<T extends AdViewWrapper> extends RecyclerView.ViewHolder {

    private T adView;

    AdViewHolder(AdViewWrapper view) {
        super(view);
        // Unchecked cast that is erased at runtime, so a wrong T fails only where getAdView's
        // result is used.
        adView = (T) view;
    }

    public T getAdView() {
        return adView;
    }
}
