/*
 * Single-method callback that is handed one UploadTask instance.
 */
package upload;

public interface TaskListener {
   void onTask(UploadTask task);
}
