/*
 * The first wizard page, which inflates a layout with a proceed button and forwards each click to
 * the listener set through setOnNextListener.
 */
package ch.rentevel.cpvr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

public class InitModalStep extends Fragment {
  private static final String TAG = InitModalStep.class.getSimpleName();
  /**
   * Stays null until setOnNextListener is called; a click before that is ignored rather than
   * failing.
   */
  private OnProceedClickListener proceedListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view =
        (ViewGroup) inflater.inflate(R.layout.cpvr_join_init_step, container, false);
    initView(view);
    return view;
  }

  private void initView(View view) {
    ((Button) view.findViewById(R.id.proceed))
        .setOnClickListener(
            v -> {
              if (proceedListener != null) {
                LogWrapper.d(TAG, "InitModalStep.click()");
                proceedListener.onClick();
              }
            });
  }

  /**
   * Replaces any earlier listener; JoinModalActivity sets it both when it creates the page and
   * when the pager restores it.
   */
  void setOnNextListener(OnProceedClickListener listener) {
    this.proceedListener = listener;
  }

  interface OnProceedClickListener {
    void onClick();
  }
}
