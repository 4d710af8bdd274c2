/*
 * A fragment for the join form that inflates a nickname field, two switches and a proceed button.
 * When proceed is clicked, it reports the nickname and both switch states to an
 * OnProceedClickListener. Callers push nickname or general errors back through the package-private
 * show methods, which work only after onCreateView has found the views.
 */
package ch.rentevel.cpvr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class FormModalStep extends Fragment {
  private static final String TAG = FormModalStep.class.getSimpleName();
  /**
   * Stays null until setListener is called; proceed clicks are ignored while it is null.
   */
  private OnProceedClickListener listener;
  private TextInputEditText nicknameInput;
  private TextView errorsView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.cpvr_join_form_layout, container, false);
    initViews(view);
    return view;
  }

  /**
   * Requires the fragment to be attached, because getString needs its resources, and onCreateView
   * to have run, because nicknameInput is null before that.
   */
  void showNicknameErrors(int stringResId) {
    nicknameInput.setError(getString(stringResId));
  }

  void showError(int stringResId) {
    errorsView.setText(getString(stringResId));
    errorsView.setVisibility(View.VISIBLE);
  }

  private void clearError() {
    errorsView.setVisibility(View.GONE);
  }

  private void initViews(View view) {
    errorsView = view.findViewById(R.id.errors);
    nicknameInput = view.findViewById(R.id.nickname);
    final SwitchCompat shareRecordings = view.findViewById(R.id.share_recordings);
    // Unchecking share-recordings shows the missing-permission error both in the error view and on
    // the switch; checking it again hides the view and clears the switch error. The listener fires
    // only on changes, so the initial state shows no error.
    shareRecordings.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          if (!shareRecordings.isChecked()) {
            showError(R.string.cpvr_join_error_missing_share_permission);
            shareRecordings.setError(getString(R.string.cpvr_join_error_missing_share_permission));
          } else {
            clearError();
            shareRecordings.setError(null);
          }
        });
    final SwitchCompat friendshipAutoAccept = view.findViewById(R.id.friendship_auto_accept);

    view.findViewById(R.id.proceed)
        .setOnClickListener(
            v -> {
              if (listener != null) {
                LogWrapper.d(TAG, "FormModal.click()");
                // requireNonNull throws if the field has no Editable. The switches are read at
                // click time, so a click while share-recordings is off still reaches the listener,
                // with false.
                listener.onClick(
                    Objects.requireNonNull(nicknameInput.getText()).toString(),
                    shareRecordings.isChecked(),
                    friendshipAutoAccept.isChecked());
              }
            });
  }

  public void setListener(OnProceedClickListener listener) {
    this.listener = listener;
  }

  interface OnProceedClickListener {
    void onClick(String nickname, boolean shareRecordings, boolean friendshipAutoAccept);
  }
}
