/*
 * Binds the act_audio_pair layout to typed fields: a ConstraintLayout root holding an SVGA
 * animation view, a toolbar and three text views. The inflate methods create the view tree and
 * hand it to bind. bind looks up every child by ID and fails fast, naming the first absent one by
 * its resource name.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ld.projectcore.view.WJToolbar;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActAudioPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SVGAImageView ivAmin;

  @NonNull
  public final WJToolbar toolbar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSafety;

  @NonNull
  public final TextView tvVerify;

  public ActAudioPairBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView ivAmin,
      @NonNull WJToolbar toolbar, @NonNull TextView tvDes, @NonNull TextView tvSafety,
      @NonNull TextView tvVerify) {
    this.root = rootView;
    this.ivAmin = ivAmin;
    this.toolbar = toolbar;
    this.tvDes = tvDes;
    this.tvSafety = tvSafety;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActAudioPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAudioPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the parent still supplies layout parameters, then adds the
    // view only when asked. An attachToParent value of true requires a non-null parent.
    View root = inflater.inflate(R.layout.act_audio_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAudioPairBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the missing view for the error below.
    missingId: {
      id = R.id.iv_amin;
      SVGAImageView ivAmin = ViewBindings.findChildViewById(rootView, id);
      if (ivAmin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      WJToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_safety;
      TextView tvSafety = ViewBindings.findChildViewById(rootView, id);
      if (tvSafety == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects a root of that class, as the
      // act_audio_pair layout provides.
      return new ActAudioPairBinding((ConstraintLayout) rootView, ivAmin, toolbar, tvDes, tvSafety,
          tvVerify);
    }
    // Turns the ID into its full resource name. For example, a missing toolbar is reported with
    // the package, type and entry name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
