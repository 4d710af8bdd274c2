/*
 * View that inflates the banner_voucher layout into itself, so the layout's children become direct
 * children of this ConstraintLayout. Each of the three standard constructors calls init, so the
 * view works both when built in code and when inflated from XML.
 */
package ch.rentevel.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import ch.rentevel.R;

class BannerVoucherView extends ConstraintLayout {

    public BannerVoucherView(Context context) {
        super(context);
        init();
    }

    public BannerVoucherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerVoucherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.banner_voucher, this);
    }
}
