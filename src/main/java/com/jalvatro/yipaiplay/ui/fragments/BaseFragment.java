package com.jalvatro.yipaiplay.ui.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
