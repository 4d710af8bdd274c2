/*
 * Holds the views of one attribute row and fills them from a SubscriptionAttribute. The adapter
 * sets the two listeners before it calls setSubscriptionAttribute. That method shows either the
 * plain label with its info button or the expandable label, and wires a row click to expand at
 * position 5 or to minimize at position 9.
 */
package ch.rentevel.product.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

class AttributesViewHolder extends RecyclerView.ViewHolder {

    private TextView name;
    private TextView expandName;
    private final ImageButton infoImageButton;
    private Subscription.OnExpandAttributeClickListener onExpandAttributeClickListener;
    private Subscription.OnMinimizeAttributeClickListener onMinimizeAttributeClickListener;

    AttributesViewHolder(View view) {
        super(view);
        name = view.findViewById(R.id.attribute_label);
        expandName = view.findViewById(R.id.attribute_expandable);
        infoImageButton = view.findViewById(R.id.info_image);
    }

    void setOnExpandAttributeClickListener(Subscription.OnExpandAttributeClickListener onExpandAttributeClickListener) {
        this.onExpandAttributeClickListener = onExpandAttributeClickListener;
    }

    void setOnMinimizeAttributeClickListener(Subscription.OnMinimizeAttributeClickListener onMinimizeAttributeClickListener) {
        this.onMinimizeAttributeClickListener = onMinimizeAttributeClickListener;
    }

    /**
     * position is the adapter position; together with the expandable flag it decides which click
     * the row gets.
     */
    void setSubscriptionAttribute(final SubscriptionAttribute attribute,
                                  int position) {

        name.setText(attribute.name());
        name.setCompoundDrawablesWithIntrinsicBounds(attribute.drawableLeft(), 0, 0, 0);

        if (attribute.isExpandable()) {
            expandName.setVisibility(View.VISIBLE);
            expandName.setText(attribute.name());
            expandName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more_24px, 0, 0, 0);
            // INVISIBLE rather than GONE keeps the hidden views' space, so expandable and plain
            // rows keep the same layout.
            infoImageButton.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
        } else {
            expandName.setVisibility(View.INVISIBLE);
            name.setVisibility(View.VISIBLE);
            infoImageButton.setVisibility(View.VISIBLE);
        }

        // When the attribute has no info icon, passing 0 to setImageResource stops a recycled row
        // from showing the previous row's icon.
        if (attribute.drawableInfo() != 0) {
            infoImageButton.setImageResource(attribute.drawableInfo());
            infoImageButton.setTag(attribute.toolTipInfo());
        } else {
            infoImageButton.setImageResource(0);
        }

        // Positions 5 and 9 are where the adapter puts the expandable row when there are six base
        // rows, first collapsed and then expanded with four extras.
        if (attribute.isExpandable() && position == 5) {
            itemView.setOnClickListener(view -> {
                // The listener field is read at click time, so a listener set after binding is
                // still used.
                if (onExpandAttributeClickListener != null) {
                    onExpandAttributeClickListener.onExpandableClick(attribute);
                }
            });
        } else if (attribute.isExpandable() && position == 9) {
            itemView.setOnClickListener(view -> {
                if (onMinimizeAttributeClickListener != null) {
                    onMinimizeAttributeClickListener.onMinimizeClick(attribute);
                }
            });
            // At position 9 the label and icon set above are replaced with the show-less text and
            // the collapse icon.
            expandName.setText(R.string.subscription_attribute_show_less);
            expandName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_24px, 0, 0, 0);
        }
    }
}
