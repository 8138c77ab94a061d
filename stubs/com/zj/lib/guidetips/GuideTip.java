package com.zj.lib.guidetips;

/**
 * Stand-in for the maker's guide-tip record (not served by any registry): a coaching tip of an
 * exercise; the id is unique across the library.
 */
public class GuideTip {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
