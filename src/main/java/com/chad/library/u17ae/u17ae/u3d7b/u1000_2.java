/*
 * Callback taking a u17ae_2 adapter, a view and an int position, returning nothing.
 */
package com.chad.library.u17ae.u17ae.u3d7b;

import android.view.View;

import androidx.annotation.NonNull;

public interface u1000_2 {
    void ឮ(@NonNull com.chad.library.u17ae.u17ae.u17ae_2 adapter, @NonNull View view, int position);
}
