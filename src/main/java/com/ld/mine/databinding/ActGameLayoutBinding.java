/*
 * Holds typed references to the views of act_game_layout. inflate builds the view tree and passes
 * its root to bind. bind looks up eight required children by id in a fixed order and either
 * returns a binding holding them with the FrameLayout root, or throws a NullPointerException
 * naming the first id it could not find. The fields are final, so a binding does not change after
 * it is created.
 */
package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public final class ActGameLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final RTextView confirm;

  @NonNull
  public final RImageView icon;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final TextView name;

  @NonNull
  public final RTextView statusButton;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given and performs no lookup or check, so each argument must already be
   * the matching view inside rootView.
   */
  public ActGameLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addContainer,
      @NonNull RTextView confirm, @NonNull RImageView icon, @NonNull ImageView img,
      @NonNull ImageView imgRemove, @NonNull TextView name, @NonNull RTextView statusButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.confirm = confirm;
    this.icon = icon;
    this.img = img;
    this.imgRemove = imgRemove;
    this.name = name;
    this.statusButton = statusButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so root is the layout's own
    // FrameLayout rather than the parent that an attached inflate would return; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.act_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGameLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break out of missingId it still holds the id
    // that failed.
    int id;
    missingId: {
      id = R.id.addContainer;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.confirm;
      RTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.icon;
      RImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.statusButton;
      RTextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout's root to be a
      // FrameLayout.
      return new ActGameLayoutBinding((FrameLayout) rootView, addContainer, confirm, icon, img,
          imgRemove, name, statusButton, title);
    }
    // getResourceName turns the failed numeric id into its resource name, so the message names the
    // view, e.g. the title id when only title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
