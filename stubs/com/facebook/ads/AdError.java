/*
 * Unlike Audience Network's class, this has no error code.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad error (not served here).
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
