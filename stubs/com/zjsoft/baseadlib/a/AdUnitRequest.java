package com.zjsoft.baseadlib.a;

import android.os.Bundle;

/**
 * Stand-in for the maker's ad request (not served by any registry): a unit id with a Bundle of
 * extras (e.g. "layout_id"). Ads are not rebuilt, so nothing reads them.
 */
public class AdUnitRequest {
    private final String id;
    private final Bundle extras = new Bundle();

    public AdUnitRequest(String id) {
        this.id = id;
    }

    /** The request's extras, never null. */
    public Bundle getExtras() {
        return extras;
    }
}
