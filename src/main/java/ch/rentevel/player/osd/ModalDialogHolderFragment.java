/*
 * Shows a title and a close button, and hosts another fragment inside its holder container.
 * Callers set the title and the content fragment before the view is created, because onCreateView
 * reads both only then. The close button removes this fragment through the activity's fragment
 * manager.
 */
package ch.rentevel.player.osd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.rentevel.R;

public class ModalDialogHolderFragment extends Fragment {

    private Fragment contentFragment;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_osd_modal_fragment, null);

        TextView titleText = view.findViewById(R.id.title);
        view.findViewById(R.id.close_fragment).setOnClickListener(view1 -> dismiss());
        titleText.setText(title);

        // When the view is recreated the content may already be attached, so it is added only
        // once; with no content the frame shows just the title.
        if (contentFragment == null || contentFragment.isAdded()) {
            return view;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.holder, contentFragment);
        // This still lets the add go through after the host's state has been saved, at the cost
        // that the add may be missing after a restore.
        transaction.commitAllowingStateLoss();
        return view;
    }

    public void dismiss() {
        // getActivity() is only set while the fragment is attached, so dismiss must be called
        // while the fragment is attached.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    public void setContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
