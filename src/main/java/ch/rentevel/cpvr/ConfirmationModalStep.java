/*
 * Shows the join confirmation layout and hands proceed-button clicks to a listener set from
 * package code.
 */
package ch.rentevel.cpvr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;

public class ConfirmationModalStep extends Fragment {

    private OnProceedClickListener onProceedClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cpvr_join_confirmation_layout, container, false);

        View proceed = view.findViewById(R.id.proceed);
        // A click with no listener set does nothing; the listener is not kept in saved state, so a
        // recreated fragment needs it set again.
        proceed.setOnClickListener(v -> {
            if (onProceedClickListener != null) {
                onProceedClickListener.onClick();
            }
        });
        return view;

    }

    void setOnProceedClickListener(OnProceedClickListener listener) {
        onProceedClickListener = listener;
    }

    interface OnProceedClickListener {
        void onClick();
    }
}
