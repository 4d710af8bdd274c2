/*
 * A removable filter chip. It inflates a layout holding a label and a dismiss icon, and it starts
 * hidden. Pressing the icon reports the current label text to the OnRemoveListener and then hides
 * the chip. show() and hide() switch only the inflated root container, so the chip stays in its
 * parent while hidden.
 */
package ch.rentevel.pvr.filter_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ch.rentevel.R;

class FilterTagView extends LinearLayout {
    private static final String TAG = FilterTagView.class.getSimpleName();

    private ImageView closeBtn;
    private LinearLayout linearLayout;
    private TextView tagName;
    private OnRemoveListener onRemoveListener;

    interface OnRemoveListener {
        void filterRemoved(String value);
    }

    public FilterTagView(Context context) {
        super(context);
        init();
    }

    public FilterTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.pvr_selected_filter_option_view, this);

        linearLayout = findViewById(R.id.root_container);
        closeBtn = findViewById(R.id.dismiss_tag);
        tagName = findViewById(R.id.tag_name);

        // The listener runs before hide(), so the text it receives is the label as it stood when
        // pressed.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveListener != null) {
                    onRemoveListener.filterRemoved(tagName.getText().toString());
                }
                hide();
            }
        });

        // Every new chip is invisible until a caller sets a name and calls show().
        hide();
    }

    String getTagValue() {
        return tagName.getText().toString();
    }

    void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    void setTagName(String name) {
        tagName.setText(name);
    }

    /**
     * Only the inner container goes GONE; this LinearLayout keeps its own visibility and stays
     * attached.
     */
    void hide() {
        linearLayout.setVisibility(GONE);
    }

    void show() {
        linearLayout.setVisibility(VISIBLE);
    }
}
