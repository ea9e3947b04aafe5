/*
 * Stand-in for LiTr's BitmapOverlayFilter, which ships in litr-filters, a package that no
 * registry here serves. It is a GL rendering piece: this stand-in only lets VideoActivity build its
 * filter list with the overlay bitmap and its placement; it draws nothing.
 */
package com.linkedin.android.litr.filter.video.gl;

import android.graphics.Bitmap;

import com.linkedin.android.litr.filter.GlFilter;
import com.linkedin.android.litr.filter.Transform;

public class BitmapOverlayFilter implements GlFilter {

    /**
     * The bitmap and transform are ignored here, whereas LiTr's filter keeps them to place the
     * overlay on each frame.
     */
    public BitmapOverlayFilter(Bitmap bitmap, Transform transform) {
    }

    @Override
    public void init() {
    }

    @Override
    public void setVpMatrix(float[] vpMatrix, int vpMatrixOffset) {
    }

    @Override
    public void apply(long presentationTimeNs) {
    }

    @Override
    public void release() {
    }
}
