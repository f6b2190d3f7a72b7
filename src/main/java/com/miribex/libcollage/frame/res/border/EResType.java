/*
 * Two-constant enum, ASSET and RES, used as a resource kind tag.
 */
package com.miribex.libcollage.frame.res.border;

public enum EResType {
    ASSET,
    RES,
}
