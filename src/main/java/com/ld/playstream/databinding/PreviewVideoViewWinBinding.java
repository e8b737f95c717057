/*
 * Binds the preview_video_view_win layout: a LinearLayout root holding the video container, cursor
 * views, ripple view, fill views and two embedded virtual bars. bind looks up each child in order,
 * wraps each bar subtree in its own PreviewVirtualBarWinGameBinding, and throws naming the first
 * missing id. The two bars share one binding class, so callers reach the same-named buttons
 * through virtualBarBottom or virtualBarFloat, depending on which bar they mean.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.core.control.keyboard.CursorFloatMouseView;
import com.prinono.cloud.core.control.keyboard.WinFloatMouseView;
import com.prinono.cloud.view.game.keywidget.GameButtonRippleView;
import com.prinono.cloud.view.preview.ScrollBarMenuView;
import com.prinono.cloud.view.preview.VideoContainer;

public final class PreviewVideoViewWinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollBarMenuView barScrollMenuLayout;

  @NonNull
  public final CursorFloatMouseView cursorView;

  @NonNull
  public final View fillLeft;

  @NonNull
  public final View fillRight;

  @NonNull
  public final WinFloatMouseView mouseCursorView;

  @NonNull
  public final GameButtonRippleView rippleView;

  @NonNull
  public final VideoContainer videoContainer;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Nested binding over the bottom bar's own subtree. Its fields are different views from those in
   * virtualBarFloat, even though the ids inside match.
   */
  @NonNull
  public final PreviewVirtualBarWinGameBinding virtualBarBottom;

  @NonNull
  public final PreviewVirtualBarWinGameBinding virtualBarFloat;

  public PreviewVideoViewWinBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollBarMenuView barScrollMenuLayout, @NonNull CursorFloatMouseView cursorView,
      @NonNull View fillLeft, @NonNull View fillRight, @NonNull WinFloatMouseView mouseCursorView,
      @NonNull GameButtonRippleView rippleView, @NonNull VideoContainer videoContainer,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout videoLayout,
      @NonNull PreviewVirtualBarWinGameBinding virtualBarBottom,
      @NonNull PreviewVirtualBarWinGameBinding virtualBarFloat) {
    this.rootView = rootView;
    this.barScrollMenuLayout = barScrollMenuLayout;
    this.cursorView = cursorView;
    this.fillLeft = fillLeft;
    this.fillRight = fillRight;
    this.mouseCursorView = mouseCursorView;
    this.rippleView = rippleView;
    this.videoContainer = videoContainer;
    this.contentLayout = contentLayout;
    this.videoLayout = videoLayout;
    this.virtualBarBottom = virtualBarBottom;
    this.virtualBarFloat = virtualBarFloat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewVideoViewWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVideoViewWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater. A null parent with
    // attachToParent set to true makes that call throw.
    View root = inflater.inflate(R.layout.preview_video_view_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVideoViewWinBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the labeled block can name whichever
    // view was missing first.
    int id;
    missingId: {
      id = R.id.barScrollMenuLayout;
      ScrollBarMenuView barScrollMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (barScrollMenuLayout == null) {
        break missingId;
      }

      id = R.id.cursor_view;
      CursorFloatMouseView cursorView = ViewBindings.findChildViewById(rootView, id);
      if (cursorView == null) {
        break missingId;
      }

      id = R.id.fill_left;
      View fillLeft = ViewBindings.findChildViewById(rootView, id);
      if (fillLeft == null) {
        break missingId;
      }

      id = R.id.fill_right;
      View fillRight = ViewBindings.findChildViewById(rootView, id);
      if (fillRight == null) {
        break missingId;
      }

      id = R.id.mouse_cursor_view;
      WinFloatMouseView mouseCursorView = ViewBindings.findChildViewById(rootView, id);
      if (mouseCursorView == null) {
        break missingId;
      }

      id = R.id.rippleView;
      GameButtonRippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.video_container;
      VideoContainer videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // No lookup happens here because the root doubles as the content layout. This step can only
      // fail, by ClassCastException, if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.virtual_bar_bottom;
      // Found as a plain View because it is the root of an included layout. The nested bind below
      // casts it to FrameLayout.
      View virtualBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (virtualBarBottom == null) {
        break missingId;
      }
      // The nested bind searches only within this bar. A child missing there throws from that call
      // with the child's own id, not with virtual_bar_bottom.
      PreviewVirtualBarWinGameBinding binding_virtualBarBottom = PreviewVirtualBarWinGameBinding.bind(virtualBarBottom);

      id = R.id.virtual_bar_float;
      View virtualBarFloat = ViewBindings.findChildViewById(rootView, id);
      if (virtualBarFloat == null) {
        break missingId;
      }
      // Bound separately from the bottom bar, so each include gets its own binding instance and
      // its own set of child views.
      PreviewVirtualBarWinGameBinding binding_virtualBarFloat = PreviewVirtualBarWinGameBinding.bind(virtualBarFloat);

      return new PreviewVideoViewWinBinding((LinearLayout) rootView, barScrollMenuLayout, cursorView,
          fillLeft, fillRight, mouseCursorView, rippleView, videoContainer, contentLayout,
          videoLayout, binding_virtualBarBottom, binding_virtualBarFloat);
    }
    // The id left by the failed lookup becomes its resource name. For example, a missing
    // video_layout yields a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
