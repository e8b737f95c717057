/*
 * Describes a file picked for upload. Equality and hash depend only on path, so two entries with
 * the same path, including two with a null path, count as one in sets and maps.
 */
package upload;

import java.util.Objects;

public class UploadFile {
   public String path;
   public int kind;
   public String name;
   public String extra;
   public String tag;
   public String size;
   public long timestamp;
   public int state;

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      UploadFile that = (UploadFile) o;
      return Objects.equals(path, that.path);
   }

   @Override
   public int hashCode() {
      return Objects.hash(path);
   }
}
