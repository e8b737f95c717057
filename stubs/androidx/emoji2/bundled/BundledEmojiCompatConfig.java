// Stand-in for emoji2-bundled (androidx.emoji2.bundled), written for this project: the real one loads an emoji
// font shipped inside the library, which this build does not have. Its loader reports the font missing, so
// EmojiCompat stays unloaded and text keeps the platform's own emoji.
package androidx.emoji2.bundled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(@NonNull Context context) {
        super(callback -> callback.onFailed(new IllegalStateException("no bundled emoji font in this build")));
    }
}
