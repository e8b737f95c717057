// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project.
package com.opensource.svgaplayer;

public interface SVGACallback {
    /** The animation played all its loops. */
    void onFinished();
}
