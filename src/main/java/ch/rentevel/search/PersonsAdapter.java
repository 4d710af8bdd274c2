/*
 * RecyclerView adapter for a lane of persons: each row shows a round badge with the person's
 * initial and the name, and a tap is passed to the presenter's onPersonClick. Items are appended
 * page by page through add, which refreshes the whole list.
 */
package ch.rentevel.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.BroadcastCrewMembers;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.List;

class PersonsAdapter extends RecyclerView.Adapter<PersonViewHolder> {
    private Context context;
    private List<BroadcastCrewMembers.BroadcastCrewMember> items;
    private Mvp.Presenter presenter;

    PersonsAdapter(Context context, List<BroadcastCrewMembers.BroadcastCrewMember> items, Mvp.Presenter presenter) {
        this.context = context;
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty here, but add still needs a non-null, mutable list.
        return items == null ? 0 : items.size();
    }

    public void add(List<BroadcastCrewMembers.BroadcastCrewMember> newItems) {
        this.items.addAll(newItems);
        // notifyDataSetChanged redraws every row, even though only new items were appended.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_view_item, parent, false);

        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        BroadcastCrewMembers.BroadcastCrewMember item = items.get(position);

        // The badge text is the first character of the name, so names must be non-empty or
        // substring throws.
        TextDrawable textDrawable = TextDrawable.builder()
                .beginConfig()
                    .textColor(context.getResources().getColor(R.color.blue_brand))
                .endConfig()
                .buildRound(item.name.substring(0, 1), context.getResources().getColor(R.color.gray_very_light));

        holder.getImage().setImageDrawable(textDrawable);
        // Each space becomes a line break, so a two-word name is shown on two lines.
        holder.getName().setText(item.name.replace(" ", "\n"));

        holder.itemView.setOnClickListener(v -> presenter.onPersonClick(item));
    }
}
