package cn.brisalin.order.core;

import android.os.Bundle;
import android.support.v4.app.y;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public class BaseFragment extends y {

    /**
     * Records whether the inflating override ran. If it did not, the second override injects
     * against i() instead.
     */
    private boolean viewInjected = false;

    public void onViewReady() {
    }

    @Override
    public View a(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {

        viewInjected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        if (!viewInjected) {
            x.view().inject(this, i());
        }

        // Runs once per view creation, on either path.
        onViewReady();
    }

}
