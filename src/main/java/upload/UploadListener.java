/*
 * Callbacks for a loaded task list, one updated task, and a list of deleted files.
 */
package upload;

import java.util.List;

public interface UploadListener {
   void onTasksLoaded(List<UploadTask> tasks);
   void onTaskUpdated(UploadTask task);
   void onTasksDeleted(List<UploadFile> files);
}
