package play;

import media.MediaRequest;

/** What a MediaRequest came to. */
public class PlayResult {
    public final MediaRequest request;
    public long contentId;

    public PlayResult(MediaRequest request) {
        this.request = request;
    }
}
