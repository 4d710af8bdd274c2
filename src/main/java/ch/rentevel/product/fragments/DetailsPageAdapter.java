package ch.rentevel.product.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the product comparison, one fragment per product in the given order. The attached
 * TabLayout serves as page indicator.
 */
public class DetailsPageAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments;

    public DetailsPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
