/*
 * Plain holder of animation objects with no behavior of its own; the quiz screen creates them once
 * and then reads the fields.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The quiz screen's animations, built once in onCreateView.
 */
final class AnimationSet {
    TranslateAnimation bottomTextOut;
    TranslateAnimation topTextOut;
    TranslateAnimation slideUp;
    ScaleAnimation answerZoomIn;
    ScaleAnimation answerZoomOut;
    AlphaAnimation blink;
    /**
     * These two are typed as Animation, so any kind of animation can be stored in them.
     */
    Animation artistIn;
    Animation artistOut;
}
