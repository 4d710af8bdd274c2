/*
 * Binds items to a card view and releases them by passing setItem and unbind on to the item view
 * when it is a CardView; for any other view both calls do nothing.
 */
package ch.rentevel.swimlane;

import android.view.View;

public class CardViewHolder<T> extends ItemViewHolder<T> {
    private static final String TAG = "CardViewHolder";
    private CardView<T> cardView;

    public CardViewHolder(View itemView) {
        super(itemView);
        // Checked once at construction. A non-CardView item leaves cardView null, and both methods
        // test for that.
        if (itemView instanceof CardView) {
            this.cardView = (CardView) itemView;
        }
    }

    @Override
    public void setItem(T item) {
        if (this.cardView != null) {
            this.cardView.setItem(item);
        }
    }

    @Override
    public void unbind() {
        if (this.cardView != null) {
            this.cardView.unbind();
        }
    }
}
