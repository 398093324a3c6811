package com.allevan.android.goevent.modules.musicquiz.engine;

/**
 * Posted every second while a round waits for an answer.
 */
final class CountdownTick implements Runnable {

    private final QuizEngine engine;

    CountdownTick(QuizEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.onTick();
    }
}
