/* Stand-in for the Baidu TTS SDK, which no registry here serves: it hands on to the platform TextToSpeech. Only the members the app calls. */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
