/*
 * Supplies view holders for banner and wideboard ads inside lists.
 */
package ch.rentevel.new_ad.images.list;

import android.view.ViewGroup;

public interface ListsAdController {

    AdViewHolder getBannerViewHolder(ViewGroup parent);

    AdViewHolder getWideBoardViewHolder(ViewGroup parent);
}
