/*
 * Plain stand-in for the LDGrowing ad SDK's configuration (see LDGrowing): it keeps what the app
 * sets; the stand-in wall lists no games, so the actions are never called.
 */
package com.ld.growing;

public class LDGrowingConfig {

    public interface GameAction {
        void invoke(GrowingGame game);
    }

    public interface AwardAction {
        void invoke(Boolean confirm, GrowingGame game);
    }

    public interface CanDownload {
        boolean invoke();
    }

    public String userId;
    public String openId;
    public String position;
    public LDGrowingStyle style;
    public GameAction startGameDialogAction;
    public AwardAction receiveAwardDialogAction;
    public GameAction receiveSuccessDialogAction;
    public CanDownload canDownload;

    public static class Builder {
        private final LDGrowingConfig config = new LDGrowingConfig();

        public void setUserId(String userId) {
            config.userId = userId;
        }

        public void setOpenId(String openId) {
            config.openId = openId;
        }

        public void setPosition(String position) {
            config.position = position;
        }

        public void setGrowingThemeStyle(LDGrowingStyle style) {
            config.style = style;
        }

        public void setStartGameDialogAction(GameAction action) {
            config.startGameDialogAction = action;
        }

        public void setReceiveAwardDialogAction(AwardAction action) {
            config.receiveAwardDialogAction = action;
        }

        public void setReceiveSuccessDialogAction(GameAction action) {
            config.receiveSuccessDialogAction = action;
        }

        public void setCanDownload(CanDownload canDownload) {
            config.canDownload = canDownload;
        }

        public LDGrowingConfig build() {
            return config;
        }
    }
}
