/*
 * Page base type; backPress reports whether the page consumed back.
 */
package com.obsara.translate;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public abstract boolean backPress();
}
