/* Stand-in for the Baidu TTS SDK, which no registry here serves: it hands on to the platform TextToSpeech. Only the members the app calls. */
package com.baidu.tts.client;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaks through the platform engine; the model files and keys are for Baidu's own engine and are
 * kept only as settings. Texts asked for before the engine is ready are spoken once it is.
 */
public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static SpeechSynthesizer instance;
    private Context context;
    private SpeechSynthesizerListener listener;
    private TextToSpeech engine;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores both arguments and returns 0, so model files, speaker and mix mode change nothing;
     * the Baidu SDK applies them.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    /**
     * Ignores the mode and uses the platform engine; in the Baidu SDK it picks online or mixed
     * synthesis.
     */
    public synchronized int initTts(TtsMode mode) {
        if (engine != null) {
            return 0;
        }
        engine = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (SpeechSynthesizer.this) {
                    ready = status == TextToSpeech.SUCCESS;
                    for (String text : pending) {
                        say(text);
                    }
                    pending.clear();
                }
            }
        });
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                if (listener != null) {
                    listener.onSpeechStart(id);
                }
            }

            @Override
            public void onDone(String id) {
                if (listener != null) {
                    listener.onSpeechFinish(id);
                }
            }

            @Override
            public void onError(String id) {
                if (listener != null) {
                    // Every failure gets code -1 and one text, where the Baidu SDK reports a code
                    // per cause.
                    listener.onError(id, new SpeechError(-1, "speech failed"));
                }
            }
        });
        return 0;
    }

    public synchronized int speak(String text) {
        if (engine == null) {
            return -1;
        }
        if (ready) {
            say(text);
        } else {
            pending.add(text);
        }
        return 0;
    }

    private void say(String text) {
        engine.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(++utterances));
    }
}
