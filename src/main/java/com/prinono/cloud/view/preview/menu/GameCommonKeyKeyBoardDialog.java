/*
 * Shows a full-screen on-screen keyboard where the user toggles keys to build a shortcut, then
 * posts the chosen key codes as an EditMenuItem on one of three event channels. onCreate binds the
 * layout, and it must do so before the two keyboard builders run, because they fill six left and
 * six right rows with TextView keys from KeyboardItem's row tables. Each key click flips the key's
 * selected state, adds or removes its KeyboardItem in selectKeyboardItemList and refreshes the
 * label through setShortText. The create button passes that list, in click order, to
 * saveShortCutKey, which maps the key codes, posts the item, shows a toast and dismisses.
 */
package com.prinono.cloud.view.preview.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import app.util.DpUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogAddShortKeyboardBinding;
import com.prinono.cloud.view.preview.KeyboardItem;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.noober.background.drawable.DrawableCreator;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfShortcutKeyUpDataEvent;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public final class GameCommonKeyKeyBoardDialog extends FullScreenPopupView {

    /**
     * Holds the static show entry point; the static show method below only forwards to it.
     */
    public static final Companion Companion = new Companion();

    public final EditMenuItemFactory editMenuItemFactory;
    public DialogAddShortKeyboardBinding binding;

    public final int colorBlack;
    public final int colorWhite;
    public final int colorBlue;

    /**
     * Items in the order the user selected them; both the label and the saved key array follow
     * this order, and a deselected key is removed from wherever it sits.
     */
    public final List<KeyboardItem> selectKeyboardItemList = new ArrayList<>();


    /**
     * isShowMouse chooses the right-hand row table; isCallMouseKey and isAdd choose the event
     * channel in saveShortCutKey, with isCallMouseKey checked first.
     */
    public final boolean isShowMouse;
    public final boolean isAdd;
    public final boolean isCallMouseKey;

    public GameCommonKeyKeyBoardDialog(@NonNull Context context, boolean isShowMouse, boolean isAdd, boolean isCallMouseKey) {
        super(context);
        this.isShowMouse = isShowMouse;
        this.isAdd = isAdd;
        this.isCallMouseKey = isCallMouseKey;
        editMenuItemFactory = new EditMenuItemFactory(context, true);

        colorBlack = Color.parseColor("#020614");
        colorWhite = Color.parseColor("#FFFFFF");
        colorBlue = Color.parseColor("#4C70FF");
    }

    /**
     * Passes an empty name; the shortcut's visible label comes from the text in shortcutKeyText
     * instead.
     */
    private void createShortcutKey() {
        saveShortCutKey("");
    }

    /**
     * Rebuilds the six left rows; layout row i takes row i of KeyboardItem.leftKeyboardRows, so
     * that table needs at least six rows or get(i) throws.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void initLeftKeyboard() {
        List<LinearLayout> layoutList = new ArrayList<>();

        layoutList.add(binding.line1);
        layoutList.add(binding.line2);
        layoutList.add(binding.line3);
        layoutList.add(binding.line4);
        layoutList.add(binding.line5);
        layoutList.add(binding.line6);

        // Spacing unit in pixels; a key's start margin is its margin value times this, so a margin
        // of 2 gives 6dp.
        final float keyHMargin = DpUtils.dpToPxInContext(getContext(), 3F);
        final float radiusPx = DpUtils.dpToPxInContext(getContext(), 2F);

        final float dpHeightPx = DpUtils.dpToPxInContext(getContext(), 28F);

        int maxCount = layoutList.size();
        for (int i = 0; i < maxCount; i++) {
            LinearLayout linearLayout = layoutList.get(i);
            // Clearing the row first keeps a repeated call from appending a second copy of each
            // key.
            linearLayout.removeAllViews();
            List<KeyboardItem> itemList = KeyboardItem.leftKeyboardRows.get(i);

            for (KeyboardItem keyboardItem : itemList) {
                // A zero width with a weight splits the row width by weight, e.g. weights 1 and 2
                // get one third and two thirds; the height is a fixed 28dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) dpHeightPx, keyboardItem.weight);
                lp.setMarginStart((int) (keyboardItem.margin * keyHMargin));

                TextView key = new TextView(getContext());
                key.setTextColor(colorBlack);

                key.setText(keyboardItem.text);
                key.setTag(String.valueOf(keyboardItem.keyCode));

                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyboardItem.textSize);

                key.setGravity(Gravity.CENTER);

                // The background is filled with colorBlue while the view is selected and
                // colorWhite otherwise, so toggling setSelected swaps the fill, and the click
                // handler swaps the text colour to match.
                Drawable keyBackgroundDrawable = new DrawableCreator.Builder().setCornersRadius(radiusPx)
                        .setSelectedSolidColor(colorBlue, colorWhite).build();
                key.setBackground(keyBackgroundDrawable);

                // Selecting a key appends its item and deselecting removes it; the label is
                // rebuilt in both cases.
                key.setOnClickListener(view -> {
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        selectKeyboardItemList.add(keyboardItem);
                        key.setTextColor(colorWhite);
                    } else {
                        key.setTextColor(colorBlack);
                        selectKeyboardItemList.remove(keyboardItem);
                    }

                    setShortText();

                });

                linearLayout.addView(key, lp);
            }
        }

    }

    /**
     * Built the same way as the left side, but when isShowMouse is set the rows come from
     * rightKeyboardMouseRows; either table needs six rows.
     */
    private void initRightKeyboard() {
        List<LinearLayout> layoutList = new ArrayList<>();

        layoutList.add(binding.rightLine1);
        layoutList.add(binding.rightLine2);
        layoutList.add(binding.rightLine3);
        layoutList.add(binding.rightLine4);
        layoutList.add(binding.rightLine5);
        layoutList.add(binding.rightLine6);

        final float keyHMargin = DpUtils.dpToPxInContext(getContext(), 3F);
        final float radiusPx = DpUtils.dpToPxInContext(getContext(), 2F);

        final float dpHeightPx = DpUtils.dpToPxInContext(getContext(), 28F);

        int maxCount = layoutList.size();
        for (int i = 0; i < maxCount; i++) {
            LinearLayout linearLayout = layoutList.get(i);
            linearLayout.removeAllViews();
            List<KeyboardItem> itemList = KeyboardItem.rightKeyboardRows.get(i);
            if (isShowMouse) {
                itemList = KeyboardItem.rightKeyboardMouseRows.get(i);
            }

            for (KeyboardItem keyboardItem : itemList) {

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) dpHeightPx, keyboardItem.weight);
                lp.setMarginStart((int) (keyboardItem.margin * keyHMargin));

                TextView key = new TextView(getContext());

                key.setText(keyboardItem.text);
                key.setTag(String.valueOf(keyboardItem.keyCode));

                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyboardItem.textSize);
                key.setTextColor(colorBlack);
                key.setGravity(Gravity.CENTER);
                // INVISIBLE rather than GONE, so a hidden key still takes its weighted width and
                // the row keeps its alignment.
                if (!keyboardItem.visible) {
                    key.setVisibility(View.INVISIBLE);
                }

                // -1 means no icon. The drawable's bounds run from 3dp to 13dp across and 0 to
                // 13dp down, and it is drawn at the start of the text.
                if (keyboardItem.iconRes != -1) {
                    Drawable dr = getResources().getDrawable(keyboardItem.iconRes);
                    dr.setBounds((int) DpUtils.dpToPxInContext(getContext(), 3F), 0, (int) DpUtils.dpToPxInContext(getContext(), 13F), (int) DpUtils.dpToPxInContext(getContext(), 13F));
                    key.setCompoundDrawables(dr, null, null, null);
                }

                Drawable keyBackgroundDrawable = new DrawableCreator.Builder().setCornersRadius(radiusPx)
                        .setSelectedSolidColor(colorBlue, colorWhite)
                        .build();

                key.setBackground(keyBackgroundDrawable);

                key.setOnClickListener(view -> {
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        selectKeyboardItemList.add(keyboardItem);
                        key.setTextColor(colorWhite);
                    } else {
                        selectKeyboardItemList.remove(keyboardItem);
                        key.setTextColor(colorBlack);
                    }

                    setShortText();
                });
                linearLayout.addView(key, lp);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // binding must be set here before the builders run, since they reach the row layouts
        // through it.
        binding = DialogAddShortKeyboardBinding.bind(contentView);
        initLeftKeyboard();
        initRightKeyboard();
        // Closes any open system soft keyboard so it does not cover this one.
        KeyboardUtils.hideSoftInput(this);

        binding.createButton.setOnClickListener(view -> createShortcutKey());
        binding.closeButton.setOnClickListener(view -> dismiss());
    }

    public final boolean isAdd() {
        return isAdd;
    }

    public final boolean isCallMouseKey() {
        return isCallMouseKey;
    }

    public final boolean isShowMouse() {
        return isShowMouse;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_add_short_keyboard;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the selected items' key codes into an array in selection order.
     */
    private void saveShortCutKey(String shortcutKeyName) {
        int[] keys = new int[selectKeyboardItemList.size()];

        int index = 0;
        for (KeyboardItem keyboardItem : selectKeyboardItemList) {
            int key = keyboardItem.keyCode;
            // Left/right variants of Shift, Ctrl and Alt are sent as the generic key code
            switch (key) {
                case 160:
                case 161: {
                    key = 16;
                    break;
                }
                case 162:
                case 163: {
                    key = 17;
                    break;
                }
                case 164:
                case 165: {
                    key = 18;
                    break;
                }
            }
            // Duplicates are kept, so picking both 160 and 161 stores 16 twice.
            keys[index++] = key;
        }

        // The label argument is the text built by setShortText; for example, selecting A and then
        // B gives "A + B".
        EditMenuItem editMenuItem = editMenuItemFactory.create("", shortcutKeyName, binding.shortcutKeyText.getText().toString(), keys, 1);
        // isCallMouseKey takes priority over isAdd; when neither is set, the item goes to the edit
        // channel.
        if (isCallMouseKey) {
            EventDefineOfShortcutKeyUpDataEvent.saveCustomGameCallMouseKey().post(editMenuItem);
        } else if (isAdd) {
            EventDefineOfShortcutKeyUpDataEvent.saveCustomGameShortcutKey().post(editMenuItem);
        } else {
            EventDefineOfShortcutKeyUpDataEvent.saveCustomGameEditShortcutKey().post(editMenuItem);
        }
        ToastUtils.show(getContext().getString(R.string.save_success));
        dismiss();
    }

    /**
     * Joins the first line of each selected key's text with " + ", so "Shift\nX" followed by "A"
     * gives "Shift + A"; an empty selection clears the label.
     */
    private void setShortText() {
        StringBuilder sb = new StringBuilder();

        int index = 0;
        for (KeyboardItem keyboardItem : selectKeyboardItemList) {
            String text = keyboardItem.text;
            if (text.contains("\n")) {
                text = text.substring(0, text.indexOf("\n"));
            }
            sb.append(text);
            if (index != (selectKeyboardItemList.size() - 1)) {
                sb.append(" + ");
            }
            index++;
        }
        binding.shortcutKeyText.setText(sb);
    }

    public static void show(@NonNull Context context, boolean isShowMouse, boolean isAdd, boolean isCallMouseKey) {
        Companion.show(context, isShowMouse, isAdd, isCallMouseKey);
    }

    public static final class Companion {

        /**
         * The popup is destroyed on dismiss, so each show builds a new dialog with an empty
         * selection; a back press does not close it, but a touch outside does.
         */
        public final void show(@NonNull Context context, boolean isShowMouse, boolean isAdd, boolean isCallMouseKey) {
            new XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(new GameCommonKeyKeyBoardDialog(context, isShowMouse, isAdd, isCallMouseKey))
                    .show();
        }
    }
}
