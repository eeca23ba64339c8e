package com.synetra.ehar.im.fragment;

import android.support.v4.app.Fragment;

/**
 * 图片网格页(空实现)
 */
public class ImageGridFragment extends Fragment {
}
