package com.zjsoft.baseadlib.ads;

/**
 * Stand-in for the maker's ad error (not served by any registry): why a load failed.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
