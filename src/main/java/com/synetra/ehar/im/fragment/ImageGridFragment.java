package com.synetra.ehar.im.fragment;

import android.support.v4.app.Fragment;

// The image grid of ImageGridActivity (nothing opens it; empty).
public class ImageGridFragment extends Fragment {
}
