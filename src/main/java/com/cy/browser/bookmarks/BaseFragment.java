/*
 * Gives subclasses a context field that is null until onAttach and keeps the attached context from
 * then on, since nothing here clears it.
 */
package com.cy.browser.bookmarks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the bookmark and reader panels: keeps the hosting activity as {@link #context} from
 * attach on.
 */
public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
