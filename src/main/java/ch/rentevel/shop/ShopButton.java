/*
 * Card view that inflates shop_button into itself and fills the yearly price, monthly price, title
 * and icon from custom XML attributes. setTitle writes to the button_link text view.
 */
package ch.rentevel.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ch.rentevel.R;

public class ShopButton extends CardView {

    private TextView yearly;
    private TextView monthly;
    private TextView title;
    private ImageView icon;
    private TextView button;

    public ShopButton(Context context) {
        super(context);
        // Built from code, there are no attributes, so init only inflates the layout and looks up
        // the views.
        init(null);
    }

    public ShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setTitle(String title){
        button.setText(title);
    }

    private void init(@Nullable AttributeSet attrs){
        // Attaching to this card makes the inflated views its children, so the findViewById calls
        // that follow find them.
        inflate(getContext(), R.layout.shop_button, this);
        yearly = findViewById(R.id.priceYearly);
        monthly = findViewById(R.id.priceMonthly);
        title = findViewById(R.id.title);
        icon = findViewById(R.id.icon);
        button = findViewById(R.id.button_link);
        if(attrs == null){
            return;
        }
        // With 0 as the default style attribute and style resource, only values from the XML or
        // theme apply. A missing attribute comes back as null, which empties that text view or
        // clears the icon.
        final TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ShopButton,
                0, 0
        );
        try{

            yearly.setText(styledAttributes.getString(R.styleable.ShopButton_shopYearly));
            monthly.setText(styledAttributes.getString(R.styleable.ShopButton_shopMonthly));
            title.setText(styledAttributes.getString(R.styleable.ShopButton_shopTitle));
            icon.setImageDrawable(styledAttributes.getDrawable(R.styleable.ShopButton_shopIcon));

        }
        finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            styledAttributes.recycle();
        }
    }

}
