/*
 * Gives typed access to connect_error_layout, a ScrollView root holding two required TextViews,
 * link1 and link2. inflate builds the tree, and bind looks both up, then either returns the
 * binding or throws a NullPointerException with the missing id's resource name.
 */
package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

public final class ConnectErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView link1;

  @NonNull
  public final TextView link2;

  public ConnectErrorLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView link1,
      @NonNull TextView link2) {
    this.rootView = rootView;
    this.link1 = link1;
    this.link2 = link2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so root stays the ScrollView that bind casts to; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.connect_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // link1 is checked before link2, so if both are missing only link1 is named in the exception.
    missingId: {
      id = R.id.link1;
      TextView link1 = ViewBindings.findChildViewById(rootView, id);
      if (link1 == null) {
        break missingId;
      }

      id = R.id.link2;
      TextView link2 = ViewBindings.findChildViewById(rootView, id);
      if (link2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ScrollView.
      return new ConnectErrorLayoutBinding((ScrollView) rootView, link1, link2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
