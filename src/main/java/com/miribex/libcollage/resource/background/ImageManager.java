package com.miribex.libcollage.resource.background;

import android.content.Context;

/**
 * The background images of one category (0xff01 grid .. 0xff06 texture), as the mirror's image
 * manager lists them, bound to a context so their icons and images load.
 */
public class ImageManager extends com.miribex.styleinstamirror.manager.resource.mg.ImageManager {

    public ImageManager(Context context, int type) {
        super(type);
        // This runs after super(type) has filled the list, so every item listed at this point gets
        // the context.
        for (int i = 0; i < getCount(); i++) {
            getRes(i).setContext(context);
        }
    }
}
