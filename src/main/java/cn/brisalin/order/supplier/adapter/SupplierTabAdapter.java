/*
 * Feeds a ViewPager with fragments and tab titles added in pairs through addFragment, so page i
 * shows the i-th fragment under the i-th title.
 */
package cn.brisalin.order.supplier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SupplierTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public SupplierTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Both lists grow together here, which keeps getPageTitle(i) paired with getItem(i); getCount
     * simply reads the fragment list size.
     */
    public void addFragment(Fragment fragment, String name) {
        fragments.add(fragment);
        titles.add(name);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
