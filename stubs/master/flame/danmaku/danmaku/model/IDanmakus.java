// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written for this project: a set of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();
}
