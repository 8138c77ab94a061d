package com.zj.lib.tts;

import java.util.Locale;

/**
 * Speech items are ordered, compared and hashed by their text alone, ignoring case. The type takes
 * no part in equality, so "Rest" with type 0 and "REST" with type 1 are equal. Type 0 is the
 * default; TtsManager treats type 1 specially for cache file names and debug toasts.
 */
public class SpeechItem implements Comparable {
    private final String text;
    private final int type;

    @Override
    public int compareTo(Object obj) {
        // Casts without checking, so comparing with a non-SpeechItem throws ClassCastException.
        return compareTextTo((SpeechItem) obj);
    }

    public int getType() {
        return this.type;
    }

    public SpeechItem(String text) {
        this(text, 0);
    }

    public String getText() {
        return this.text;
    }

    public SpeechItem(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public int compareTextTo(SpeechItem speechItem) {
        return this.text.compareToIgnoreCase(speechItem.text);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SpeechItem)) {
            return false;
        }
        if (compareTextTo((SpeechItem) obj) == 0) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Lowercasing with Locale.ROOT keeps the hash consistent with the case-insensitive equals,
        // so items equal under compareToIgnoreCase share a hash.
        return this.text.toLowerCase(Locale.ROOT).hashCode();
    }
}
