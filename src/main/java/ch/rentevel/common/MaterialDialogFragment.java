package ch.rentevel.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog built from a content layout and a row of text buttons under it. Subclasses fill the
 * content in init(root), where they also add the buttons (in display order) with addButton.
 */
public abstract class MaterialDialogFragment extends DialogFragment {

    /**
     * Called with the pressed button and the dialog.
     */
    public interface OnButtonClickListener {
        void onClick(View view, DialogInterface dialog);
    }

    @LayoutRes
    private final int layoutRes;
    private LinearLayout buttonsBar;

    public MaterialDialogFragment(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * root holds the inflated content layout and the buttons row.
     */
    protected abstract void init(ViewGroup root);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        root.setPadding(padding, padding, padding, dp(context, 8));

        inflater.inflate(layoutRes, root, true);

        buttonsBar = new LinearLayout(context);
        buttonsBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonsBar.setGravity(Gravity.END);
        root.addView(buttonsBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        init(root);
        return root;
    }

    /**
     * Adds a button at the end of the buttons row. Only valid from init on.
     */
    protected void addButton(@StringRes int text, OnButtonClickListener listener) {
        Button button = new Button(buttonsBar.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(view -> listener.onClick(view, getDialog()));
        buttonsBar.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
