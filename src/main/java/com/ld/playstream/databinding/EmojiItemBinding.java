/*
 * Binds the emoji_item layout, a LinearLayout root holding one TextView with id emojiText. Each
 * inflate overload inflates the layout and passes the root to bind, which returns a binding only
 * when emojiText is found and the root is a LinearLayout; otherwise it throws.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only child view; bind needs it to be a TextView or a subclass.
   */
  @NonNull
  public final TextView emojiText;

  public EmojiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView emojiText) {
    this.rootView = rootView;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; the root is attached by hand, and only when
   * attachToParent is true, in which case the parent must be non-null.
   */
  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    // If emojiText is absent, control leaves this block and the throw below reports R.id.emojiText
    // by resource name.
    missingId: {
      id = R.id.emojiText;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      return new EmojiItemBinding((LinearLayout) rootView, emojiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
