/*
 * Abstract TextWatcher base. Each subclass in the app supplies only afterTextChanged, and most of
 * them ask their screen to refresh a button.
 */
package cn.brisalin.order.core;

import android.text.TextWatcher;

/**
 * The app's watchers act only once the text has changed: the two earlier callbacks do nothing.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
