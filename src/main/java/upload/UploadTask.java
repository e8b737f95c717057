/*
 * Models one upload task and maps it to and from a row of the uploadtasks table. getCreateTableSql
 * supplies the column definitions that TaskDatabase appends to the table name. toContentValues
 * writes the seventeen stored fields under the same column names, and fromCursor reads them back
 * from the current cursor row. The selected, checked and retried flags are neither written nor
 * read, so they live only in memory and start false on every task loaded from the database.
 */
package upload;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

public class UploadTask {

   /**
    * Status codes kept in the status column: 100 to 105 are named states, 200 is pending, and 201
    * to 207 are numbered codes with no names here.
    */
   public static final int STATE_WAITING = 100;
   public static final int STATE_UPLOADING = 101;
   public static final int STATE_PAUSED = 102;
   public static final int STATE_SUCCESS = 103;
   public static final int STATE_FAILED = 104;
   public static final int STATE_CANCELLED = 105;
   public static final int STATE_PENDING = 200;
   public static final int STATE_ERROR_201 = 201;
   public static final int STATE_ERROR_202 = 202;
   public static final int STATE_ERROR_203 = 203;
   public static final int STATE_ERROR_204 = 204;
   public static final int STATE_ERROR_205 = 205;
   public static final int STATE_ERROR_206 = 206;
   public static final int STATE_ERROR_207 = 207;

   /**
    * Column names. The SQL, toContentValues and fromCursor spell these as literals, so renaming a
    * column means changing every copy.
    */
   public static final String COLUMN_TASK_ID = "taskId";
   public static final String COLUMN_TASK_NAME = "taskName";
   public static final String COLUMN_TASK_SIZE = "taskSize";
   public static final String COLUMN_STATUS = "status";
   public static final String COLUMN_PROGRESS = "progress";
   public static final String COLUMN_SRC_FILE_PATH = "srcFilePath";
   public static final String COLUMN_SRC_FILE_NAME = "srcFileName";
   public static final String COLUMN_FILE_TYPE = "fileType";
   public static final String COLUMN_UPLOAD_TYPE = "uploadType";
   public static final String COLUMN_UNLOAD_FILE_ID = "unloadFileId";
   public static final String COLUMN_UPLOAD_FILE_PATH = "uploadFilePath";
   public static final String COLUMN_UPLOAD_FILE_NAME = "uploadFileName";
   public static final String COLUMN_UPLOAD_FILE_URL = "uploadFileUrl";
   public static final String COLUMN_UPLOAD_FILE_SIZE = "uploadFileSize";
   public static final String COLUMN_UPLOAD_EXTRA_FILE_PATH = "uploadExtraFilePath";
   public static final String COLUMN_UPLOAD_EXTRA_FILE_NAME = "uploadExtraFileName";
   public static final String COLUMN_UPLOAD_EXTRA_URL = "uploadExtraUrl";

   public String taskId;
   public String taskName;
   public String taskSize;
   public int status;
   public int progress;
   public String srcFilePath;
   public String srcFileName;
   public int fileType;
   public int uploadType;
   public String unloadFileId;
   public String uploadFilePath;
   public String uploadFileName;
   /**
    * Stored as BIGINT and read back with getLong, unlike taskSize, which is kept as text.
    */
   public long uploadFileSize;
   public String uploadFileUrl;
   public String uploadExtraFilePath;
   public String uploadExtraFileName;
   public String uploadExtraUrl;
   public boolean selected;
   public boolean checked;
   public boolean retried;

    public static String getCreateTableSql() {
        // The seventeen placeholders match the seventeen names in order. taskId is the primary
        // key, so inserting a second task with the same ID fails and insertTask returns false.
        return String.format("(%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s INTEGER, %s INTEGER, %s VARCHAR, %s VARCHAR, %s INTEGER, %s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s BIGINT, %s VARCHAR, %s VARCHAR, %s VARCHAR)", "taskId", "taskName", "taskSize", "status", "progress", "srcFilePath", "srcFileName", "fileType", "uploadType", "unloadFileId", "uploadFilePath", "uploadFileName", "uploadFileUrl", "uploadFileSize", "uploadExtraFilePath", "uploadExtraFileName", "uploadExtraUrl");
    }

    /**
     * Reads the cursor's current row without moving the cursor. getColumnIndex returns -1 for a
     * missing column. Any exception while reading is printed and null is returned, and
     * queryAllTasks then drops that row.
     */
    public static UploadTask fromCursor(Cursor data) {
        try {
            UploadTask taskInfo = new UploadTask();
            taskInfo.taskId = data.getString(data.getColumnIndex("taskId"));
            taskInfo.taskName = data.getString(data.getColumnIndex("taskName"));
            taskInfo.taskSize = data.getString(data.getColumnIndex("taskSize"));
            taskInfo.status = data.getInt(data.getColumnIndex("status"));
            taskInfo.progress = data.getInt(data.getColumnIndex("progress"));
            taskInfo.srcFilePath = data.getString(data.getColumnIndex("srcFilePath"));
            taskInfo.srcFileName = data.getString(data.getColumnIndex("srcFileName"));
            taskInfo.fileType = data.getInt(data.getColumnIndex("fileType"));
            taskInfo.uploadType = data.getInt(data.getColumnIndex("uploadType"));
            taskInfo.unloadFileId = data.getString(data.getColumnIndex("unloadFileId"));
            taskInfo.uploadFilePath = data.getString(data.getColumnIndex("uploadFilePath"));
            taskInfo.uploadFileName = data.getString(data.getColumnIndex("uploadFileName"));
            taskInfo.uploadFileUrl = data.getString(data.getColumnIndex("uploadFileUrl"));
            taskInfo.uploadFileSize = data.getLong(data.getColumnIndex("uploadFileSize"));
            taskInfo.uploadExtraFilePath = data.getString(data.getColumnIndex("uploadExtraFilePath"));
            taskInfo.uploadExtraFileName = data.getString(data.getColumnIndex("uploadExtraFileName"));
            taskInfo.uploadExtraUrl = data.getString(data.getColumnIndex("uploadExtraUrl"));
            return taskInfo;
        } catch (Exception e) {
            e.printStackTrace();
	        return null;
        }
    }

	/**
	 * True only when unloadFileId and uploadFilePath are both set and a file exists at
	 * uploadFilePath, checked on disk at each call.
	 */
	public boolean isLocalFileValid() {
		return  unloadFileId != null && uploadFilePath != null  &&(this.uploadFilePath == null || new File(this.uploadFilePath).exists());
	}
   
    /**
     * Returns true for every task, whatever its status.
     */
    public boolean canRetry() {
        return true;
    }

    /**
     * taskId is included, so updateTask also writes the key column, with the same value it matches
     * on.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("taskId", this.taskId);
        contentValues.put("taskName", this.taskName);
        contentValues.put("taskSize", this.taskSize);
        contentValues.put("status", Integer.valueOf(this.status));
        contentValues.put("progress", Integer.valueOf(this.progress));
        contentValues.put("srcFilePath", this.srcFilePath);
        contentValues.put("srcFileName", this.srcFileName);
        contentValues.put("fileType", Integer.valueOf(this.fileType));
        contentValues.put("uploadType", Integer.valueOf(this.uploadType));
        contentValues.put("unloadFileId", this.unloadFileId);
        contentValues.put("uploadFilePath", this.uploadFilePath);
        contentValues.put("uploadFileName", this.uploadFileName);
        contentValues.put("uploadFileUrl", this.uploadFileUrl);
        contentValues.put("uploadFileSize", Long.valueOf(this.uploadFileSize));
        contentValues.put("uploadExtraFilePath", this.uploadExtraFilePath);
        contentValues.put("uploadExtraFileName", this.uploadExtraFileName);
        contentValues.put("uploadExtraUrl", this.uploadExtraUrl);
        return contentValues;
    }
}
