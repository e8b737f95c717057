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
 * Binding for game_combine_key_item_view.
 */
public final class GameCombineKeyItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView pressTypeRecyclerView;

  public GameCombineKeyItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pressTypeRecyclerView) {
    this.rootView = rootView;
    this.pressTypeRecyclerView = pressTypeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCombineKeyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameCombineKeyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_combine_key_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCombineKeyItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.press_type_recycler_view;
      RecyclerView pressTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pressTypeRecyclerView == null) {
        break missingId;
      }

      return new GameCombineKeyItemViewBinding((LinearLayout) rootView, pressTypeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
