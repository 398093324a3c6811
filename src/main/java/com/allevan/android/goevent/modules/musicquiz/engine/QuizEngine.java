package com.allevan.android.goevent.modules.musicquiz.engine;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.musicquiz.ContestCallbacks;
import com.allevan.android.goevent.modules.musicquiz.QuizRound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Audio quiz over a list of tracks: each round plays one track through the {@link AudioManager}
 * and offers its artist among four. Once the track plays, the listener gets the round and then the
 * elapsed seconds every second (onScore); after 30 seconds without an answer it gets onRetry. An
 * answer adds the round's points to the score and is reported with onQuizStart. A quiz has six
 * rounds; onFinish reports that no round can be played (too few tracks or a playback error).
 */
public final class QuizEngine {

    public static final int ROUNDS = 6;
    public static final int CHOICES = 4;
    public static final int ROUND_SECONDS = 30;

    private final ArrayList<GOAudioTrackItem> tracks;
    private final int audioId;
    private final Random random = new Random();
    private final Handler handler = new Handler();
    private final Runnable tick = new CountdownTick(this);
    private final BroadcastReceiver player = new QuizPlayer(this);

    private ContestCallbacks listener;
    private List<GOAudioTrackItem> unplayed;
    private QuizRound currentRound;
    private boolean roundStarted;
    private int roundCount;
    private int score;
    private int elapsed;
    private boolean pausedPlayback;

    /**
     * @param tracks the GOAudioTrackItem list; each track's subtitle is its artist
     * @param audioId the audio id of the playlist the tracks come from, carried by their broadcasts
     */
    @SuppressWarnings("unchecked")
    public QuizEngine(ArrayList tracks, int audioId) {
        this.tracks = tracks != null ? tracks : new ArrayList<GOAudioTrackItem>();
        this.audioId = audioId;
        reset();
    }

    public void setListener(ContestCallbacks listener) {
        this.listener = listener;
    }

    /**
     * The receiver to register for the audio service's playback broadcasts while the quiz runs.
     */
    public BroadcastReceiver getPlayer() {
        return player;
    }

    /**
     * True while the current round's track is loading, playing or paused by {@link #pause()}.
     */
    public boolean isPlaying() {
        final int state = AudioManager.getPlaybackState();
        return currentRound != null && AudioManager.isCurrentTrack(currentRound.getTrack()) && (state == 1 || state == 2);
    }

    public void pause() {
        handler.removeCallbacks(tick);
        if (AudioManager.isPlaying()) {
            AudioManager.togglePlayback();
            pausedPlayback = true;
        }
    }

    public void resume() {
        if (pausedPlayback) {
            pausedPlayback = false;
            AudioManager.togglePlayback();
        }
        if (roundStarted && !currentRound.isAnswered()) {
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * Stops the quiz and puts the score back to 0; the next round is the first one.
     */
    public void reset() {
        handler.removeCallbacks(tick);
        if (isPlaying()) {
            AudioManager.stopPlayback();
        }
        unplayed = new ArrayList<GOAudioTrackItem>(tracks);
        Collections.shuffle(unplayed, random);
        currentRound = null;
        roundStarted = false;
        pausedPlayback = false;
        roundCount = 0;
        score = 0;
    }

    public int getScore() {
        return score;
    }

    public QuizRound getCurrentRound() {
        return currentRound;
    }

    /**
     * @return whether a round is left to play
     */
    public boolean hasNextQuestion() {
        return roundCount < ROUNDS;
    }

    /**
     * Answers the current round with a choice index, or -1 for none, given with the seconds left.
     * A round is answered once; later calls are ignored.
     */
    public void answer(int choice, int seconds) {
        if (currentRound != null && !currentRound.isAnswered()) {
            handler.removeCallbacks(tick);
            currentRound.answer(choice, seconds);
            score += currentRound.getPoints();
            if (listener != null) {
                listener.onQuizStart();
            }
        }
    }

    /**
     * Starts the next round: picks a track not played yet and three other artists, and plays it.
     * After the last round nothing starts.
     */
    public void nextQuestion() {
        handler.removeCallbacks(tick);
        roundStarted = false;
        if (!hasNextQuestion()) {
            return;
        }
        final QuizRound round = createRound();
        if (round == null) {
            currentRound = null;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        roundCount++;
        currentRound = round;
        AudioManager.play(round.getTrack(), new Bundle());
    }

    /**
     * @return a round, or null when fewer than four artists are left
     */
    private QuizRound createRound() {
        while (!unplayed.isEmpty()) {
            final GOAudioTrackItem track = unplayed.remove(0);
            final String artist = track.getSubtitle();
            if (TextUtils.isEmpty(artist) || TextUtils.isEmpty(track.getStreamUrl())) {
                continue;
            }
            final List<GOAudioTrackItem> others = new ArrayList<GOAudioTrackItem>(tracks);
            Collections.shuffle(others, random);
            final List<String> names = new ArrayList<String>();
            final QuizRound.Choice[] choices = new QuizRound.Choice[CHOICES];
            final int correct = random.nextInt(CHOICES);
            choices[correct] = new QuizRound.Choice(artist, track.getImageUrl());
            names.add(artist);
            int index = 0;
            for (final GOAudioTrackItem other : others) {
                if (index == correct) {
                    index++;
                }
                if (index >= CHOICES) {
                    break;
                }
                final String name = other.getSubtitle();
                if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                    names.add(name);
                    choices[index++] = new QuizRound.Choice(name, other.getImageUrl());
                }
            }
            if (index == correct) {
                index++;
            }
            return index >= CHOICES ? new QuizRound(track, choices, correct) : null;
        }
        return null;
    }

    /**
     * The audio service reports a state of the track it plays: 1 playing, 3 error. Broadcasts for
     * other audio than the quiz playlist are ignored.
     */
    void onPlaybackState(int state, int id) {
        if (currentRound == null || id != audioId || !AudioManager.isCurrentTrack(currentRound.getTrack())) {
            return;
        }
        if (state == 1 && !roundStarted && !currentRound.isAnswered()) {
            roundStarted = true;
            elapsed = 0;
            if (listener != null) {
                listener.onQuestion(currentRound);
            }
            handler.postDelayed(tick, 1000);
        } else if (state == 3) {
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * One second of the round has passed.
     */
    void onTick() {
        elapsed++;
        if (listener != null) {
            listener.onScore(elapsed);
        }
        if (elapsed >= ROUND_SECONDS) {
            if (listener != null) {
                listener.onRetry();
            }
        } else {
            handler.postDelayed(tick, 1000);
        }
    }
}
