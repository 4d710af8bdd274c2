/*
 * Spinner adapter offering male and female, plus a placeholder entry with a null id and an empty
 * name. getCount() hides that last entry from the dropdown. The spinner can still be set to its
 * index, and then getView shows a grey hint instead of a name.
 */
package ch.rentevel.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;

import java.util.ArrayList;

public class GenderArrayAdapter extends ArrayAdapter<Gender> {

    public GenderArrayAdapter(Context context, int textViewResourceId) {
        // An empty list is passed in so that the add() calls below fill the adapter.
        super(context, textViewResourceId, 0, new ArrayList<Gender>());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.add(new Gender("male", context.getString(R.string.register_gender_male)));
        this.add(new Gender("female", context.getString(R.string.register_gender_female)));
        // Placeholder at index 2; its null id is what marks "no gender chosen" for the activity's
        // validation.
        this.add(new Gender(null, ""));
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        Gender gender = getItem(position);
        // The row is fetched from ArrayAdapter, and only its text view is adjusted here.
        View view = super.getView(position, convertView, parent);
        TextView genderName = (TextView) view.findViewById(android.R.id.text1);
        genderName.setPadding(0, 0, 0, 0);
        genderName.setText(gender.getName());

        // Matches only the hidden placeholder, since getCount() is one less than the stored items
        // (2 of 3); the closed spinner then shows the hint in grey.
        if (position == getCount()) {
            genderName.setText("");
            genderName.setHint(getContext().getString(R.string.register_gender_hint));
            genderName.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        Gender gender = getItem(position);
        // The rows list only the visible entries, so the placeholder is never offered as a choice.
        TextView genderName = (TextView) super.getDropDownView(position, convertView, parent);
        genderName.setText(gender.getName());
        return genderName;
    }

    /**
     * Reports one fewer item than stored, which hides the final placeholder from the dropdown.
     */
    @Override
    public int getCount() {
        return super.getCount() - 1;
    }
}
