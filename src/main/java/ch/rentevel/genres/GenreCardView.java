/*
 * A card that shows one genre's icon and name in a list. Every constructor inflates the card
 * layout into the view and then colors it once from the application's night-mode flag. create
 * builds a card sized to wrap its content for a RecyclerView. setItem then fills the icon and
 * name, using a default icon when the genre has no matching drawable.
 */
package ch.rentevel.genres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

public class GenreCardView extends CardView implements ch.rentevel.swimlane.CardView<Genre> {

    private ImageView logoView;
    private TextView nameView;

    public GenreCardView(Context context) {
        super(context);
        initViews();
    }

    public GenreCardView(Context context, AttributeSet attrs) {
        // Passes the broadcast card style attribute as the default style, instead of the zero
        // default that the other constructors leave to their callers.
        super(context, attrs, R.attr.broadcastCardStyle);
        initViews();
    }

    public GenreCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run before setItem, because it assigns the two child views. The night-mode flag is read
     * only here, so a later change does not recolor cards that already exist.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.genre_card_view, this);
        logoView = (ImageView) findViewById(R.id.logo);
        nameView = (TextView) findViewById(R.id.name);

        if (RentevelApplication.isNightModeOn) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    /**
     * Passes null attributes, so the two-argument constructor and its default style attribute are
     * used.
     */
    public static GenreCardView create(Context context) {
        GenreCardView view = new GenreCardView(context, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void setItem(Genre item) {
        int logo = item.getLogo(getContext());
        // getIdentifier returns 0 when no icon exists for the genre
        if(logo == 0) {
            logo = R.drawable.genre_icon_default;
        }
        logoView.setImageResource(logo);
        // Uses the device's default language to pick the displayed name.
        nameView.setText(item.getName());
    }

    /**
     * Nothing is released, because setItem keeps no reference to the item or its resources.
     */
    @Override
    public void unbind() {
    }
}
