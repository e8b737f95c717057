/*
 * Holds the mutable state of one air-control session: server info with generated room and stream
 * IDs, a subscribing stream ID per user, and the sets and maps of online users, join times and
 * players. Both ID generators share the sequence counter, so each generated ID gets a new suffix
 * until the int wraps. The getters hand out the live collections, so callers change this state
 * directly.
 */
package aircontrol;

import com.prinono.cloud.core.aircontrol.ControlPhoneServerInfo;
import com.prinono.cloud.core.aircontrol.bean.ClientPlayerInfo;

import cloud.alvanex.CloudLog;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import session.UserSession;

public final class AirControlState {
   /**
    * Increased after each use by generateId and generateStreamId; reset() leaves it as it is.
    */
   public int sequence = 0;
   
   public final ControlPhoneServerInfo serverInfo = new ControlPhoneServerInfo();
   public final HashMap<Long, String> subscribingIds = new HashMap<>();
   public Set<String> onlineUsers = new LinkedHashSet<>();
   public final Map<String, Long> userJoinTimes = new LinkedHashMap<>();
   public final Map<String, ClientPlayerInfo> players = new LinkedHashMap<>();
   public final Map<String, ClientPlayerInfo> offlinePlayers = new LinkedHashMap<>();
   
   /**
    * Clears subscriptions, online users and server info, but keeps join times, both player maps
    * and the sequence counter.
    */
   public void reset() {
		this.subscribingIds.clear();
		this.onlineUsers.clear();
		this.serverInfo.clear();
   }
   
   // Random digits (the first one never zero) followed by the running sequence number.
   public String generateId(int length) {
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append("0123456789".charAt(i == 0 ? random.nextInt(9) + 1 : random.nextInt(10)));
		}
		// Example: length 3 with random digits 4, 0 and 7 and sequence 5 gives "4075" and leaves
		// sequence at 6.
		String string = sb.append(sequence++).toString();
		Locale locale = Locale.getDefault();
		String upperCase = string.toUpperCase(locale);
		return upperCase;
   }
   
   public String generateStreamId(String kind) {
        Random random = new SecureRandom();
		// The result has the form android-video-<userId>-<millis>-<random int, which may be
		// negative>-<sequence>.
		return "android-" + kind + "-" + UserSession.getUserId() + "-" + System.currentTimeMillis() + "-" + random.nextInt() + "-" + this.sequence++;
   }
   
   public Map<String, ClientPlayerInfo> getPlayers() {
      return this.players;
   }
   
   public ControlPhoneServerInfo getServerInfo() {
		return this.serverInfo;
   }
   
   public HashMap<Long, String> getSubscribingIds() {
		return this.subscribingIds;
   }
   
   /**
    * Each call uses four sequence values in order. With sequence at 8, the room ID ends in 8, the
    * video ID in 9, the broadcasting ID in 10, and the subscribing ID stored for userId in 11. A
    * repeat call for the same user replaces that user's entry.
    */
   public void prepareSession(long userId) {
		this.serverInfo.setRoomId(generateId(11));
		this.serverInfo.setVideoStreamId(generateStreamId("video"));
		this.serverInfo.setBroadcastingId(generateStreamId("broadcasting"));
		this.subscribingIds.put(Long.valueOf(userId), generateStreamId("subscribing"));
   }
   
   public void configureVideo(int maxSize, int fps, int bitrate) {       
		this.serverInfo.setMaxSize(maxSize);	
        this.serverInfo.setFps(fps);
        this.serverInfo.setBitrate(bitrate);
   }
   
   /**
    * True only when the server info reports that it is initialised and at least one user is
    * online; otherwise it logs the current set.
    */
   public boolean isReadyForOnline() {
		boolean isInit = this.serverInfo.isInit();
		boolean isReady = isInit && !this.onlineUsers.isEmpty();
		if (!isReady) {
			CloudLog.infoFormatted("AIR_CONTROL   ", "isInitAndOnlineUserNotEmpty == false | onlineUsers = " + onlineUsers + " | size = " + onlineUsers.size());
		}
		return isReady;
   }
   
   public Set<String> getOnlineUsers() {
      return this.onlineUsers;
   }

   /**
    * Replaces the reference, so a set obtained earlier from getOnlineUsers no longer reflects this
    * state.
    */
   public void setOnlineUsers(Set<String> set) {
      this.onlineUsers = set;
   }
   
   public Map<String, Long> getUserJoinTimes() {
      return this.userJoinTimes;
   }
   
	public Map<String, ClientPlayerInfo> getOfflinePlayers() {
		return this.offlinePlayers;
	}
}
