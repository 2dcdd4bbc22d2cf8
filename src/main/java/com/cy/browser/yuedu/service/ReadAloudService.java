/*
 * Every command reaches the service as an intent. The static helpers build the intents, and
 * onStartCommand dispatches them. A start also loads the text, which setContent splits into
 * sentences. Speaking is a chain: speakCurrent speaks one sentence, and the engine's completion
 * callback, brought back to the main thread, advances through onSentenceDone. The generation
 * counter lets pausing or jumping discard callbacks from a sentence that was cut off. The engine
 * initialises asynchronously, so a start that arrives first is spoken from onInit.
 */
package com.cy.browser.yuedu.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.cy.browser.events.BundleEvent;
import com.cy.browser.reader.ReadSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the novel text aloud with Android's TextToSpeech. The text is spoken sentence by sentence;
 * before each sentence the service posts BundleEvent "readAloudNumber" (characters already passed),
 * at the start "readAloudStart", and its state as a {@link Status} on EventBus. At the end of the
 * text it posts the full length as "readAloudNumber" and then {@link Status#NEXT}.
 */
public class ReadAloudService extends Service implements TextToSpeech.OnInitListener {

    public enum Status {STOP, PLAY, PAUSE, NEXT}

    /**
     * True between onCreate and onDestroy. send checks it so that pause, resume, stop and back
     * never create a new service instance.
     */
    public static boolean isRunning = false;

    private static final String ACTION_START = "readAloudStart";
    private static final String ACTION_PAUSE = "readAloudPause";
    private static final String ACTION_RESUME = "readAloudResume";
    private static final String ACTION_STOP = "readAloudStop";
    private static final String ACTION_BACK = "readAloudBack";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech textToSpeech;
    private boolean ttsReady;
    private boolean paused;
    private String content = "";
    /**
     * Character offset in content where each sentence begins, kept parallel to sentences. The
     * offset is taken before trimming, so it points at any leading whitespace.
     */
    private final List<Integer> sentenceStarts = new ArrayList<>();
    private final List<String> sentences = new ArrayList<>();
    /**
     * Index of the sentence being spoken or about to be spoken. It equals sentences.size() once
     * the text has been read through.
     */
    private int sentenceIndex;
    private int generation;

    /**
     * Only the "content" extra is read in this class; the other extras travel in the intent unused
     * here.
     */
    public static void start(Activity activity, Boolean aloudButton, String content, String title, String text, int pageCount) {
        Intent intent = new Intent(activity, ReadAloudService.class);
        intent.setAction(ACTION_START);
        intent.putExtra("aloudButton", aloudButton);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("pageCount", pageCount);
        activity.startService(intent);
    }

    public static void pause(Context context) {
        send(context, ACTION_PAUSE, 0);
    }

    public static void resume(Context context) {
        send(context, ACTION_RESUME, 0);
    }

    public static void stop(Context context) {
        send(context, ACTION_STOP, 0);
    }

    /** Goes back this many characters in the text being read and reads on from there. */
    public static void sendAction(Context context, int chars) {
        send(context, ACTION_BACK, chars);
    }

    /** Announces the playing state again (after a step back while playing). */
    public static void resetPlayState(Activity activity) {
        EventBus.getDefault().post(Status.PLAY);
    }

    /** Announces the paused state again (after a step back while paused). */
    public static void resetPauseState(Activity activity) {
        EventBus.getDefault().post(Status.PAUSE);
    }

    /**
     * Every command except start goes through here and is dropped when no instance is running,
     * since a new instance would have no text to act on.
     */
    private static void send(Context context, String action, int chars) {
        if (context == null || !isRunning) {
            return;
        }
        Intent intent = new Intent(context, ReadAloudService.class);
        intent.setAction(action);
        intent.putExtra("chars", chars);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        textToSpeech = new TextToSpeech(this, this);
        // Progress callbacks arrive on the engine's thread. Each one is posted to the main looper,
        // so sentence state is changed on the same thread that handles commands.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(final String utteranceId) {
                mainHandler.post(() -> onSentenceDone(utteranceId));
            }

            @Override
            public void onError(final String utteranceId) {
                // An error counts as completion, so a sentence the engine fails on is skipped and
                // does not stall the reading.
                mainHandler.post(() -> onSentenceDone(utteranceId));
            }
        });
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
            ttsReady = true;
            // Handles a start that arrived before the engine was ready. onStartCommand only
            // recorded the text, so reading begins here unless the user has paused.
            if (!paused && !sentences.isEmpty()) {
                speakCurrent();
            }
        } else {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case ACTION_START:
                setContent(intent.getStringExtra("content"));
                paused = false;
                EventBus.getDefault().post(Status.PLAY);
                postNumber("readAloudStart", 0);
                if (ttsReady) {
                    speakCurrent();
                }
                break;
            case ACTION_PAUSE:
                paused = true;
                // Bumping the generation before stopping makes the stopped sentence's callback
                // fail the prefix check, so it cannot advance the index. Resume then repeats that
                // sentence from its start.
                generation++;
                textToSpeech.stop();
                EventBus.getDefault().post(Status.PAUSE);
                break;
            case ACTION_RESUME:
                paused = false;
                EventBus.getDefault().post(Status.PLAY);
                if (ttsReady) {
                    speakCurrent();
                }
                break;
            case ACTION_BACK:
                if (!sentences.isEmpty()) {
                    // current is where the present sentence begins, or the end of the text once
                    // every sentence is done.
                    int current = sentenceIndex < sentences.size() ? sentenceStarts.get(sentenceIndex) : content.length();
                    int target = Math.max(0, current - intent.getIntExtra("chars", 0));
                    sentenceIndex = Math.min(sentenceIndex, sentences.size() - 1);
                    // Walks back to the last sentence that starts at or before target. Example:
                    // starts 0, 10 and 25 at index 2 with chars 12 give current 25 and target 13.
                    // The loop stops at index 1, whose sentence holds offset 13.
                    while (sentenceIndex > 0 && sentenceStarts.get(sentenceIndex) > target) {
                        sentenceIndex--;
                    }
                    if (!paused && ttsReady) {
                        speakCurrent();
                    }
                }
                break;
            case ACTION_STOP:
                stopSelf();
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void setContent(String text) {
        content = text == null ? "" : text;
        sentences.clear();
        sentenceStarts.clear();
        sentenceIndex = 0;
        int start = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            // A sentence ends at a newline, an ASCII or full-width exclamation or question mark,
            // or the full-width full stop. The last character also ends one, so trailing text
            // without a terminator is kept. Example: "ab。cd" yields "ab。" at 0 and "cd" at 3.
            if (c == '\n' || c == '。' || c == '！' || c == '？' || c == '!' || c == '?' || i == content.length() - 1) {
                String sentence = content.substring(start, i + 1).trim();
                if (!sentence.isEmpty()) {
                    sentences.add(sentence);
                    sentenceStarts.add(start);
                }
                start = i + 1;
            }
        }
    }

    /** Speaks the current sentence; the id carries the generation so a stopped sentence's callback is ignored. */
    private void speakCurrent() {
        if (sentenceIndex >= sentences.size()) {
            return;
        }
        generation++;
        // The setting is divided by ten, so a stored 10 gives the engine's normal rate of 1.0. It
        // is applied again for every sentence, so a changed speed takes effect at the next one.
        textToSpeech.setSpeechRate(ReadSettings.getInstance().getReadSpeed() / 10f);
        // Reports how many characters come before the sentence about to be spoken, so listeners
        // can follow the reading position.
        postNumber("readAloudNumber", sentenceStarts.get(sentenceIndex));
        textToSpeech.speak(sentences.get(sentenceIndex), TextToSpeech.QUEUE_FLUSH, null, generation + ":" + sentenceIndex);
    }

    private void onSentenceDone(String utteranceId) {
        // Example: after "3:7" is spoken, a pause bumps generation to 4. The late callback for
        // "3:7" then fails the "4:" prefix check and is ignored.
        if (!utteranceId.startsWith(generation + ":") || paused) {
            return;
        }
        sentenceIndex++;
        if (sentenceIndex < sentences.size()) {
            speakCurrent();
        } else {
            // The full length is reported before NEXT, so the position reaches the end of the text
            // before the reader moves on.
            postNumber("readAloudNumber", content.length());
            EventBus.getDefault().post(Status.NEXT);
        }
    }

    private static void postNumber(String tag, int number) {
        Bundle bundle = new Bundle();
        bundle.putInt(tag, number);
        BundleEvent.postWithBundle(tag, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        EventBus.getDefault().post(Status.STOP);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
