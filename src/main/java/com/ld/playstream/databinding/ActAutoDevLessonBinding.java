/*
 * Binds the act_auto_dev_lesson layout: a ConstraintLayout root with a checkbox, a title area, a
 * start area, close and play images, a bottom bar, text views, an RTextView, a Media3 PlayerView
 * and a plain start-click view. inflate builds the tree and passes it to bind. bind resolves the
 * twelve children in a fixed order and throws with the resource name of the first absent one. A
 * layout edit that removes or renames one of these IDs therefore fails at bind time, not at first
 * use.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

public final class ActAutoDevLessonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flStart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvAccessibilityReDown;

  @NonNull
  public final TextView tvNoAgain;

  @NonNull
  public final RTextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final View viewStartClick;

  /**
   * The constructor only stores references and does no lookups. Callers passing views directly
   * must supply the matching children themselves.
   */
  public ActAutoDevLessonBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flStart, @NonNull ImageView ivClose,
      @NonNull ImageView ivVideoPlay, @NonNull LinearLayout llBottom,
      @NonNull TextView tvAccessibilityReDown, @NonNull TextView tvNoAgain,
      @NonNull RTextView tvOpen, @NonNull TextView tvTitle, @NonNull PlayerView videoView,
      @NonNull View viewStartClick) {
    this.root = rootView;
    this.checkbox = checkbox;
    this.clTitle = clTitle;
    this.flStart = flStart;
    this.ivClose = ivClose;
    this.ivVideoPlay = ivVideoPlay;
    this.llBottom = llBottom;
    this.tvAccessibilityReDown = tvAccessibilityReDown;
    this.tvNoAgain = tvNoAgain;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
    this.viewStartClick = viewStartClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActAutoDevLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAutoDevLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added to parent by hand only when attachToParent is
    // true. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.act_auto_dev_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAutoDevLessonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run in declaration order, and id is overwritten before each lookup. When several
    // views are missing, the error names the earliest; for example, checkbox is reported ahead of
    // videoView.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_start;
      FrameLayout flStart = ViewBindings.findChildViewById(rootView, id);
      if (flStart == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_accessibility_re_down;
      TextView tvAccessibilityReDown = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessibilityReDown == null) {
        break missingId;
      }

      id = R.id.tv_no_again;
      TextView tvNoAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAgain == null) {
        break missingId;
      }

      id = R.id.tv_open;
      RTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This ID is camel case, unlike the others, and must match the layout's videoView entry
      // exactly.
      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // viewStartClick is typed as a plain View, so any view class placed under this ID in the
      // layout satisfies the check.
      id = R.id.view_start_click;
      View viewStartClick = ViewBindings.findChildViewById(rootView, id);
      if (viewStartClick == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout.
      return new ActAutoDevLessonBinding((ConstraintLayout) rootView, checkbox, clTitle, flStart,
          ivClose, ivVideoPlay, llBottom, tvAccessibilityReDown, tvNoAgain, tvOpen, tvTitle,
          videoView, viewStartClick);
    }
    // The resource name lookup runs only on the failure path, so a successful bind never queries
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
