package records;

import java.util.List;

public interface RecordListCallback {
    void onLoaded(List<RecordFile> files);
}
