package cn.brisalin.order.supplier.adapter;

import android.support.v4.app.ai;
import android.support.v4.app.at;
import android.support.v4.app.y;

import java.util.ArrayList;
import java.util.List;

public class SupplierTabAdapter extends at {
    /**
     * addFragment is the only writer of both lists. They stay the same length, and the title at
     * index i names the fragment at index i.
     */
    private List<y> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public SupplierTabAdapter(ai fm) {
        super(fm);
    }

    @Override
    public y a(int position) {
        return fragments.get(position);
    }

    public void addFragment(y fragment, String name) {
        fragments.add(fragment);
        titles.add(name);
    }

    @Override
    public int b() {
        // The count follows fragments alone.
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
