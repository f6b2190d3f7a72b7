/*
 * Declares a key-down callback that takes a key code and event and returns a boolean.
 */
package com.miribex.libcollage.widget.collage;

import android.view.KeyEvent;

public interface OnKeyDownViewAction {
   public boolean onMyKeyDown(int keyCode, KeyEvent event);
}
