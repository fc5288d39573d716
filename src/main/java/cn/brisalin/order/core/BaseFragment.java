/*
 * Base fragment that lets xUtils inflate and inject its layout in onCreateView, then calls the
 * onViewReady hook from onViewCreated. If a subclass replaces onCreateView without calling this
 * one, injection runs against the already created view instead.
 */
package cn.brisalin.order.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public class BaseFragment extends Fragment {

    /**
     * Records whether the inflating override ran. If it did not, the second override injects
     * against getView() instead.
     */
    private boolean viewInjected = false;

    public void onViewReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {

        viewInjected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!viewInjected) {
            x.view().inject(this, getView());
        }

        // onViewReady runs after injection on either path, so subclasses can use annotated fields
        // in it.
        onViewReady();
    }

}
