package com.zjsoft.baseadlib.a;

/**
 * Stand-in for the maker's ad config entry (not served by any registry): one request for one
 * network type at one level ("h" high, "r" retry, "n" any).
 */
public class AdConfig {
    private final String type;
    private final String level;
    private final AdUnitRequest request;

    public AdConfig(String type, String level, AdUnitRequest request) {
        this.type = type;
        this.level = level;
        this.request = request;
    }

    /** The network type id. */
    public String getType() {
        return type;
    }

    /** The level. */
    public String getLevel() {
        return level;
    }
}
