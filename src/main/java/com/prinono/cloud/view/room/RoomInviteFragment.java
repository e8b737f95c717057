/*
 * Screen for inviting another account to a room by name, with a drop-down of names invited before.
 * The names load from preferences under "shareNameList" in onCreate and are filtered by prefix as
 * the user types. They appear in an XPopup under the input when it gains focus or is tapped.
 * Invite checks that the name is non-empty and not the user's own, then calls inviteUserToRoom
 * with the roomId from the arguments. InviteResultCallback and the popup's remove action both
 * change shareNames and write it back.
 */
package com.prinono.cloud.view.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiClient;
import app.popup.EmptyTextWatcher;
import app.util.DpUtils;
import app.util.PrefsUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.FragmentInviteFriendBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.view.dialog.AccountTipPop;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import rx.Schedulers;

import session.UserSession;

public class RoomInviteFragment extends LDFragment<FragmentInviteFriendBinding> {

  /**
   * Read from the "roomId" argument in onViewCreated and sent with every invite.
   */
  public long roomId;
  /**
   * Shared with InviteResultCallback and the suggestion popup, which add or remove names and save
   * the list again.
   */
  public List<String> shareNames;
  public BasePopupView popup;
  /**
   * Set when a suggestion is picked. The text change caused by setText then closes the popup
   * instead of reopening it.
   */
  public boolean selectionMade = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shareNames = PrefsUtils.getList(activity, "shareNameList");
    // A null result is replaced with an empty list, so the size checks below never meet null.
    if (shareNames == null) {
      shareNames = new ArrayList<>();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    roomId = bundle.getLong("roomId");

    initView();

    binding.inviteButton.setOnClickListener(this::onInviteClick);
  }

  private void initView() {
    binding.accountInput.addTextChangedListener(new EmptyTextWatcher() {
      @Override
      public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // With no saved names the watcher does nothing and leaves any open popup as it is.
        if (shareNames.size() > 0) {
          List<String> filterNames = new ArrayList<>();
          // Example: with saved names "abc" and "abd", typing "ab" keeps both, "abc" keeps one,
          // and "x" keeps none, which closes the popup. Clearing the text offers all names again.
          if (!TextUtils.isEmpty(s)) {
            for (String name : shareNames) {
              if (name.startsWith(s.toString())) {
                filterNames.add(name);
              }
            }
          } else {
            filterNames.addAll(shareNames);
          }

          if (filterNames.size() > 0) {
            // The flag is consumed once here. The picked name always prefix-matches itself, so
            // this branch is reached and the next keystroke shows suggestions again.
            if (selectionMade) {
              selectionMade = false;
              dismissPopup();
            } else {
              showAccountTips(filterNames);
            }
          } else {
            dismissPopup();
          }
        }
      }
    });
    binding.accountInput.setOnFocusChangeListener(this::onFocusChange);
    binding.accountInput.setOnClickListener(this::onInputClick);
  }

  private void onInputClick(View view) {
    // A tap on a field that already has focus reopens the full list, which onFocusChange cannot do
    // because focus does not change.
    if (binding.accountInput.hasFocus()) {
      if (shareNames.size() > 0) {
        showAccountTips(shareNames);
      }
    } else {
      dismissPopup();
    }
  }

  private void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      if (shareNames.size() > 0) {
        showAccountTips(shareNames);
      }
    } else {
      dismissPopup();
    }
  }

  private void showAccountTips(List<String> nameList) {
    AccountTipPop view = new AccountTipPop(activity, nameList, new AccountTipPop.AccountSelectListener() {
      @Override
      public void onAccountSelected(String name) {
        selectionMade = true;

        binding.accountInput.setText(name);
        binding.accountInput.setSelection(binding.accountInput.getText().length());
      }

      @Override
      public void onAccountRemoved(List<String> nameList, String name) {
        // Both the popup's own list and shareNames are updated, and the popup is rebuilt with the
        // shorter list so the removed row disappears.
        nameList.remove(name);
        shareNames.remove(name);
        PrefsUtils.putList(activity, "shareNameList", shareNames);
        showAccountTips(nameList);
      }
    });
    // The earlier popup is closed first, so one suggestion popup is open at a time. Because
    // isDestroyOnDismiss is set, each call builds a fresh one.
    dismissPopup();
    // The width is the input's current pixel width minus 24dp as converted by DpUtils, so it
    // follows the laid-out input.
    popup = new XPopup.Builder(activity)
        .atView(binding.accountInput)
        .isViewMode(true)
        .isRequestFocus(true)
        .popupAnimation(PopupAnimation.NoAnimation)
        .isDestroyOnDismiss(true)
        .isClickThrough(true)
        .offsetX((int) DpUtils.dpToPxInContext(activity, 0))
        .popupWidth((int) (binding.accountInput.getWidth() - DpUtils.dpToPxInContext(activity, 24)))
        .popupAnimation(PopupAnimation.ScaleAlphaFromLeftTop)
        .hasShadowBg(false)
        .autoOpenSoftInput(false)
        .asCustom(view)
        .show();
  }

  private void dismissPopup() {
    if (popup != null) {
      popup.dismiss();
    }
  }

  /**
   * Package-visible so the invite callbacks can show dialogs and save preferences against the
   * hosting activity.
   */
  LDActivity getHostActivity() {
    return activity;
  }

  @Override
  public FragmentInviteFriendBinding onCreateViewBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container) {
    return FragmentInviteFriendBinding.inflate(inflater);
  }

  @Override
  public void setupToolbar(WJToolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.setTitle(ResourceUtils.getString(R.string.invite_friend));
    toolbar.getBackButton().setOnClickListener(v -> getActivity().finish());
  }

  private void onInviteClick(View v) {
    String shareName = binding.accountInput.getText().toString();
    if (TextUtils.isEmpty(shareName)) {
      ToastUtils.show(ResourceUtils.getString(R.string.account_cannot_empty));
      return;
    }

    // Exact, case-sensitive comparison with the logged-in user's name. Any other spelling goes to
    // the server.
    if (UserSession.getUserInfo().userName.equals(shareName)) {
      ToastUtils.show(ResourceUtils.getString(R.string.cannot_invite_yourself));
      return;
    }

    // The typed name travels with InviteResultCallback, so a successful invite adds exactly that
    // name to the suggestions.
    ApiClient.getInstance()
        .inviteUserToRoom(roomId, shareName)
        .compose(Schedulers.ioToMain())
        .subscribe(new InviteResultCallback(this, shareName));
  }
}
