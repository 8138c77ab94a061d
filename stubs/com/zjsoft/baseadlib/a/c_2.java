package com.zjsoft.baseadlib.a;

/**
 * Stand-in for the maker's ad config entry (not served by any registry): one request for one
 * network type at one level ("h" high, "r" retry, "n" any).
 */
public class c_2 {
    private final String type;
    private final String level;
    private final a_2 request;

    public c_2(String type, String level, a_2 request) {
        this.type = type;
        this.level = level;
        this.request = request;
    }

    /** The network type id. */
    public String a() {
        return type;
    }

    /** The level. */
    public String c() {
        return level;
    }
}
