// Stand-in for the image library's GPU filter type list, which cannot be had here: the filter
// types that the app's filter lists and light resources name. GPUFilter works each one out.
package org.aurona.lib.filter.gpu;

public enum GPUFilterType {
    NOFILTER, GRAYSCALE, SEPIA, SATURATION, WARM, COOL, CONTRAST, VIGNETTE, INVERT,
    BLEND_NORMAL, BLEND_MULTIPLY, BLEND_SCREEN, BLEND_HARD_LIGHT, BLEND_SOFT_LIGHT
}
