package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_tab_room.
 */
public final class FragmentTabRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView joinRoomIcon;

  @NonNull
  public final TextView addRoom;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout noRoomLayout;

  @NonNull
  public final TextView createRoom;

  @NonNull
  public final TextView joinRoomText;

  @NonNull
  public final LinearLayout searchEmptyLayout;

  @NonNull
  public final TextView searchCreateRoom;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView retry;

  @NonNull
  public final ProgressBar loadingView;

  public FragmentTabRoomBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleBar,
      @NonNull LinearLayout titleLayout, @NonNull ImageView searchIcon,
      @NonNull ImageView joinRoomIcon, @NonNull TextView addRoom,
      @NonNull LinearLayout searchLayout, @NonNull EditText searchEdit,
      @NonNull TextView searchCancel, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout noRoomLayout,
      @NonNull TextView createRoom, @NonNull TextView joinRoomText,
      @NonNull LinearLayout searchEmptyLayout, @NonNull TextView searchCreateRoom,
      @NonNull LinearLayout errorLayout, @NonNull TextView retry,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.titleLayout = titleLayout;
    this.searchIcon = searchIcon;
    this.joinRoomIcon = joinRoomIcon;
    this.addRoom = addRoom;
    this.searchLayout = searchLayout;
    this.searchEdit = searchEdit;
    this.searchCancel = searchCancel;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.noRoomLayout = noRoomLayout;
    this.createRoom = createRoom;
    this.joinRoomText = joinRoomText;
    this.searchEmptyLayout = searchEmptyLayout;
    this.searchCreateRoom = searchCreateRoom;
    this.errorLayout = errorLayout;
    this.retry = retry;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.join_room_icon;
      ImageView joinRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomIcon == null) {
        break missingId;
      }

      id = R.id.add_room;
      TextView addRoom = ViewBindings.findChildViewById(rootView, id);
      if (addRoom == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_room_layout;
      LinearLayout noRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (noRoomLayout == null) {
        break missingId;
      }

      id = R.id.create_room;
      TextView createRoom = ViewBindings.findChildViewById(rootView, id);
      if (createRoom == null) {
        break missingId;
      }

      id = R.id.join_room_text;
      TextView joinRoomText = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomText == null) {
        break missingId;
      }

      id = R.id.search_empty_layout;
      LinearLayout searchEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_create_room;
      TextView searchCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (searchCreateRoom == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentTabRoomBinding((LinearLayout) rootView, titleBar, titleLayout, searchIcon,
          joinRoomIcon, addRoom, searchLayout, searchEdit, searchCancel, refreshLayout,
          recyclerView, noRoomLayout, createRoom, joinRoomText, searchEmptyLayout, searchCreateRoom,
          errorLayout, retry, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
