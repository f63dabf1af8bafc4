package com.dravelio.ring.health.recovery.tts;

/**
 * Body of a speech synthesis request: the text to speak and the voice to speak it in.
 */
public class TTSParamInfo {
    private String input;
    private String voice;

    public void setInput(String input) {
        this.input = input;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
