package com.ralnelia.news.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the pages of a pager as they are swiped.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

    public enum TransformType {
        // the page leaving to the left stays in place and fades while the next one slides over it
        SLIDE_OVER
    }

    private final TransformType mTransformType;

    public ReaderViewPagerTransformer(TransformType transformType) {
        mTransformType = transformType;
    }

    @Override
    public void transformPage(View page, float position) {
        if (mTransformType == TransformType.SLIDE_OVER && position < 0 && position > -1) {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1 + position);
        } else {
            page.setTranslationX(0);
            page.setAlpha(1);
        }
    }
}
