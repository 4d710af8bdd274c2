/*
 * A dialog that asks the user for a sort order, a genre, or the soon-deleted set. onCreateDialog
 * inflates a layout into an AlertDialog and wires each row to report its choice to the
 * OnFilterSelectedListener and then dismiss. If no listener is set, a click does nothing and the
 * dialog stays open. The genre map and the soon-deleted flag are read while the dialog is built,
 * so setGenres and toggleSoonDeletedOption must be called before show. The genre map must hold
 * entries for the three genre ids below.
 */
package ch.rentevel.pvr.filter_view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import ch.rentevel.R;
import ch.rentevel.genres.Genre;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class FilterViewDialog extends DialogFragment {
    /**
     * These are keys into the genre map; each one is looked up and getName() is called on the
     * result while the dialog is built.
     */
    public static final long MOVIES_GENRE_ID = 1;
    public static final long DOC_GENRE_ID = 2;
    public static final long SERIES_GENRE_ID = 4;

    /**
     * These are the codes passed to sortSelected. SortMode limits annotated int parameters to
     * these four values at lint time, and the annotation is not kept in the compiled class.
     */
    public static final int SORT_BY_DATE_ASC = 1;
    public static final int SORT_BY_DATE_DESC = 2;
    public static final int SORT_BY_A_Z = 3;
    public static final int SORT_BY_Z_A = 4;
    @IntDef({SORT_BY_DATE_ASC, SORT_BY_DATE_DESC, SORT_BY_A_Z, SORT_BY_Z_A})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortMode {
    }

    /**
     * The listener, flag and map are set from outside through setters and are not saved in the
     * instance state.
     */
    private OnFilterSelectedListener onFilterSelectedListener;
    private boolean isSoonDeletedFilterEnabled;
    private HashMap<Long, Genre> genres;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Genres and the listener are not kept across a rebuild, so a dialog that the system
        // restores closes instead of being built without them.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because AlertDialog.Builder supplies the container through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pvr_filter_view_dialog, null);
        initSortingPart(view);
        initFilteringPart(view);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);

        return dialogBuilder.create();
    }

    /**
     * Each sort row passes its own code to sortSelected and closes the dialog only when a listener
     * is present.
     */
    private void initSortingPart(View view) {
        view.findViewById(R.id.sort_by_date_asc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.sortSelected(SORT_BY_DATE_ASC);
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.sort_by_date_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.sortSelected(SORT_BY_DATE_DESC);
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.sort_by_z_to_a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.sortSelected(SORT_BY_Z_A);
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.sort_by_a_to_z).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.sortSelected(SORT_BY_A_Z);
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.sort_by_a_to_z).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.sortSelected(SORT_BY_A_Z);
                    dismiss();
                }
            }
        });
    }

    /**
     * The three genre rows are always shown, with labels taken from the map. The soon-deleted row
     * and its separator appear only when the flag is set, and otherwise they are GONE and get no
     * click listener.
     */
    private void initFilteringPart(View view) {
        View soonDeletedSeparator = view.findViewById(R.id.filter_by_soon_deleted_separator);
        TextView movies = view.findViewById(R.id.filter_by_movies);
        TextView series = view.findViewById(R.id.filter_by_series);
        TextView docs = view.findViewById(R.id.filter_by_docs);
        TextView soonDeleted = view.findViewById(R.id.filter_by_soon_deleted);

        // The map must contain key 1 here, and keys 4 and 2 below, or getName() runs on a null
        // Genre.
        movies.setText(genres.get(MOVIES_GENRE_ID).getName());
        movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    // The genre is looked up again at click time, so the listener gets the object
                    // held in the map at that moment, not when the row was built.
                    onFilterSelectedListener.filterGenreSelected(genres.get(MOVIES_GENRE_ID));
                    dismiss();
                }
            }
        });

        series.setText(genres.get(SERIES_GENRE_ID).getName());
        series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.filterGenreSelected(genres.get(SERIES_GENRE_ID));
                    dismiss();
                }
            }
        });

        docs.setText(genres.get(DOC_GENRE_ID).getName());
        docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.filterGenreSelected(genres.get(DOC_GENRE_ID));
                    dismiss();
                }
            }
        });

        // The flag is read once per build. Changing it while the dialog is open affects only the
        // next dialog that is created.
        if (isSoonDeletedFilterEnabled) {
            soonDeletedSeparator.setVisibility(View.VISIBLE);
            soonDeleted.setVisibility(View.VISIBLE);
            soonDeleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilterSelectedListener != null) {
                        onFilterSelectedListener.filterSoonDeleted();
                        dismiss();
                    }
                }
            });

            soonDeleted.setTypeface(null, Typeface.BOLD);
            soonDeleted.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
        } else {
            soonDeletedSeparator.setVisibility(View.GONE);
            soonDeleted.setVisibility(View.GONE);
        }
    }

    /**
     * This must be called before the dialog is shown to change which rows appear.
     */
    public void toggleSoonDeletedOption(boolean toggle) {
        this.isSoonDeletedFilterEnabled = toggle;
    }

    /**
     * Only the reference is stored. The same map is read both while building the rows and when a
     * genre row is clicked.
     */
    public void setGenres(HashMap<Long, Genre> genres) {
        this.genres = genres;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }

    /**
     * Each method is called just before the dialog dismisses itself.
     */
    interface OnFilterSelectedListener {
        void sortSelected(@SortMode int willBeSorted);

        void filterSoonDeleted();

        void filterGenreSelected(Genre genre);
    }
}
