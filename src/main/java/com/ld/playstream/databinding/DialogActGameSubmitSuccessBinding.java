/*
 * Binds the dialog_act_game_submit_success layout to typed fields for a confirm text, a content
 * text and a title text. inflate creates the tree and passes it to bind, which resolves the three
 * ids in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogActGameSubmitSuccessBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout root;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogActGameSubmitSuccessBinding(@NonNull RLinearLayout root,
      @NonNull RTextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = root;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogActGameSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActGameSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes layout params; attaching follows as a separate step
    // and throws NullPointerException if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.dialog_act_game_submit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActGameSubmitSuccessBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the failing id survives the break.
    int id;
    missingId: {
      // tvConfirm is typed RTextView here, so a layout that puts a plain TextView under tv_confirm
      // fails with ClassCastException rather than the missing-view message.
      id = R.id.tv_confirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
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

      // The RLinearLayout cast runs only after all three children are found.
      return new DialogActGameSubmitSuccessBinding((RLinearLayout) rootView, tvConfirm, tvContent,
          tvTitle);
    }
    // For example, if tv_confirm and tv_content resolve but tv_title does not, the message names
    // R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
