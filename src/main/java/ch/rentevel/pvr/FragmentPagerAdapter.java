/*
 * Builds the pages of a tabbed pager from an ordered list of tab title and fragment class pairs.
 * addFragment appends a pair, and getCount and getPageTitle read that list, so the order of the
 * addFragment calls is the tab order. getItem makes a new fragment from the stored class each time
 * the pager asks for one. Because the parent adapter may drop off-screen fragments and ask for
 * them again, fragments are rebuilt from their class and not kept here.
 */
package ch.rentevel.pvr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class FragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Position i in this list is page i. Entries are only ever appended, never removed.
     */
    private List<DataItem> data = new ArrayList<>();

    FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The class must have a public no-argument constructor, because getItem creates it by
     * reflection.
     */
    void addFragment(String tabName, Class<? extends Fragment> clazz) {
        data.add(new DataItem(tabName, clazz));
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null if reflection cannot create the class, for example when it has no public
        // no-argument constructor, so the pager then gets null for that page.
        Fragment fragment = null;
        try {
            // Creates a fresh instance on every call and does not reuse an earlier fragment for
            // the same position.
            fragment = data.get(position).getFragmentClass().newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTabName();
    }


    private class DataItem {

        String tabName;
        Class<? extends Fragment> fragmentClass;

        DataItem(String tabName, Class<? extends Fragment> fragmentClass) {
            this.tabName = tabName;
            this.fragmentClass = fragmentClass;
        }

        String getTabName() {
            return tabName;
        }

        Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }
    }
}
