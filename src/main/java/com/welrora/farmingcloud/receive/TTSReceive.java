/*
 * Speaks the text carried in the "key_tts_content" extra of each broadcast it receives. onReceive
 * stores the context and text. prepareModelFiles makes a "TTS" folder under the app's external
 * cache and copies three engine model files into it from assets. speak then configures the
 * synthesizer on first use, points it at those files and hands it the text. prepareModelFiles must
 * run first because speak builds its paths from cacheDir; the listener callbacks have empty
 * bodies.
 */
package com.welrora.farmingcloud.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.util.FileUtils;

import java.io.File;

public class TTSReceive extends BroadcastReceiver implements SpeechSynthesizerListener {
    private final String TAG = getClass().getName();
    private Context context;
    private String content;
    private String cacheDir;
    private SpeechSynthesizer synthesizer;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Null when the extra is absent; the value goes to speak unchecked.
        content = intent.getStringExtra("key_tts_content");
        prepareModelFiles();
        speak();
    }

    private void prepareModelFiles() {
        // The path is worked out once per receiver instance, as <external cache>/TTS.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = App.getInstance()
                    .getExternalCacheDir()
                    .getPath()
                    .concat(File.separator)
                    .concat("TTS");
        }

        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Each model file keeps its asset name inside cacheDir, giving the same paths that speak
        // hands to the engine.
        FileUtils.copyAssetFile(false, "bd_etts_speech_female.dat", cacheDir.concat(File.separator).concat("bd_etts_speech_female.dat"));

        FileUtils.copyAssetFile(false, "bd_etts_speech_male.dat", cacheDir.concat(File.separator).concat("bd_etts_speech_male.dat"));

        FileUtils.copyAssetFile(false, "bd_etts_text.dat", cacheDir.concat(File.separator).concat("bd_etts_text.dat"));
    }

    private void speak() {
        // The engine is set up only on the first speak of this instance; later broadcasts reuse it
        // with the same models and credentials.
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.getInstance();
            synthesizer.setContext(context);
            synthesizer.setSpeechSynthesizerListener(this);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, cacheDir.concat(File.separator)
                    .concat("bd_etts_text.dat"));
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, cacheDir.concat(File.separator)
                    .concat("bd_etts_speech_female.dat"));
            synthesizer.setAppId("YOUR_APP_ID");
            synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
            // the authorization result is not acted upon
            if (synthesizer.auth(TtsMode.MIX).isSuccess()) {

            }
            // Initialised in the same mixed mode that was used for authorisation.
            synthesizer.initTts(TtsMode.MIX);
        }
        synthesizer.speak(content);
    }

    /**
     * This and the following callbacks do nothing, so synthesis progress and errors have no effect
     * here.
     */
    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onError(String s, SpeechError speechError) {

    }
}
