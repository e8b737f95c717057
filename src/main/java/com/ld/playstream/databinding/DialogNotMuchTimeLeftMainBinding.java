/*
 * Holds typed references to the LinearLayout root of dialog_not_much_time_left_main and its five
 * children: an RTextView for buyVip, an ImageButton close, an RLinearLayout container, and
 * subTitle and title text views. The inflate overloads build the view tree and pass it to bind.
 * bind resolves each child id in order and returns a holder only when every one exists. Otherwise
 * it throws with the name of the first missing id.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogNotMuchTimeLeftMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RTextView buyVip;

  @NonNull
  public final ImageButton close;

  /**
   * Unlike the other fields, this one's name differs from its id: bind fills it from R.id.getTime,
   * so that id and this field must be kept paired when either is renamed.
   */
  @NonNull
  public final RLinearLayout timeContainer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as passed without checks; the guarantee that none is null comes only
   * from bind.
   */
  public DialogNotMuchTimeLeftMainBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView buyVip, @NonNull ImageButton close,
      @NonNull RLinearLayout timeContainer, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buyVip = buyVip;
    this.close = close;
    this.timeContainer = timeContainer;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotMuchTimeLeftMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotMuchTimeLeftMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the root; false keeps the root detached until the
    // explicit addView.
    View root = inflater.inflate(R.layout.dialog_not_much_time_left_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotMuchTimeLeftMainBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block and is reported below.
    int id;
    // id is assigned before each lookup, so a null child breaks out with id naming it; buyVip is
    // checked first and title last, which decides what is reported if several are missing.
    missingId: {
      id = R.id.buyVip;
      RTextView buyVip = ViewBindings.findChildViewById(rootView, id);
      if (buyVip == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The field timeContainer is filled from the getTime id, so a layout without a view of that
      // id fails here even if it contains a container under another id.
      id = R.id.getTime;
      RLinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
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

      // The cast requires the layout's root element to be a LinearLayout; another root type throws
      // ClassCastException.
      return new DialogNotMuchTimeLeftMainBinding((LinearLayout) rootView, buyVip, close,
          timeContainer, subTitle, title);
    }
    // getResourceName turns the failing id into its full resource name, so a missing getTime view
    // is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
