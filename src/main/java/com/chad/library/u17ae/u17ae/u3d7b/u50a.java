/*
 * Callback with adapter, view and position parameters that returns a boolean result.
 */
package com.chad.library.u17ae.u17ae.u3d7b;

import android.view.View;

import androidx.annotation.NonNull;

public interface u50a {
    boolean ឮ(@NonNull com.chad.library.u17ae.u17ae.u17ae_2 adapter, @NonNull View view, int position);

}
