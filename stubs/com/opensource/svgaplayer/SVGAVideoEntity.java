// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: a decoded animation, kept as
// its images (shown in turn, one per frame) with the movie's frame rate and frame count.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.List;

public class SVGAVideoEntity {
    final List<Bitmap> images;
    final int fps;
    final int frames;

    SVGAVideoEntity(List<Bitmap> images, int fps, int frames) {
        this.images = images;
        this.fps = fps > 0 ? fps : 20;
        this.frames = frames > 0 ? frames : images.size();
    }
}
