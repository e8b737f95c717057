/*
 * Binds the dialog_auto_buy_agreement layout to typed fields: an RLinearLayout root, two
 * LinearLayout sections, a close image, four rule RTextViews, two confirm RTextViews, a title and
 * a FrameLayout container. The inflate overloads build the view tree and hand it to bind, which
 * resolves every child id in a fixed order and returns a holder only when all eleven are present.
 * The fields are final and point at view objects inside the inflated tree, so callers change the
 * dialog's content through them.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogAutoBuyAgreementBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final LinearLayout agreeRuleLayout;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final ImageView autoBuyClose;

  @NonNull
  public final RTextView rule1;

  @NonNull
  public final RTextView rule2;

  @NonNull
  public final RTextView rule3;

  @NonNull
  public final RTextView rule4;

  @NonNull
  public final RTextView ruleAgreeConfirm;

  @NonNull
  public final TextView title;

  @NonNull
  public final RTextView tvAgreeConfirm;

  /**
   * This plain FrameLayout slot is the last child bind checks, so a missing container is reported
   * only when all ten earlier lookups have succeeded.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  public DialogAutoBuyAgreementBinding(@NonNull RLinearLayout rootView,
      @NonNull LinearLayout agreeRuleLayout, @NonNull LinearLayout agreementLayout,
      @NonNull ImageView autoBuyClose, @NonNull RTextView rule1, @NonNull RTextView rule2,
      @NonNull RTextView rule3, @NonNull RTextView rule4, @NonNull RTextView ruleAgreeConfirm,
      @NonNull TextView title, @NonNull RTextView tvAgreeConfirm,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.agreeRuleLayout = agreeRuleLayout;
    this.agreementLayout = agreementLayout;
    this.autoBuyClose = autoBuyClose;
    this.rule1 = rule1;
    this.rule2 = rule2;
    this.rule3 = rule3;
    this.rule4 = rule4;
    this.ruleAgreeConfirm = ruleAgreeConfirm;
    this.title = title;
    this.tvAgreeConfirm = tvAgreeConfirm;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoBuyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoBuyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; false defers attaching so the
    // same bind path runs whether or not the root joins the parent.
    View root = inflater.inflate(R.layout.dialog_auto_buy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoBuyAgreementBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block and is reported below.
    int id;
    // Each lookup writes id before searching, so a null result breaks out with id naming that
    // child; the order, agree_rule_layout first and webViewContainer last, decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.agree_rule_layout;
      LinearLayout agreeRuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeRuleLayout == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.auto_buy_close;
      ImageView autoBuyClose = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyClose == null) {
        break missingId;
      }

      id = R.id.rule1;
      RTextView rule1 = ViewBindings.findChildViewById(rootView, id);
      if (rule1 == null) {
        break missingId;
      }

      id = R.id.rule2;
      RTextView rule2 = ViewBindings.findChildViewById(rootView, id);
      if (rule2 == null) {
        break missingId;
      }

      id = R.id.rule3;
      RTextView rule3 = ViewBindings.findChildViewById(rootView, id);
      if (rule3 == null) {
        break missingId;
      }

      id = R.id.rule4;
      RTextView rule4 = ViewBindings.findChildViewById(rootView, id);
      if (rule4 == null) {
        break missingId;
      }

      id = R.id.rule_agree_confirm;
      RTextView ruleAgreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ruleAgreeConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_agree_confirm;
      RTextView tvAgreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeConfirm == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast needs the layout's root to be an RLinearLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogAutoBuyAgreementBinding((RLinearLayout) rootView, agreeRuleLayout,
          agreementLayout, autoBuyClose, rule1, rule2, rule3, rule4, ruleAgreeConfirm, title,
          tvAgreeConfirm, webViewContainer);
    }
    // getResourceName converts the numeric id into its full resource name for the message, so a
    // missing rule3, for example, is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
