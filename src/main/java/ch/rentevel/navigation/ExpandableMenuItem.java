/*
 * A RelativeLayout menu entry with an icon and a label, read from the menuIcon, menuLabel and
 * menuLabelColor attributes, followed by collapsible sub items declared as its XML children. The
 * constructors inflate the fixed layout and apply the attributes; onFinishInflate then treats
 * every child from index 2 on as a sub item, stacks them below the icon, collects them in children
 * and collapses them. Clicking the item itself toggles the sub items, selection state expands or
 * collapses them, and the menu listener is attached to the sub items only.
 */
package ch.rentevel.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.rentevel.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableMenuItem extends RelativeLayout implements MenuItem {


    /**
     * Sub item views in stacking order; filled in onFinishInflate, so it is null until then.
     */
    private List<View> children;

    @DrawableRes
    private int iconResource;
    private int labelColor;
    private String labelText;

    public ExpandableMenuItem(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Runs in the constructor, before the XML children are added, so the inflated views come
        // ahead of them in child order.
        inflate(getContext(), R.layout.menu_item_expandable, this);
        getCustomStylesValues(context, attrs);

        ImageView icon = (ImageView) findViewById(R.id.icon);
        icon.setImageResource(iconResource);

        TextView label = (TextView) findViewById(R.id.text);
        label.setText(labelText);
        label.setTextColor(getResources().getColor(labelColor));
    }

    private void getCustomStylesValues(Context context, @Nullable AttributeSet attrs) {
        final Resources.Theme theme = context.getTheme();
        final TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ExpandableMenuItem, 0, 0);
        try {
            // When an attribute is absent, the icon and color defaults apply and the label is null.
            iconResource = typedArray.getResourceId(R.styleable.ExpandableMenuItem_menuIcon, R.drawable.ic_launcher_wm);
            labelText = typedArray.getString(R.styleable.ExpandableMenuItem_menuLabel);
            labelColor = typedArray.getResourceId(R.styleable.ExpandableMenuItem_menuLabelColor, R.color.gray_dark);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Indices 0 and 1 are not sub items; with 5 children the list ends up holding children 2,
        // 3 and 4.
        children = new ArrayList<>(getChildCount() - 2);

        arrangeSubItemsBellow();
        hideSubMenuItems();
        setOnClickListener(view -> {
            // hideSubMenuItems and showSubMenuItems always set all sub items together, so the
            // first one stands for the whole group.
            if (children.get(0).getVisibility() == VISIBLE) {
                hideSubMenuItems();
            } else {
                showSubMenuItems();
            }
        });
    }

    private void arrangeSubItemsBellow() {
        // The first sub item goes below the icon and each later one below the previous one's id,
        // all right of the icon: children 2, 3 and 4 stack as icon, then 2, then 3, then 4.
        View view = setupSubItem(2, R.id.icon);
        for (int i = 3; i < getChildCount(); i++) {
            view = setupSubItem(i, view.getId());
        }
    }

    protected void hideSubMenuItems() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setVisibility(GONE);
        }
    }

    protected void showSubMenuItems() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setVisibility(VISIBLE);
        }
    }

    public void highlightSubItem(int position) {
        // position counts from the first sub item: position 0 selects child 2, position 1 selects
        // child 3.
        RegularMenuItem subItem = (RegularMenuItem) getChildAt(position + 2);
        subItem.markItemAsSelected();
    }

    @NonNull
    private View setupSubItem(int i, @IdRes int idToAttc) {
        View view = getChildAt(i);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.addRule(RIGHT_OF, R.id.icon);
        params.addRule(BELOW, idToAttc);
        view.setLayoutParams(params);
        children.add(view);
        return view;
    }


    @Override
    public void markItemAsSelected() {
        // Selecting this item expands its sub items rather than highlighting it;
        // markItemAsNonSelected collapses them again.
        showSubMenuItems();
    }

    @Override
    public void markItemAsNonSelected() {
        hideSubMenuItems();
    }

    /**
     * Only sub items get the listener, and the item's own click stays the expand toggle set in
     * onFinishInflate. Must run after onFinishInflate, because children is null before it; a null
     * listener leaves the current ones in place.
     */
    @Override
    public void setOnMenuItemClickedListener(MenuItem.OnClickListener listener) {
        if (listener != null) {
            for (View v : children) {
                v.setOnClickListener(view -> listener.onClick(view, getContext()));
            }
        }

    }

}
