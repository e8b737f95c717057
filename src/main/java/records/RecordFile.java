package records;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.control.record.RecordInfo;

import java.util.ArrayList;
import java.util.List;

/** A recorded macro: the touches with the time before each, and how it is run. */
public class RecordFile {
    public String fileId;
    public String name;
    public String createTime;
    public RecordInfo info = new RecordInfo();
    public List<LdMessage.ControlPhoneTouchInfo> touches = new ArrayList<>();
    public List<Long> delays = new ArrayList<>();
}
