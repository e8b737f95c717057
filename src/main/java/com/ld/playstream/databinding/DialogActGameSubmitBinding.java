/*
 * Binds the dialog_act_game_submit layout to typed fields, including two divider sub-layouts that
 * are held as nested bindings. inflate creates the tree and passes it to bind. bind finds each
 * child by id in order, and for each divider it finds the include's root and then binds it with
 * that divider's own binding class. A missing id ends the process with a NullPointerException
 * naming that id, and a failure inside a nested bind propagates out unchanged.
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
import com.ruffian.library.widget.RLinearLayout;

public final class DialogActGameSubmitBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout root;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * A nested binding for the view found under xpopup_divider1, not a plain view.
   */
  @NonNull
  public final LineVBinding verticalDivider;

  /**
   * A nested binding for the view found under xpopup_divider2.
   */
  @NonNull
  public final LineHBinding horizontalDivider;

  public DialogActGameSubmitBinding(@NonNull RLinearLayout root,
      @NonNull LinearLayout bottomContainer, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull LineVBinding verticalDivider, @NonNull LineHBinding horizontalDivider) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.verticalDivider = verticalDivider;
    this.horizontalDivider = horizontalDivider;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogActGameSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActGameSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only supplies layout params here; adding to it happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_act_game_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActGameSubmitBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it identifies the view that was null.
    int id;
    missingId: {
      // The field bottomContainer is filled from id ll_bottom_container; field names and ids do
      // not always match in this method.
      id = R.id.ll_bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.xpopup_divider1;
      // The include root is checked for null before LineVBinding.bind is called, so the outer
      // method reports a missing include and the nested bind reports a view missing inside it.
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }
      LineVBinding binding_verticalDivider = LineVBinding.bind(verticalDivider);

      id = R.id.xpopup_divider2;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }
      // An exception thrown by LineHBinding.bind leaves this method at once; the outer message is
      // not built.
      LineHBinding binding_horizontalDivider = LineHBinding.bind(horizontalDivider);

      return new DialogActGameSubmitBinding((RLinearLayout) rootView, bottomContainer, tvCancel,
          tvConfirm, tvContent, tvTitle, binding_verticalDivider, binding_horizontalDivider);
    }
    // For example, if all five text and container lookups succeed but xpopup_divider1 is absent,
    // id holds R.id.xpopup_divider1 and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
