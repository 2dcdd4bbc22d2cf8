/*
 * Callback taking a wildcard-typed u17ae_2 adapter, a view and a position, returning nothing.
 */
package com.chad.library.u17ae.u17ae.u3d7b;

import android.view.View;

import androidx.annotation.NonNull;

public interface u35fd_2 {
    void ឮ(@NonNull com.chad.library.u17ae.u17ae.u17ae_2<?, ?> adapter, @NonNull View view, int position);

}
