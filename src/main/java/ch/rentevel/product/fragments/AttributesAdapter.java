/*
 * Shows subscription attributes in a RecyclerView and acts as its own expand and minimize click
 * listener. Each row is bound through AttributesViewHolder, and only expandable rows get this
 * adapter as their listener. A click edits the items list in place: expanding moves the clicked
 * row behind the extra attributes, and minimizing takes the extras out and moves the row back to
 * the end. Every single insert or removal triggers a full refresh.
 */
package ch.rentevel.product.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

import java.util.List;

public class AttributesAdapter extends RecyclerView.Adapter<AttributesViewHolder>
        implements Subscription.OnExpandAttributeClickListener,
        Subscription.OnMinimizeAttributeClickListener {

    /**
     * The caller's list itself; add and remove change it in place, so the caller sees the new
     * order too.
     */
    private final List<SubscriptionAttribute> items;
    private final List<SubscriptionAttribute> expandableAttributes;

    AttributesAdapter(List<SubscriptionAttribute> items, List<SubscriptionAttribute> expandableAttributes) {
        this.items = items;
        this.expandableAttributes = expandableAttributes;
    }

    @NonNull
    @Override
    public AttributesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.product_subscription_attribute_view_item, parent, false);
        return new AttributesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AttributesViewHolder holder, final int position) {
        final SubscriptionAttribute subscriptionAttribute = items.get(position);
        // Holders are recycled, so non-expandable rows get null listeners to drop any listener
        // left from an earlier expandable row.
        if (subscriptionAttribute.isExpandable()) {
            holder.setOnExpandAttributeClickListener(this);
            holder.setOnMinimizeAttributeClickListener(this);
        } else {
            holder.setOnExpandAttributeClickListener(null);
            holder.setOnMinimizeAttributeClickListener(null);
        }
        holder.setSubscriptionAttribute(subscriptionAttribute, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void remove(final int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    private void add(final SubscriptionAttribute subscriptionAttribute,
                     final int position) {
        items.add(position, subscriptionAttribute);
        notifyDataSetChanged();
    }

    /**
     * Example: with six rows, the expandable one at index 5, and four extras, removing it leaves
     * five rows, the extras fill indexes 5 to 8, and the clicked row returns at index 9.
     */
    private void addExpandableSubscriptions(final SubscriptionAttribute subscriptionAttribute) {
        remove(items.indexOf(subscriptionAttribute));
        for (int i = 0; i < expandableAttributes.size(); i++) {
            add(expandableAttributes.get(i), items.size());
        }
        add(subscriptionAttribute, items.size());
    }

    /**
     * Every extra must still be in the list, because indexOf gives -1 for a missing one and
     * remove(-1) throws IndexOutOfBoundsException.
     */
    private void removeExpandableSubscriptions(final SubscriptionAttribute subscriptionAttribute) {
        remove(items.indexOf(subscriptionAttribute));
        for (int i = 0; i < expandableAttributes.size(); i++) {
            remove(items.indexOf(expandableAttributes.get(i)));
        }
        add(subscriptionAttribute, items.size());
    }

    @Override
    public void onExpandableClick(SubscriptionAttribute subscriptionAttribute) {
        addExpandableSubscriptions(subscriptionAttribute);
    }

    @Override
    public void onMinimizeClick(SubscriptionAttribute subscriptionAttribute) {
        removeExpandableSubscriptions(subscriptionAttribute);
    }
}
