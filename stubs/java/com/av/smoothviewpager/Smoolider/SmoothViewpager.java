/*
 * Stand-in for the smooth-sliding pager library, which no registry serves: a plain ViewPager, as
 * the app's adapters cast it to one.
 */
package com.av.smoothviewpager.Smoolider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SmoothViewpager extends ViewPager {

    public SmoothViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
