/*
 * Shows a non-cancelable alert dialog with a switch and three spinners. The widgets are preloaded
 * from the stored filter preferences, and pressing the positive button hands the chosen values to
 * a registered listener. onCreateDialog drives the whole setup: it injects the user container and
 * preferences, reads the current user, builds the dialog, then inflates the view and calls
 * onViewCreated itself so the widgets are bound and filled before the dialog is created. A
 * listener must be set through setAcceptButtonClickListener before the positive button is pressed.
 */
package ch.rentevel.search.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.DaggerSearchComponent;

import javax.inject.Inject;

public class FilterDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The positive button is the only one that reports the choices; any other button just closes
     * the dialog.
     */
    private static final int ADOPT_BUTTON = Dialog.BUTTON_POSITIVE;

    @Inject
    UserContainer userContainer;
    private User user;

    @Inject
    Preferences preferences;

    /**
     * Called directly from onClick, so it must be set before the adopt button can be pressed.
     */
    private AcceptButtonClickListener acceptButtonClickListener;


    /**
     * Receives the switch state and the zero-based positions of the prefix, sort and language
     * spinners, in that order.
     */
    public interface AcceptButtonClickListener {
        void applyFilterOptionToPreferencesAndRequestQuery(boolean state, int prefixChoice, int sortChoice,
                                                           int languageChoice);
    }

    private Switch allStations;
    private Spinner prefix;
    private Spinner sort;
    private Spinner language;
    private TextView languageTitle;

    public FilterDialogFragment() {
    }

    /**
     * With a null container, as passed from onCreateDialog, inflate returns the inflated layout
     * root itself.
     */
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.search_filter_dialog_view, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        allStations = view.findViewById(R.id.all_stations_switch);
        prefix = view.findViewById(R.id.spinner_prefix);
        sort = view.findViewById(R.id.spinner_sort);
        language = view.findViewById(R.id.spinner_preferred_language);
        languageTitle = view.findViewById(R.id.label_preferred_language);

        // Registered users get the language spinner and its label hidden, so only anonymous users
        // see it; the spinner stays in the layout and its position is still read in onClick.
        if (!user.isAnonymous()) {
            language.setVisibility(View.GONE);
            languageTitle.setVisibility(View.GONE);
        }

        setupSettingsForDialog();
    }

    /**
     * Copies each stored preference into its widget; the stored ints are used directly as spinner
     * positions, so they must match the order of the spinner entries.
     */
    private void setupSettingsForDialog() {
        boolean filterAllStations = preferences.getFilterAllStations();
        allStations.setChecked(filterAllStations);

        int filterPrefix = preferences.getFilterPrefix();
        prefix.setSelection(filterPrefix);

        int filterSort = preferences.getFilterSort();
        sort.setSelection(filterSort);

        int filterLanguage = preferences.getFilterLanguage();
        language.setSelection(filterLanguage);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an attached activity nothing can be injected or inflated, so null is returned
        // instead of a dialog.
        if (getActivity() != null) {

            // Injection has to happen here, before user is read and before onViewCreated reads the
            // preferences.
            DaggerSearchComponent.builder()
                    .applicationComponent(((RentevelApplication) getActivity().getApplication()).getApplicationComponent())
                    .build()
                    .inject(this);

            user = userContainer.getCurrentUser();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.search_filter_dialog_title)
                    .setCancelable(false)
                    .setPositiveButton(R.string.search_filter_adopt_button, this)
                    .setNegativeButton(android.R.string.cancel, this);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = onCreateDialogView(inflater, null);
            // Called by hand because the view is handed to the AlertDialog rather than returned
            // from onCreateView; this binds the widgets that onClick later reads and fills them
            // from preferences.
            onViewCreated(view, savedInstanceState);
            builder.setView(view);

            return builder.create();
        }

        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // The widgets are read at click time, so every change the user made is reported; this
        // class itself stores nothing.
        if (button == ADOPT_BUTTON) {
            acceptButtonClickListener.applyFilterOptionToPreferencesAndRequestQuery(
                    allStations.isChecked(),
                    prefix.getSelectedItemPosition(),
                    sort.getSelectedItemPosition(),
                    language.getSelectedItemPosition()
            );
            dialog.dismiss();
        } else  {
            dialog.dismiss();
        }
    }

    public void setAcceptButtonClickListener(AcceptButtonClickListener listener) {
        this.acceptButtonClickListener = listener;
    }
}
