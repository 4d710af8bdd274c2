package ch.rentevel.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;

/**
 *
 * Represents a regular item in the menu. It shows only text and icons at first moment but doesn't
 * have click listener. At first moment it also isn't marked as active or unactive.
 *
 * There are some other MenuItems, noticeable {@link SearchMenuWidget} and {@link UserMenuWidget}
 * who offer more functionality and draw other UI to menu.
 *
 */
public class RegularMenuItem extends LinearLayout implements MenuItem {
    private static final String TAG = "RegularMenuItem";

    private int normalIcon;
    private int activeIcon;
    private String labelText;

    private int labelNormalColor;
    private int labelActiveColor;

    private ImageView icon;
    private TextView label;

    public RegularMenuItem(Context context) {
        super(context);
        init(context, null);
    }

    public RegularMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RegularMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflation must come before the findViewById calls below. The layout's children are
        // attached directly to this view.
        inflate(getContext(), R.layout.menu_item_regular, this);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Styled values are read before the views are filled, because the icon and label depend on
        // them.
        getCustomStylesValues(context, attrs);

        icon = (ImageView) findViewById(R.id.icon);
        // A resource id of 0 means no icon attribute was given. The icon is then removed from the
        // layout instead of being drawn empty.
        if (normalIcon != 0) {
            icon.setImageResource(normalIcon);
        } else {
            icon.setVisibility(View.GONE);
        }

        label = (TextView) findViewById(R.id.text);
        label.setText(labelText);
        label.setTextColor(getResources().getColor(labelNormalColor));
    }

    private void getCustomStylesValues(Context context, @Nullable AttributeSet attrs) {
        TypedArray styled = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RegularMenuItem, 0, 0);
        try {
            // Without attributes, the colors fall back to gray_dark and blue_brand, both icons to 0
            // and the label to null.
            normalIcon = styled.getResourceId(R.styleable.RegularMenuItem_regularNormalIcon, 0);
            activeIcon = styled.getResourceId(R.styleable.RegularMenuItem_regularActiveIcon, 0);
            labelText = styled.getString(R.styleable.RegularMenuItem_regularLabel);
            labelNormalColor = styled.getResourceId(R.styleable.RegularMenuItem_regularNormalLabelColor, R.color.gray_dark);
            labelActiveColor = styled.getResourceId(R.styleable.RegularMenuItem_regularActiveLabelColor, R.color.blue_brand);
        } finally {
            // The TypedArray is recycled even if one of the reads throws.
            styled.recycle();
        }
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        this.label.setText(this.labelText);
    }

    @Override
    public void markItemAsSelected() {
        icon.setImageResource(activeIcon);
        // Colors are stored as resource ids and resolved again on every state change.
        label.setTextColor(getResources().getColor(labelActiveColor));
    }

    @Override
    public void markItemAsNonSelected() {
        icon.setImageResource(normalIcon);
        label.setTextColor(getResources().getColor(labelNormalColor));
    }

    @Override
    public void setOnMenuItemClickedListener(MenuItem.OnClickListener handler) {
        // A null handler still installs a listener, one that does nothing, so the view stays
        // clickable.
        setOnClickListener(view -> {
            if (handler != null) {
                handler.onClick(view, getContext());
            }
        });
    }
}
