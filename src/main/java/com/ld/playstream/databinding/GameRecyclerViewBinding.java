package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for game_recycler_view.
 */
public final class GameRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView keyRecyclerView;

  public GameRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView keyRecyclerView) {
    this.rootView = rootView;
    this.keyRecyclerView = keyRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.key_recycler_view;
      RecyclerView keyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keyRecyclerView == null) {
        break missingId;
      }

      return new GameRecyclerViewBinding((LinearLayout) rootView, keyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
