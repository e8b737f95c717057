package records;

import com.prinono.cloud.core.control.record.RecordInfo;

/** Gets null when the file is not there. */
public interface RecordInfoCallback {
    void onInfoLoaded(RecordInfo info);
}
