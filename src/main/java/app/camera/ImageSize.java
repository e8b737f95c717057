package app.camera;

import androidx.annotation.NonNull;

/**
 * An integer width and height, with helpers for comparing and scaling sizes.
 */
public class ImageSize implements Comparable<ImageSize> {
  public final int width;
  public final int height;

  public ImageSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Orders sizes by area.
   */
  @Override
  public int compareTo(@NonNull ImageSize another) {
    int areaA = height * width;
    int areaB = another.height * another.width;
    // Compares explicitly rather than returning areaA - areaB, so the result cannot overflow.
    // Sizes of equal area but different shape compare as 0 though equals() is false.
    return areaB < areaA ? 1 : areaB > areaA ? -1 : 0;
  }

  /**
   * @return true if this size fits within a given boundary
   */
  public boolean fitsWithin(ImageSize boundary) {
      return width <= boundary.width && height <= boundary.height;
  }

  /**
   * @return transposed copy of this object
   */
  public ImageSize transpose() {
      return new ImageSize(height, width);
  }

  /**
   * Scales both dimensions by nom / denom using integer division.
   */
  public ImageSize scale(int nom, int denom) {
    // Division truncates; 640x480 scaled by 1/3 gives 213x160.
    return new ImageSize(
        (width * nom / denom),
        (height * nom / denom));
  }

  /**
   * Scales this size, keeping its aspect ratio, so that it covers a boundary.
   * The width and height will be above or equal to the boundary.
   */
  public ImageSize scaleUpTo(ImageSize bounds) {
    // Cross-multiplying compares aspect ratios without division. A narrower-or-equal size matches
    // the bounds width and overflows in height; 4x3 into 1920x1080 gives 1920x1440.
    if ( (width*bounds.height) <= (bounds.width*height) ) {
      return new ImageSize(
          bounds.width, 
          height*bounds.width / width);
    } else {
      return new ImageSize(
          width*bounds.height / height, 
          bounds.height);
    }    
  }

  /**
   * Scales this size, keeping its aspect ratio, so that it fits a boundary.
   * The width and height will be less or equal to the boundary.
   */
  public ImageSize scaleDownTo(ImageSize bounds) {
    // The opposite test: a wider-or-equal size matches the bounds width and fits in height; 16x9
    // into 640x480 gives 640x360.
    if ( (width*bounds.height) >= (bounds.width*height) ) {
      return new ImageSize(
          bounds.width, 
          height*bounds.width / width);
    } else {
      return new ImageSize(
          width*bounds.height / height, 
          bounds.height);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ImageSize imageSize = (ImageSize) o;
    return width == imageSize.width && height == imageSize.height;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal sizes hash alike.
    return width * 31 + height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
