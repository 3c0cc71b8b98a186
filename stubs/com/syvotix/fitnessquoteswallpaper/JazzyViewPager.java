package com.syvotix.fitnessquoteswallpaper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Own small replacement for the JazzyViewPager library, which no registry here serves: a support
 * ViewPager whose page-turn effect is applied to the pages by a page transformer while paging.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(final TransitionEffect effect) {
        // Reversed drawing order keeps the later page under the earlier one, as Stack needs.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                transform(effect, page, position);
            }
        });
    }

    /** position is the page's offset from the shown one in page widths: 0 shown, -1 left, 1 right. */
    static void transform(TransitionEffect effect, View page, float position) {
        float width = page.getWidth(), height = page.getHeight(), offset = Math.abs(position);
        page.setPivotX(width / 2);
        page.setPivotY(height / 2);
        // Every page starts untouched, so an effect chosen later leaves nothing of the one before.
        page.setTranslationX(0); page.setRotation(0); page.setRotationX(0); page.setRotationY(0);
        page.setScaleX(1); page.setScaleY(1); page.setAlpha(1);
        if (offset >= 1)
            return;
        switch (effect) {
            case Tablet: page.setRotationY(-30 * position); break;
            case CubeIn: page.setPivotX(position < 0 ? 0 : width); page.setRotationY(-90 * position); break;
            case CubeOut: page.setPivotX(position < 0 ? width : 0); page.setRotationY(90 * position); break;
            case FlipVertical: page.setTranslationX(-position * width); page.setRotationX(180 * position); page.setAlpha(offset < 0.5f ? 1 : 0); break;
            case FlipHorizontal: page.setTranslationX(-position * width); page.setRotationY(180 * position); page.setAlpha(offset < 0.5f ? 1 : 0); break;
            case Stack: if (position > 0) page.setTranslationX(-position * width); break;
            case ZoomIn: page.setScaleX(1 - offset / 2); page.setScaleY(1 - offset / 2); break;
            case ZoomOut: page.setScaleX(1 + offset / 2); page.setScaleY(1 + offset / 2); page.setAlpha(1 - offset); break;
            case RotateUp: page.setPivotY(0); page.setRotation(-15 * position); break;
            case RotateDown: page.setPivotY(height); page.setRotation(15 * position); break;
            case Accordion: page.setPivotX(position < 0 ? 0 : width); page.setScaleX(1 - offset); break;
        }
    }
}
