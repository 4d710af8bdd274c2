/*
 * Dialog shown when a video ends. It offers quit, which closes the dialog and finishes the hosting
 * activity, and an optional play-next button. The title and listener must be set before the dialog
 * is created, because onCreateDialog reads them. Only the title is kept across recreation.
 */
package ch.rentevel.player;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ch.rentevel.R;

public class FinishVideoDialog extends DialogFragment {
    private static final String KEY_TITLE = "title";
    /**
     * Saved in onSaveInstanceState so a recreated dialog can still show it.
     */
    private String title;
    /**
     * Not saved with the state, so after the system recreates the fragment this is null and the
     * next button stays hidden unless set again.
     */
    private View.OnClickListener listener;

    public FinishVideoDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog that the system rebuilds gets its title back from the saved state.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
        }
        // Inflated with a null parent because the AlertDialog supplies its own container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.player_finishing_dialog, null);

        Button quitButton = view.findViewById(R.id.quit_player);
        initQuitButton(quitButton);

        Button playNextButton = view.findViewById(R.id.play_next);
        initNextButton(playNextButton);

        initDescription(view);

        // Not cancelable, so back and outside taps do nothing and the user must choose one of the
        // buttons.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(false)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
    }

    private void initDescription(View view) {
        TextView description = view.findViewById(R.id.dialog_description);
        description.setText(getActivity().getString(R.string.player_dialog_playing_done_heading, title));
    }

    private void initNextButton(Button playNextButton) {
        // A null listener hides the button and clears any click handler left from before.
        if (listener == null) {
            playNextButton.setVisibility(View.GONE);
            playNextButton.setOnClickListener(null);
            return;
        }
        playNextButton.setOnClickListener(listener);
        playNextButton.setVisibility(View.VISIBLE);
    }

    private void initQuitButton(Button quitButton) {
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Finishing the activity after dismissing ends the whole player screen, not just
                // the dialog.
                getActivity().finish();
            }
        });
    }

    /**
     * Has an effect only if called before the dialog is created or recreated.
     */
    public void setCurrentVideoTitle(String title) {
        this.title = title;
    }

    public void disableNextButton() {
        this.listener = null;
    }

    public void setNextButtonOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
