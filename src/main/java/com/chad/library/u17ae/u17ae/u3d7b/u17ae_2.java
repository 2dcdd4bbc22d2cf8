/*
 * Callback that returns an int for a GridLayoutManager, view type and position.
 */
package com.chad.library.u17ae.u17ae.u3d7b;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface u17ae_2 {
    int ឮ(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);

}
