/*
 * Callback that receives a progress value as a double together with an int total size.
 */
package upload;

public interface ProgressListener {
   void onProgress(double progress, int totalSize);
}
