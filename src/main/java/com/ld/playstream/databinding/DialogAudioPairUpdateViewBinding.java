/*
 * Holds typed references to the RConstraintLayout root of dialog_audio_pair_update_view and its
 * three children: a close image, an RTextView and a title TextView. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up each child by id and either returns a holder
 * or throws, naming the first id it could not find.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogAudioPairUpdateViewBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RTextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as given, with no lookup or null check; only bind makes sure each one
   * was actually found in the layout.
   */
  public DialogAudioPairUpdateViewBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RTextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioPairUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioPairUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached so that only the explicit addView below can attach it.
    View root = inflater.inflate(R.layout.dialog_audio_pair_update_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioPairUpdateViewBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      RTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be an RConstraintLayout; any other root
      // type fails here with a ClassCastException.
      return new DialogAudioPairUpdateViewBinding((RConstraintLayout) rootView, ivClose, tvSure,
          tvTitle);
    }
    // id still holds the value assigned just before the failed lookup, so if tv_sure is absent the
    // message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
