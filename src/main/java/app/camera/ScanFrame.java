/*
 * Wraps one camera frame with the crop rectangle, sample size, rotation and mirroring flag used to
 * build a ZXing luminance source or a Bitmap, and to map detected points back to frame
 * coordinates. Crop and sample size are set after construction and read by toLuminanceSource,
 * decodeBitmap and mapPoint, so set them before calling those.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;

import java.io.ByteArrayOutputStream;

/**
 * A single camera frame together with its crop, sampling, rotation and
 * mirroring settings.
 */
public class ScanFrame {
  /**
   * Raw frame data.
   */
  public YuvFrame frame;

  /**
   * @see #getSampleSize()
   */
  public int sampleSize;

  /**
   * The crop rectangle within the frame.
   */
  public Rect cropRect;

  /**
   * Pixel format is one of the ImageFormat values.
   */
  public int format;

  /**
   * Rotation of the frame in degrees.
   */
  public int rotation;

  /**
   * If the image is mirrored horizontally.
   */
  public boolean inverted;

  public ScanFrame(byte[] imageData, int width, int height, int format, int orientation) {
    frame = new YuvFrame(imageData, width, height);
    rotation = orientation;
    this.format = format;
    sampleSize = 1;
    // The check runs after the frame is built and needs only one byte per pixel, so 640x480 needs
    // at least 307200 bytes.
    if ( width * height > imageData.length )
      throw new IllegalArgumentException("Image data does not match the resolution. "
          + width + "x" + height + " > " + imageData.length);
  }

  /**
   * Rotates and crops a copy of the frame and wraps it as a luminance source.
   */
  public PlanarYUVLuminanceSource toLuminanceSource() {
    // Crop and sampling are applied to the result of the rotation, not to the raw frame.
    YuvFrame cropped = frame.rotate(rotation).crop(cropRect, sampleSize);

    // The data window spans the whole cropped buffer, with horizontal reversal off.
    return new PlanarYUVLuminanceSource(cropped.getBytes(), cropped.getWidth(), cropped.getHeight(),
        0, 0, cropped.getWidth(), cropped.getHeight(), false);
  }

  public Bitmap toBitmap() {
    return toSampledBitmap(1);
  }

  /**
   * The argument becomes the decoder's inSampleSize and is separate from the sampleSize field.
   */
  public Bitmap toSampledBitmap(int sampleSize) {
    return decodeBitmap(cropRect, sampleSize);
  }

  public Bitmap decodeBitmap(Rect cropRect, int sampleSize) {
    // A null crop means the whole frame. At 90 or 270 degrees x and y are swapped, turning a
    // rectangle in rotated coordinates into the unrotated frame's coordinates. Reassigning the
    // parameter leaves the field as it was.
    if ( cropRect == null )
      cropRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
    else if ( isDimensionsSwapped() )
      cropRect = new Rect(cropRect.top, cropRect.left, cropRect.bottom, cropRect.right);

    YuvImage yuvImage = new YuvImage(frame.getBytes(), format, frame.getWidth(), frame.getHeight(), null);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Decoding then shrinks each side by inSampleSize, so 2 halves it.
    yuvImage.compressToJpeg(cropRect, 90, byteArrayOutputStream);
    byte[] bytes = byteArrayOutputStream.toByteArray();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize;

    Bitmap bits = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

    // Rotation is applied last, so crop and sampling happen in the unrotated orientation.
    if ( rotation != 0 ) {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      bits = Bitmap.createBitmap(bits, 0, 0, bits.getWidth(), bits.getHeight(), matrix, false);
    }
    return bits;
  }

  public Rect getCropRect() {
    return cropRect;
  }

  public byte[] getBytes() {
    return frame.getBytes();
  }

  public int getHeight() {
    return frame.getHeight();
  }

  public int getWidth() {
    return frame.getWidth();
  }

  public int getFormat() {
    return format;
  }

  public int getSampleSize() {
    return sampleSize;
  }

  public boolean isInverted() {
    return inverted;
  }

  /**
   * True for 90, 270 and -90; false for 0 and 180.
   */
  public boolean isDimensionsSwapped() {
    return (rotation % 180) != 0;
  }

  public void setCropRect(Rect cropRect) {
    this.cropRect = cropRect;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  public void setSampleSize(int sampleSize) {
    this.sampleSize = sampleSize;
  }

  /**
   * Maps a point from the cropped, sampled image back to frame coordinates
   */
  public ResultPoint mapPoint(ResultPoint point) {
    // Needs cropRect set. For example, (10, 20) with sampleSize 2 and crop left 100, top 50 maps
    // to (120, 90); when inverted on a 640-wide frame, x becomes 520.
    float x = point.getX() * sampleSize + cropRect.left;
    float y = point.getY() * sampleSize + cropRect.top;
    if ( isInverted() ) x = frame.getWidth() - x;
    return new ResultPoint(x, y);
  }
}
