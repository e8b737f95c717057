/*
 * Shows a full-screen picker dialog with an on-screen keyboard. The user taps keys to build a key
 * combination and then saves it as a named custom shortcut. The init functions lay the keys out in
 * different rows depending on isPort. Each key's click handler toggles its selection, keeps
 * selectKeyboardItemList in tap order and refreshes the combination label through setShortText.
 * Saving first opens a name input dialog, then saveShortCutKey turns the selected keys into a menu
 * item, stores it through EditMenuItemFactory, posts an update event and closes the dialog.
 */
package com.prinono.cloud.view.preview.menu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.config.ServerMode
import app.util.AppContextHolder
import app.util.DpUtils
import app.util.ToastUtils
import com.ld.cloud.core.LdMessage
import com.ld.playstream.R
import com.ld.playstream.databinding.DialogAddShortKeyboardBinding
import com.prinono.cloud.view.dialog.DialogHelper
import com.prinono.cloud.view.preview.KeyboardItem
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.lxj.xpopup.util.KeyboardUtils
import com.noober.background.drawable.DrawableCreator
import com.pengxr.modular.eventbus.generated.events.EventDefineOfShortcutKeyUpDataEvent
import com.lxj.xpopup.XPopup

/**
 * Built by the companion show method, which configures the popup; onCreate then binds the layout
 * and fills the keyboard rows before any key can be tapped.
 */
class AddShortcutKeyBoardDialog(context: Context, isGameMode: Boolean, isPort: Boolean) :
    FullScreenPopupView(context) {
    private val colorBlack: Int
    private val colorWhite: Int
    private val colorBlue: Int

    /**
     * Holds the keys the user has selected, in the order they were tapped; that order decides both
     * the label text and the order of the saved key codes.
     */
    private val selectKeyboardItemList: MutableList<KeyboardItem>


    /**
     * Assigned in onCreate; the init functions and setShortText read it, so they must not run
     * before onCreate binds the content view.
     */
    private lateinit var binding: DialogAddShortKeyboardBinding

    var isGameMode: Boolean = false
    var isPort: Boolean = false

    /**
     * Built with the constructor's isGameMode value and used later by saveShortCutKey to create
     * and store the new item.
     */
    private val editMenuItemFactory: EditMenuItemFactory

    init {
        this.isGameMode = isGameMode
        this.isPort = isPort

        this.editMenuItemFactory = EditMenuItemFactory(context, isGameMode)
        this.colorBlack = Color.parseColor("#020614")
        this.colorWhite = Color.parseColor("#FFFFFF")
        this.colorBlue = Color.parseColor("#4C70FF")
        this.selectKeyboardItemList = mutableListOf()
    }

    /**
     * The layout from getImplLayoutId is already inflated at this point, so binding to contentView
     * succeeds; the keyboard rows are filled before the buttons get their listeners.
     */
    override fun onCreate() {
        super.onCreate()
        binding = DialogAddShortKeyboardBinding.bind(contentView)

        // Portrait splits the keyboard into an upper block and two lower blocks, while landscape
        // uses a left block and a right block; each block writes into its own set of row
        // containers.
        if (isPort) {
            this.initUpKeyboard()
            this.initDownLeftKeyboard()
            this.initDownRightKeyboard()
        } else {
            this.initLeftKeyboard()
            this.initRightKeyboard()
        }
        KeyboardUtils.hideSoftInput(this)

        binding.btnSave.setOnClickListener {
            createShortcutKey()
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing more when no key is selected; otherwise it opens a name input, and both buttons
     * of that input lead to saveShortCutKey.
     */
    private fun createShortcutKey() {
        if (selectKeyboardItemList.isEmpty()) {
            if (!ServerMode.isChinese()) {
                ToastUtils.showToast("请选择快捷键")
            }
            return
        }
        DialogHelper.showInputDialog(
            context,
            object : DialogHelper.DialogCallback() {
                // Cancelling the name input still saves the combination, with an empty name.
                override fun onCancel() {
                    this@AddShortcutKeyBoardDialog.saveShortCutKey("")
                    super.onCancel()

                }

                override fun onConfirm(view: BasePopupView?, text: String) {
                    super.onConfirm(view, text)
                    this@AddShortcutKeyBoardDialog.saveShortCutKey(text)
                    // Closes the input popup by hand after saving; the double-bang throws if the
                    // callback passes a null view.
                    view!!.dismiss()
                }
            })
    }

    /**
     * Fills rightLine1 to rightLine5 from downLeftRows, pairing list index i with row i, so
     * downLeftRows needs at least five rows. Keys with code -1000 are skipped and get no view. The
     * keys matching the two codes tested below get a fixed weight, set on the item before its
     * layout params are built.
     */
    private fun initDownLeftKeyboard() {
        val lines: MutableList<LinearLayout> = mutableListOf()
        lines.add(binding.rightLine1)
        lines.add(binding.rightLine2)
        lines.add(binding.rightLine3)
        lines.add(binding.rightLine4)
        lines.add(binding.rightLine5)


        // unit turns a key's margin value into pixels, so a key with margin 2 gets a start margin
        // of 2 × 3 dp. margin is reused below as the corner radius.
        val unit = DpUtils.dpToPxInContext(context, 3f)
        val margin = DpUtils.dpToPxInContext(context, 2f)
        val keyHeight = DpUtils.dpToPxInContext(context, 36f)
        for (i in lines.indices) {
            val row = lines[i]
            // Clears the row first so that running this again does not add the keys a second time.
            row.removeAllViews()
            val keys = KeyboardItem.downLeftRows[i]
            for (key in keys) {
                if (key.keyCode == -1000) {
                    continue
                }
                if (key.keyCode == LdMessage.KeyEvent.LD_RCONTROL.number) {
                    key.weight = 1.91f
                }
                if (key.keyCode == LdMessage.KeyEvent.LD_RMENU.number) {
                    key.weight = 1.91f
                }

                // Width 0 with a weight makes each key take a share of the row width in proportion
                // to its weight. For example, weights 1, 1 and 2 give 25%, 25% and 50% of the free
                // width.
                val params =
                    LinearLayout.LayoutParams(0, keyHeight.toInt(), key.weight).also {
                        it.marginStart = (key.margin * unit).toInt()
                    }
                val view = TextView(context).apply {
                    text = key.text
                    // The key code is stored as the tag in string form; the click handler below
                    // uses the captured key object, not this tag.
                    tag = key.keyCode.toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, key.textSize)
                    setTextColor(colorBlack)
                    gravity = Gravity.CENTER
                    // INVISIBLE keeps the key's space in the row, so hidden keys still hold the
                    // layout gaps.
                    if (!key.visible) {
                        visibility = View.INVISIBLE
                    }
                    // The background shows the blue color while the view is selected and white
                    // otherwise, so toggling isSelected repaints the key; the text color is
                    // switched by hand in the click handler.
                    background = DrawableCreator.Builder()
                        .setCornersRadius(margin)
                        .setSelectedSolidColor(colorBlue, colorWhite)
                        .build()
                }
                // Each tap flips the selection, adds the key at the end of the list or removes it
                // from the list, and then rebuilds the combination label.
                view.setOnClickListener {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        selectKeyboardItemList.add(key)
                        view.setTextColor(colorWhite)
                    } else {
                        selectKeyboardItemList.remove(key)
                        view.setTextColor(colorBlack)
                    }
                    this.setShortText()
                }
                row.addView(view, params)

            }
        }

    }

    /**
     * Fills rightLine7 to rightLine11 from downRightRows, with 36 dp keys. Unlike the other
     * portrait blocks, no key code is skipped and no weight is overridden here.
     */
    private fun initDownRightKeyboard() {
        val lines: MutableList<LinearLayout> = mutableListOf()
        lines.add(binding.rightLine7)
        lines.add(binding.rightLine8)
        lines.add(binding.rightLine9)
        lines.add(binding.rightLine10)
        lines.add(binding.rightLine11)
        val unit = DpUtils.dpToPxInContext(context, 3f)
        val margin = DpUtils.dpToPxInContext(context, 2f)
        val keyHeight = DpUtils.dpToPxInContext(context, 36f)
        for (i in lines.indices) {
            val row = lines[i]
            row.removeAllViews()
            val keys = KeyboardItem.downRightRows[i]
            for (key in keys) {
                val params =
                    LinearLayout.LayoutParams(0, keyHeight.toInt(), key.weight).also {
                        it.marginStart = (key.margin * unit).toInt()
                    }
                val view = TextView(context).apply {
                    text = key.text
                    tag = key.keyCode.toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, key.textSize)
                    setTextColor(colorBlack)
                    gravity = Gravity.CENTER
                    if (!key.visible) {
                        visibility = View.INVISIBLE
                    }
                    background = DrawableCreator.Builder()
                        .setCornersRadius(margin)
                        .setSelectedSolidColor(colorBlue, colorWhite)
                        .build()
                }
                view.setOnClickListener {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        selectKeyboardItemList.add(key)
                        view.setTextColor(colorWhite)
                    } else {
                        selectKeyboardItemList.remove(key)
                        view.setTextColor(colorBlack)
                    }
                    this.setShortText()
                }
                row.addView(view, params)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun initLeftKeyboard() {
        val lines: MutableList<LinearLayout> = mutableListOf()
        lines.add(binding.line1)
        lines.add(binding.line2)
        lines.add(binding.line3)
        lines.add(binding.line4)
        lines.add(binding.line5)
        lines.add(binding.line6)

        val unit = DpUtils.dpToPxInContext(context, 3f)
        val margin = DpUtils.dpToPxInContext(context, 2f)
        val keyHeight = DpUtils.dpToPxInContext(context, 28f)
        for (i in lines.indices) {
            val row = lines[i]
            row.removeAllViews()
            val keys = KeyboardItem.leftKeyboardRows[i]
            for (key in keys) {
                val params =
                    LinearLayout.LayoutParams(0, keyHeight.toInt(), key.weight).also {
                        it.marginStart = (key.margin * unit).toInt()
                    }

                val view = TextView(context).apply {
                    setTextColor(colorBlack)
                    text = key.text
                    tag = key.keyCode.toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, key.textSize)
                    gravity = Gravity.CENTER
                    background = DrawableCreator.Builder()
                        .setCornersRadius(margin)
                        .setSelectedSolidColor(colorBlue, colorWhite)
                        .build()
                }
                view.setOnClickListener {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        selectKeyboardItemList.add(key)
                        view.setTextColor(colorWhite)
                    } else {
                        view.setTextColor(colorBlack)
                        selectKeyboardItemList.remove(key)
                    }
                    this.setShortText()
                }
                row.addView(view, params)
            }
        }
    }

    /**
     * Landscape right block: fills rightLine1 to rightLine6 from rightKeyboardRows with 28 dp
     * keys; keys marked not visible keep their space but are hidden.
     */
    private fun initRightKeyboard() {
        val lines: MutableList<LinearLayout> = mutableListOf()
        lines.add(binding.rightLine1)
        lines.add(binding.rightLine2)
        lines.add(binding.rightLine3)
        lines.add(binding.rightLine4)
        lines.add(binding.rightLine5)
        lines.add(binding.rightLine6)


        val unit = DpUtils.dpToPxInContext(context, 3f)
        val margin = DpUtils.dpToPxInContext(context, 2f)
        val keyHeight = DpUtils.dpToPxInContext(context, 28f)
        for (i in lines.indices) {
            val row = lines[i]
            row.removeAllViews()
            val keys = KeyboardItem.rightKeyboardRows[i]
            for (key in keys) {
                val params =
                    LinearLayout.LayoutParams(0, keyHeight.toInt(), key.weight).also {
                        it.marginStart = (key.margin * unit).toInt()
                    }
                val view = TextView(context).apply {
                    text = key.text
                    tag = key.keyCode.toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, key.textSize)
                    setTextColor(colorBlack)
                    gravity = Gravity.CENTER
                    if (!key.visible) {
                        visibility = View.INVISIBLE
                    }
                    background = DrawableCreator.Builder()
                        .setCornersRadius(margin)
                        .setSelectedSolidColor(colorBlue, colorWhite)
                        .build()
                }
                view.setOnClickListener {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        selectKeyboardItemList.add(key)
                        view.setTextColor(colorWhite)
                    } else {
                        view.setTextColor(colorBlack)
                        selectKeyboardItemList.remove(key)
                    }
                    this.setShortText()
                }
                row.addView(view, params)
            }
        }
    }

    /**
     * Supplies the layout that the popup inflates and that onCreate binds through
     * DialogAddShortKeyboardBinding.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_short_keyboard
    }

    /**
     * Portrait upper block: fills line1 to line5 from upRows. Keys with code -1000 are skipped,
     * and the space and enter keys get fixed weights to widen them within their row; key.visible
     * is not checked here.
     */
    private fun initUpKeyboard() {
        val lines: MutableList<LinearLayout> = mutableListOf()
        lines.add(binding.line1)
        lines.add(binding.line2)
        lines.add(binding.line3)
        lines.add(binding.line4)
        lines.add(binding.line5)
        val unit = DpUtils.dpToPxInContext(context, 3f)
        val margin = DpUtils.dpToPxInContext(context, 2f)
        val keyHeight = DpUtils.dpToPxInContext(context, 36f)
        for (i in lines.indices) {
            val row = lines[i]
            row.removeAllViews()
            val keys = KeyboardItem.upRows[i]
            for (key in keys) {
                if (key.keyCode == -1000) {
                    continue
                }
                if (key.keyCode == LdMessage.KeyEvent.LD_SPACE.number) {
                    key.weight = 4.14f
                }
                if (key.keyCode == LdMessage.KeyEvent.LD_ENTER.number) {
                    key.weight = 1.38f
                }
                val params =
                    LinearLayout.LayoutParams(0, keyHeight.toInt(), key.weight).also {
                        it.marginStart = (key.margin * unit).toInt()
                    }

                val view = TextView(context).apply {
                    setTextColor(colorBlack)
                    text = key.text
                    tag = key.keyCode.toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, key.textSize)
                    gravity = Gravity.CENTER
                    background = DrawableCreator.Builder()
                        .setCornersRadius(margin)
                        .setSelectedSolidColor(colorBlue, colorWhite)
                        .build()
                }
                view.setOnClickListener {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        selectKeyboardItemList.add(key)
                        view.setTextColor(colorWhite)
                    } else {
                        view.setTextColor(colorBlack)
                        selectKeyboardItemList.remove(key)
                    }
                    this.setShortText()
                }
                row.addView(view, params)
            }
        }
    }

    /**
     * Called from both buttons of the name input with the name to store, which may be empty after
     * a cancel.
     */
    private fun saveShortCutKey(shortcutKeyName: String) {
        // The array has one slot per selected key, filled in tap order so that the codes line up
        // with the label built by setShortText.
        val keyCodes = IntArray(selectKeyboardItemList.size)
        // Left/right modifier variants are mapped to their generic key codes
        selectKeyboardItemList.forEachIndexed { index, key ->
            keyCodes[index] = when (key.keyCode) {
                160, 161 -> 16
                162, 163 -> 17
                164, 165 -> 18
                else -> key.keyCode
            }
        }
        // A fresh id is used for each save, so saving the same combination twice produces two
        // separate items.
        val editMenuId = EditMenuItem.createRandomId()
        // The label stored with the item is the combination text currently shown in tvShortcutKey.
        val item = this.editMenuItemFactory.create(
            editMenuId,
            shortcutKeyName,
            binding.tvShortcutKey.text.toString(),
            keyCodes,
            1
        )
        // The item is stored under the current game-mode flag and then posted on the event bus so
        // that listeners can pick up the new shortcut.
        editMenuItemFactory.save(isGameMode, item)
        EventDefineOfShortcutKeyUpDataEvent.saveCustomShortcutKey().post(item)
        if (ServerMode.isChinese()) {
            ToastUtils.showToast(AppContextHolder.context.getString(R.string.save_success))
        } else {
            ToastUtils.showToast("保存快捷键成功")
        }
        // Closes the picker after saving; with isDestroyOnDismiss set in show, the popup is
        // destroyed on dismiss.
        this@AddShortcutKeyBoardDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Rebuilds the combination label from the whole selection list after each tap. For example,
     * keys labeled A then B give "A + B"; an empty list clears the text.
     */
    private fun setShortText() {
        val str = StringBuilder()
        selectKeyboardItemList.forEachIndexed { index, key ->
            val keyCode: Int = key.keyCode
            var label: String = key.text
            // For codes in these ranges the label keeps only the part after its first line break,
            // so "X\nY" shows as "Y". All other labels have every line break removed, so "A\nB"
            // becomes "AB".
            if (keyCode in 48..57 || keyCode in 219..222 || keyCode in 186..191) {
                val idx = label.indexOf("\n")
                if (idx != -1) {
                    label = label.substring(idx + 1)
                        .takeIf { idx + 1 <= label.length } ?: key.text // 如果 idx 超出范围，直接使用原始 key.text
                }
            } else {
                label = label.replace("\n", "")
            }
            str.append(label)
            // The separator is added between entries only, so no " + " is left after the last key.
            if (index != selectKeyboardItemList.size - 1) {
                str.append(" + ")
            }
        }

        binding.tvShortcutKey.text = str
    }

    companion object {

        /**
         * Opens the picker as a view-mode XPopup that ignores taps outside, closes on back, scales
         * and fades in from the center and is destroyed when dismissed.
         */
        @JvmStatic
        fun show(context: Context, isGameMode: Boolean, isPort: Boolean) {
            XPopup.Builder(context).isDestroyOnDismiss(true).isViewMode(true)
                .dismissOnTouchOutside(false).dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(AddShortcutKeyBoardDialog(context, isGameMode, isPort)).show()
        }
    }
}
