package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMTextMessage;
import room.Room;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    @Test
    public void textSentByOneMemberReachesTheOtherAsUnread() {
        Room room = new Room();
        room.id = 42;
        ChatManager mine = new ChatManager();
        ChatManager other = new ChatManager();
        List<ZIMMessage> received = new ArrayList<>();
        other.addMessageListener(new ChatManager.ChatMessageListener() {
            @Override
            public void onMessage(ZIMMessage message) {
                received.add(message);
            }

            @Override
            public void onUnreadCount(int count) {
            }

            @Override
            public void onReady() {
            }
        });
        mine.joinRoom(room, "a");
        other.joinRoom(room, "b");
        ShadowLooper.idleMainLooper();
        assertTrue(mine.isReady() && other.isReady());

        List<ZIMMessage> sent = new ArrayList<>();
        mine.sendText("hello", sent::add);
        ShadowLooper.idleMainLooper();

        assertNotNull(sent.get(0));
        assertEquals("hello", ((ZIMTextMessage) received.get(0)).message);
        assertEquals("a", received.get(0).getSenderUserID());
        assertEquals(1, other.getUnreadCount());
        assertEquals(0, mine.getUnreadCount());
        other.markAllRead();
        assertEquals(0, other.getUnreadCount());
    }
}
