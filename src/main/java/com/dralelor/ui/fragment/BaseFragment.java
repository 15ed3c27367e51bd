/*
 * Gives subclasses one shared field for their root view and has no behaviour of its own.
 */
package com.dralelor.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类：mFragmentView由子类在onCreateView中赋值并返回
 */
public class BaseFragment extends Fragment {
    protected View mFragmentView;
}
