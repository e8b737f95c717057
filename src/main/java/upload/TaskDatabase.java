/*
 * Stores upload tasks in a SQLite table, with one database file per cloud ID. The constructor
 * opens the database at once through the nested helper, which creates the table from UploadTask's
 * column list. The methods convert tasks through UploadTask.toContentValues and
 * UploadTask.fromCursor. Every write returns false when the database or the task is null.
 */
package upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskDatabase {

   /**
    * Fixed at schema version 1; onCreate appends UploadTask's column list to the table name.
    */
   public static class OpenHelper extends SQLiteOpenHelper {
      public OpenHelper(Context context, String name) {
         super(context, name, null, 1);
      }

      @Override
      public void onCreate(SQLiteDatabase db) {
         db.execSQL("CREATE TABLE IF NOT EXISTS uploadtasks" + UploadTask.getCreateTableSql());
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         if (oldVersion < 1) {
            db.execSQL("DROP TABLE IF EXISTS uploadtasks");
            onCreate(db);
         }
      }

      /**
       * Overridden so that opening a file with a higher stored version does not throw, as the
       * default SQLiteOpenHelper downgrade does. Instead the version is set back to 1 and the
       * existing rows are kept.
       */
      @Override
      public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         if (oldVersion > newVersion) {
            db.setVersion(1);
         }
      }
   }

   public SQLiteDatabase database;
   public String dbName;

   public static final String DB_NAME = "uploadtasks.db";
   public static final int DB_VERSION = 1;
   public static final String TABLE_NAME = "uploadtasks";

   public TaskDatabase(Context context, String cloudId) {
		// For cloudId "42" the file is uploadtasks_42.db, so each account keeps its own task list.
		this.dbName = "uploadtasks_" + cloudId + ".db";
		database = new OpenHelper(context, dbName).getWritableDatabase();
   }

   public boolean insertTask(UploadTask task) {
      return (this.database == null || task == null || this.database.insert(TABLE_NAME, null, task.toContentValues()) == -1) ? false : true;
   }

   public boolean updateTask(UploadTask task) {
      // Matches rows by taskId and rewrites every column from the task.
      return (this.database == null || task == null || this.database.update(TABLE_NAME, task.toContentValues(), "taskId= ?", new String[]{task.taskId}) == -1) ? false : true;
   }

   public boolean deleteTask(UploadTask task) {
      return (this.database == null || task == null || this.database.delete(TABLE_NAME, "taskId = ?", new String[]{task.taskId}) == -1) ? false : true;
   }

   /**
    * Writes only progress and status, leaving the other columns as they are stored.
    */
   public boolean updateTaskStatus(UploadTask task) {
      if (this.database != null && task != null) {
         ContentValues values = new ContentValues();
         values.put("progress", Integer.valueOf(task.progress));
         values.put("status", Integer.valueOf(task.status));
         if (this.database.update(TABLE_NAME, values, "taskId= ?", new String[]{task.taskId}) != -1) {
            return true;
         }
         return false;
      }
      return false;
   }

   public List<UploadTask> queryAllTasks() {
      UploadTask task;
      List<UploadTask> taskList = new ArrayList<>();
      if (this.database == null) {
         return taskList;
      }
      // Rows that fromCursor cannot read come back null and are skipped. The cursor is closed in
      // finally even if reading throws.
      Cursor data = this.database.rawQuery("SELECT * FROM uploadtasks", null);
      try {
         while (data.moveToNext()) {
            if ((task = UploadTask.fromCursor(data)) != null) {
               taskList.add(task);
            }
         }
      } finally {
         data.close();
      }
      return taskList;
   }
}
