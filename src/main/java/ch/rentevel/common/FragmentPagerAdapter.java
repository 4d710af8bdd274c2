package ch.rentevel.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose tabs are given as fragment classes; a fragment is created (through its public
 * no-arg constructor) only when the pager asks for its page. Tabs appear in the order they are
 * added.
 */
public class FragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> tabNames = new ArrayList<>();
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(String tabName, Class<? extends Fragment> fragmentClass) {
        tabNames.add(tabName);
        fragmentClasses.add(fragmentClass);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            return fragmentClasses.get(position).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + fragmentClasses.get(position).getName(), e);
        }
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }
}
