/*
 * Plain holder of the quiz screen's view references with no behavior of its own; the fragment
 * fills it once and reads it afterwards.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;

import greendroid.widget.AsyncImageView;

/**
 * The quiz screen's views, looked up once in onCreateView.
 */
final class QuizViews {
    FrameLayout root;
    StatefulView statefulView;
    View quizGame;
    View gameScore;
    TextView bottomText;
    TextView topText;
    TextView totalScore;
    TextView questionCount;
    TextView currentQuestion;
    FrameLayout startLayout;
    FrameLayout scoreLayout;
    ProgressBar progress;
    CountDownProgressView countdown;
    Button nextButton;
    /**
     * The four per-artist arrays have four slots, one per choice, matching QuizEngine.CHOICES. The
     * arrays are final, but their slots are filled later.
     */
    final LinearLayout[] artistLayouts = new LinearLayout[4];
    final AsyncImageView[] artistImages = new AsyncImageView[4];
    final TextView[] artistNames = new TextView[4];
    final ImageView[] artistResponses = new ImageView[4];
}
