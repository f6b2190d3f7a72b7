/*
 * Lets the background bar's scroll list show the given WBRes array, using the
 * WBScrollBarArrayAdapter parent with no behaviour added.
 */
package com.miribex.libcollage.widget.background;

import android.content.Context;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * The background bar's list adapter.
 */
public class LocalWBScrollBarArrayAdapter extends WBScrollBarArrayAdapter {

    public LocalWBScrollBarArrayAdapter(Context context, WBRes[] res) {
        super(context, res);
    }
}
