/* Stand-in for the Baidu TTS SDK, which no registry here serves: it hands on to the platform TextToSpeech. Only the members the app calls. */
package com.baidu.tts.auth;

/** The answer of the licence check; the stand-in's always refuses. */
public class AuthInfo {
    public boolean isSuccess() {
        return false;
    }
}
