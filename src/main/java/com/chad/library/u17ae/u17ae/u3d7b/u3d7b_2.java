/*
 * Callback taking the adapter, a view and a position, and returning a boolean.
 */
package com.chad.library.u17ae.u17ae.u3d7b;

import android.view.View;

import androidx.annotation.NonNull;

public interface u3d7b_2 {

    boolean ឮ(@NonNull com.chad.library.u17ae.u17ae.u17ae_2 adapter, @NonNull View view, int position);

}
