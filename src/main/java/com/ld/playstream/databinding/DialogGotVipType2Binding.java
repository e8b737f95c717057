/*
 * Holds typed references to the FrameLayout root of dialog_got_vip_type2 and its confirm
 * RTextView, subTitle and title text views. The inflate overloads create the tree and pass it to
 * bind. bind finds the three children by id and throws, naming the first missing one, instead of
 * returning a partly filled holder.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

public final class DialogGotVipType2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RTextView confirm;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public DialogGotVipType2Binding(@NonNull FrameLayout rootView, @NonNull RTextView confirm,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGotVipType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGotVipType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params when given; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.dialog_got_vip_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGotVipType2Binding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block and is reported below.
    int id;
    // Each lookup sets id first, so if title is absent the break leaves id equal to R.id.title for
    // the message.
    missingId: {
      id = R.id.confirm;
      RTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type fails here with ClassCastException.
      return new DialogGotVipType2Binding((FrameLayout) rootView, confirm, subTitle, title);
    }
    // The numeric id is turned into its resource name so the failure identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
