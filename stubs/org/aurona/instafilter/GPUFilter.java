// Stand-in for the image library's GPU filter renderer, which cannot be had here and would find
// no GPU: each filter type is worked out on the CPU as one colour matrix or pixel rule.
package org.aurona.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Handler;
import android.os.Looper;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.filter.listener.OnPostFilteredListener;

public class GPUFilter {
    /** The light layer that the blend types lay over a picture when no image is given. */
    private static final int BLEND_LAYER = 0xB0F0A050;

    /** A new bitmap holding src filtered by type; NOFILTER gives a copy. Null if src is gone. */
    public static Bitmap filterForType(Context context, Bitmap src, GPUFilterType type) {
        return filterForType(context, src, type, null);
    }

    /** As above; the blend types blend src with blendImage, stretched over it. */
    public static Bitmap filterForType(Context context, Bitmap src, GPUFilterType type, Bitmap blendImage) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null || type == null || type == GPUFilterType.NOFILTER) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        switch (type) {
            case VIGNETTE:
                vignette(pixels, w, h);
                break;
            case BLEND_NORMAL:
            case BLEND_MULTIPLY:
            case BLEND_SCREEN:
            case BLEND_HARD_LIGHT:
            case BLEND_SOFT_LIGHT:
                blend(pixels, layer(blendImage, w, h), type);
                break;
            default:
                applyMatrix(pixels, matrixFor(type).getArray());
                break;
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Filters off the main thread and hands the result (null on failure) over on the main thread. */
    public static void asyncFilterForType(final Context context, final Bitmap src, final GPUFilterType type,
                                          final OnPostFilteredListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap filtered = null;
                try {
                    filtered = filterForType(context, src, type);
                } catch (OutOfMemoryError e) {
                    filtered = null;
                }
                final Bitmap result = filtered;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.postFiltered(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static ColorMatrix matrixFor(GPUFilterType type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case GRAYSCALE:
                m.setSaturation(0f);
                break;
            case SEPIA:
                m.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case SATURATION:
                m.setSaturation(1.8f);
                break;
            case WARM:
                m.setScale(1.15f, 1.05f, 0.8f, 1f);
                break;
            case COOL:
                m.setScale(0.85f, 1f, 1.2f, 1f);
                break;
            case CONTRAST:
                float c = 1.4f, t = 128f * (1f - c);
                m.set(new float[]{
                        c, 0, 0, 0, t,
                        0, c, 0, 0, t,
                        0, 0, c, 0, t,
                        0, 0, 0, 1, 0});
                break;
            case INVERT:
                m.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            default:
                break;
        }
        return m;
    }

    private static void applyMatrix(int[] pixels, float[] m) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
    }

    /** Darkens towards the corners: at the corners a pixel keeps 30% of its light. */
    private static void vignette(int[] pixels, int w, int h) {
        float cx = w / 2f, cy = h / 2f, max = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                float f = 1f - 0.7f * (dx * dx + dy * dy) / max;
                int p = pixels[y * w + x];
                pixels[y * w + x] = (p & 0xff000000) | (clamp(((p >> 16) & 0xff) * f) << 16)
                        | (clamp(((p >> 8) & 0xff) * f) << 8) | clamp((p & 0xff) * f);
            }
        }
    }

    private static int[] layer(Bitmap blendImage, int w, int h) {
        int[] layer = new int[w * h];
        if (blendImage == null || blendImage.isRecycled()) {
            java.util.Arrays.fill(layer, BLEND_LAYER);
        } else {
            Bitmap scaled = Bitmap.createScaledBitmap(blendImage, w, h, true);
            scaled.getPixels(layer, 0, w, 0, 0, w, h);
            if (scaled != blendImage) {
                scaled.recycle();
            }
        }
        return layer;
    }

    /** Blends each channel of the picture with the layer's, weighted by the layer's alpha. */
    private static void blend(int[] pixels, int[] layer, GPUFilterType type) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], l = layer[i];
            float alpha = (l >>> 24) / 255f;
            int out = p & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                float b = ((p >> shift) & 0xff) / 255f, s = ((l >> shift) & 0xff) / 255f, v;
                switch (type) {
                    case BLEND_MULTIPLY:
                        v = b * s;
                        break;
                    case BLEND_SCREEN:
                        v = 1f - (1f - b) * (1f - s);
                        break;
                    case BLEND_HARD_LIGHT:
                        v = s < 0.5f ? 2f * b * s : 1f - 2f * (1f - b) * (1f - s);
                        break;
                    case BLEND_SOFT_LIGHT:
                        v = (1f - 2f * s) * b * b + 2f * s * b;
                        break;
                    default:
                        v = s;
                        break;
                }
                out |= clamp(255f * (b + (v - b) * alpha)) << shift;
            }
            pixels[i] = out;
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : (int) (v + 0.5f));
    }
}
