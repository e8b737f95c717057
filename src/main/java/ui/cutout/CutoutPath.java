/*
 * Keeps one reusable Path whose shape comes from a pluggable PathProvider; rebuild() resets it and
 * copies the provider's result, leaving it empty when there is no provider or the provider returns
 * null.
 */
package ui.cutout;

import android.graphics.Path;

public class CutoutPath {
    public final Path path = new Path();
    public PathProvider provider = null;

    public Path getPath() {
        return path;
    }

    public void setProvider(PathProvider provider) {
        this.provider = provider;
    }

    public void rebuild(int width, int height) {
        path.reset();
        Path tempPath = provider != null ? provider.createPath(width, height) : null;
        if (tempPath != null) {
            path.set(tempPath);
        }
    }

    public interface PathProvider {
        Path createPath(int width, int height);
    }
}
