package com.tellavan.hortimewheel.time_wheel_items;

import android.view.View;

/**
 * One cell of the time wheel: an hour label, the live item, a jump button or an empty spacer.
 */
public interface WheelItem {

    void setWidth(int width);

    void setHeight(int height);

    void setText(String text);

    String getText();

    /**
     * Index of the cell among the wheel's values, or -1 for cells that are not values.
     */
    int getPositionInWheel();

    View getView();

    void onItemClick(View.OnClickListener onClickListener);

    void setSelected(boolean selected);

    void setVisibility(boolean visibility);
}
