package com.uni.baselib.view.rewrite;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only needs the text after each change (reAfter).
 */
public abstract class BlueTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        reAfter(s);
    }

    public abstract void reAfter(Editable editable);
}
