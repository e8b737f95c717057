/*
 * Builds static catalogues of input items: touch gestures, movement controls, gamepad buttons,
 * navigation and numeric-pad keys, MOBA wheels and skills, mouse buttons, system functions, and a
 * six-row keyboard layout. Each InteractionItem pairs an integer key or button code with a display
 * title, an optional description and drawable, and an integer action type. Several entries share
 * one key code and differ only by action type. Static initializers fill the lists and maps in
 * textual order when the class is first used, reading localized titles through ResourceUtils at
 * that moment. resetItems later clears and refills the localized collections in place, so
 * references held elsewhere see the new text without being replaced.
 */
package com.prinono.cloud.view.game.interactionview;

import app.util.ResourceUtils;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A mutable value holder whose fields are all public and are set by a constructor or assigned
 * directly by callers. Among its own methods, only isEmpty reads a field.
 */
public class InteractionItem {
    /**
     * Holds an LdMessage enum number or a literal int. The value -9999 is reserved as the empty
     * marker tested by isEmpty. Key codes are not unique across the catalogues: LD_LBUTTON backs
     * two moveItems entries and two mouseItems entries, which differ only by actionType, title and
     * icon.
     */
    public int keyCode;
    public String title;
    /**
     * The field initializer runs before any constructor body. The no-arg, three-argument and
     * four-argument constructors therefore leave this as "". The five-argument constructor
     * overwrites it with whatever is passed, including null.
     */
    public String description = "";
    /**
     * An Android resource id from R.drawable or R.mipmap. It stays 0 when a constructor without an
     * icon argument is used, because int fields default to zero.
     */
    public int iconRes;
    /**
     * Across all catalogues the stored values are 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15,
     * 17, 18, 19, 20 and 22. This class only stores the number and never branches on it.
     */
    public int actionType;
    /**
     * No constructor assigns size, so every item, including empty and variant items, starts at 40
     * until a caller changes it.
     */
    public int size = 40;
    /**
     * No constructor assigns order, so it stays 0 unless a caller sets it.
     */
    public int order;
    /**
     * The list reference is final, but its contents are cleared and refilled by resetItems. Code
     * that keeps this reference sees the refreshed entries.
     */
    public static final List<InteractionItem> gestureItems = new ArrayList<>();
    /**
     * A blank final: Java requires exactly one assignment during class initialization, which the
     * first static block supplies before any code can call resetItems.
     */
    public static final List<InteractionItem> moveItems;
    /**
     * Entries are looked up by string tag such as "joystick_l". Because it is a HashMap, iteration
     * order is unspecified and unrelated to insertion order.
     */
    public static final Map<String , InteractionItem> joystickItems;

    /**
     * Used by createEmpty and implicitly by InteractionItemVariant. It yields keyCode 0, a null
     * title, iconRes 0, actionType 0, description "" and size 40.
     */
    public InteractionItem() {
    }
    
    // keyCode 为 -9999 表示空项
    public static InteractionItem createEmpty() {
        // Only keyCode distinguishes this placeholder. Title stays null and iconRes stays 0, so
        // test isEmpty before reading the title.
        InteractionItem empty = new InteractionItem();
        empty.keyCode = -9999;
        return empty;
    }
    
    public boolean isEmpty() {
        // Compares against the same literal that createEmpty assigns. Any item built with keyCode
        // -9999 also reports empty, whereas an InteractionItemVariant keeps keyCode 0 and never
        // does.
        return keyCode == -9999;
    }

    /**
     * This is the only constructor that sets description. Passing null replaces the "" default
     * with null.
     */
    public InteractionItem(int keyCode, String title, String description, int iconRes, int actionType) {
        this.keyCode = keyCode;
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.actionType = actionType;
    }
    /**
     * Description keeps its "" default because this constructor does not assign it.
     */
    public InteractionItem(int keyCode, String title, int iconRes, int actionType) {
        this.keyCode = keyCode;
        this.title = title;
        this.iconRes = iconRes;
        this.actionType = actionType;
    }
    /**
     * Leaves iconRes 0 and description "". Keyboard, numpad and most gamepad entries use this
     * form.
     */
    public InteractionItem(int keyCode, String title, int actionType) {
        this.keyCode = keyCode;
        this.title = title;
        this.actionType = actionType;
    }
    
    static {
        // This first static block runs during class initialization, right after the gestureItems
        // field initializer above it. Titles are read from ResourceUtils now and kept until
        // resetItems reads them again. Key codes 0, 1 and 2 are plain literals rather than
        // LdMessage numbers.
        gestureItems.add(new InteractionItem(0, ResourceUtils.getString(R.string.click), 0));
        gestureItems.add(new InteractionItem(1, ResourceUtils.getString( R.string.long_press), 0));
        gestureItems.add(new InteractionItem(2, ResourceUtils.getString( R.string.upspring), 0));

        // Created here rather than at the declaration because the field is a blank final. This
        // block is its single assignment.
        moveItems = new ArrayList<>();
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_WSAD_WHEEL.getNumber(), ResourceUtils.getString(R.string.wasd), ResourceUtils.getString(R.string.character_move), R.drawable.game_item_wads, 5));
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_DIRECT_ARROW.getNumber(), ResourceUtils.getString(R.string.direction_move), ResourceUtils.getString(R.string.direction_move), R.drawable.game_item_ltrb, 4));
        // This entry and the next both use LD_LBUTTON as key code and differ by actionType (17
        // versus 18), title and icon. A lookup by keyCode alone cannot tell them apart.
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(), ResourceUtils.getString( R.string.mouse_move), ResourceUtils.getString( R.string.mouse_move), R.drawable.game_item_mouse, 17));
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(), ResourceUtils.getString( R.string.left_right_move), ResourceUtils.getString( R.string.left_right_move), R.drawable.game_item_movebar, 18));

        // Also a blank final, assigned once here. Entries are keyed by string tags rather than by
        // key code.
        joystickItems = new HashMap();
        // The two sticks and the LT/RT triggers use the literal codes 262144, 524288, 65536 and
        // 131072 instead of PadButtonsValue numbers. These are 2^18, 2^19, 2^16 and 2^17, so no
        // two of the four share a bit. Both sticks use actionType 4.
        joystickItems.put("joystick_l", new InteractionItem(262144, ResourceUtils.getString( R.string.left_rocker), 4));
        joystickItems.put("joystick_r", new InteractionItem(524288, ResourceUtils.getString( R.string.right_rocker), 4));
        joystickItems.put("joystick_lt", new InteractionItem(65536, "LT", 0));
        joystickItems.put("joystick_lb", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_LEFT_SHOULDER.getNumber(),"LB", 0));
        joystickItems.put("joystick_rt", new InteractionItem(131072,"RT", 0));
        joystickItems.put("joystick_rb", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_RIGHT_SHOULDER.getNumber(),"RB", 0));
        joystickItems.put("joystick_l_press", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_LEFT_THUMB.getNumber(),"LS", 0));
        joystickItems.put("joystick_r_press", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_RIGHT_THUMB.getNumber(),  "RS" , 0));
        // The window and menu entries get empty titles and no icon (iconRes 0).
        joystickItems.put("joystick_window",new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_BACK.getNumber(), "" , 0));
        joystickItems.put("joystick_menu", new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_START.getNumber(),"" , 0));
        // One entry covers the whole D-pad: its keyCode is the bitwise OR of the four direction
        // values. If those values are distinct single bits, keyCode & any one of them is non-zero.
        // It uses actionType 11, unlike the 0 of single buttons.
        joystickItems.put("joystick_direction", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_UP.getNumber() | LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_DOWN.getNumber() | LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_LEFT.getNumber() | LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_RIGHT.getNumber() , ResourceUtils.getString( R.string.up_down_left_right) , 11));
        joystickItems.put("joystick_x", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_X.getNumber(), "X", 0));
        joystickItems.put("joystick_y",new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_Y.getNumber(), "Y", 0));
        joystickItems.put("joystick_a",new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_A.getNumber(),"A", 0));
        joystickItems.put("joystick_b",new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_B.getNumber(),"B", 0));
    }
    
    // 重新创建各列表项，以重新获取本地化文本
    public static void resetItems() {
        // 清空现有项目并重新初始化
        gestureItems.clear();
        // resetItems rebuilds every localized collection so titles come from ResourceUtils again.
        // The list and map objects are kept and only their contents change, which is why final
        // references held elsewhere show the new text. Each section copies a static block entry
        // for entry, so an entry changed in one place must be changed in the other, or the content
        // will differ after a reset. Do not call it while iterating any of these collections:
        // ArrayList and HashMap iterators throw ConcurrentModificationException after such
        // structural changes.
        gestureItems.add(new InteractionItem(0, ResourceUtils.getString(R.string.click), 0));
        gestureItems.add(new InteractionItem(1, ResourceUtils.getString( R.string.long_press), 0));
        gestureItems.add(new InteractionItem(2, ResourceUtils.getString( R.string.upspring), 0));

        // Same four entries and order as the static block, including the duplicated LD_LBUTTON key
        // code with actionType 17 and 18.
        moveItems.clear();
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_WSAD_WHEEL.getNumber(), ResourceUtils.getString(R.string.wasd), ResourceUtils.getString(R.string.character_move), R.drawable.game_item_wads, 5));
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_DIRECT_ARROW.getNumber(), ResourceUtils.getString(R.string.direction_move), ResourceUtils.getString(R.string.direction_move), R.drawable.game_item_ltrb, 4));
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(), ResourceUtils.getString( R.string.mouse_move), ResourceUtils.getString( R.string.mouse_move), R.drawable.game_item_mouse, 17));
        moveItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(), ResourceUtils.getString( R.string.left_right_move), ResourceUtils.getString( R.string.left_right_move), R.drawable.game_item_movebar, 18));

        // The whole map is rebuilt even though most titles are literals. Only the two stick titles
        // and the D-pad title come from resources.
        joystickItems.clear();
        joystickItems.put("joystick_l", new InteractionItem(262144, ResourceUtils.getString( R.string.left_rocker), 4));
        joystickItems.put("joystick_r", new InteractionItem(524288, ResourceUtils.getString( R.string.right_rocker), 4));
        joystickItems.put("joystick_lt", new InteractionItem(65536, "LT", 0));
        joystickItems.put("joystick_lb", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_LEFT_SHOULDER.getNumber(),"LB", 0));
        joystickItems.put("joystick_rt", new InteractionItem(131072,"RT", 0));
        joystickItems.put("joystick_rb", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_RIGHT_SHOULDER.getNumber(),"RB", 0));
        joystickItems.put("joystick_l_press", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_LEFT_THUMB.getNumber(),"LS", 0));
        joystickItems.put("joystick_r_press", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_RIGHT_THUMB.getNumber(),  "RS" , 0));
        joystickItems.put("joystick_window",new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_BACK.getNumber(), "" , 0));
        joystickItems.put("joystick_menu", new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_START.getNumber(),"" , 0));
        joystickItems.put("joystick_direction", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_UP.getNumber() | LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_DOWN.getNumber() | LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_LEFT.getNumber() | LdMessage.PadButtonsValue.XINPUT_GAMEPAD_DPAD_RIGHT.getNumber() , ResourceUtils.getString( R.string.up_down_left_right) , 11));
        joystickItems.put("joystick_x", new InteractionItem(LdMessage.PadButtonsValue.XINPUT_GAMEPAD_X.getNumber(), "X", 0));
        joystickItems.put("joystick_y",new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_Y.getNumber(), "Y", 0));
        joystickItems.put("joystick_a",new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_A.getNumber(),"A", 0));
        joystickItems.put("joystick_b",new InteractionItem( LdMessage.PadButtonsValue.XINPUT_GAMEPAD_B.getNumber(),"B", 0));

        // mobaItems, mouseItems, mouseButtonItems and systemItems are declared further down the
        // class. The method can still use them because a static method call first completes class
        // initialization, which assigns every static field.
        mobaItems.clear();
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_MOVE_WHEEL.getNumber(), ResourceUtils.getString( R.string.move_person), ResourceUtils.getString( R.string.cotrol_walk_direction), R.drawable.game_item_move_wheel, 7));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_VIEW_WHEEL.getNumber(), ResourceUtils.getString(R.string.move_views), ResourceUtils.getString(R.string.simulate_mouse_move_views), R.drawable.game_item_move_view, 8));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_Q.getNumber(), "Q",  ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_q, 6));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_W.getNumber(), "W", ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_w, 6));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_E.getNumber(), "E",  ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_e, 6));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_R.getNumber(), "R",  ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_r, 6));

        mouseItems.clear();
        // As in the static block, the first two mouse entries share LD_LBUTTON and differ by
        // actionType 2 versus 1.
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(),  ResourceUtils.getString(R.string.move_left_button), "", R.drawable.game_item_move_mouse_left, 2));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(),  ResourceUtils.getString(R.string.left_button), "", R.drawable.game_item_mouse_left, 1));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MBUTTON.getNumber(),  ResourceUtils.getString(R.string.middle_button), "", R.drawable.game_item_mouse_mid, 1));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_RBUTTON.getNumber(),  ResourceUtils.getString(R.string.right_buton), "", R.drawable.game_item_mouse_right, 1));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SCROLL_UP.getNumber(),  ResourceUtils.getString(R.string.wheel_up), "", R.drawable.game_item_mouse_scroll_up, 9));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SCROLL_DOWN.getNumber(),  ResourceUtils.getString(R.string.wheel_down), "", R.drawable.game_item_mouse_scroll_down, 10));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_UNKNOWN.getNumber(),  ResourceUtils.getString(R.string.mouse_mid_combine), "", R.mipmap.ic_gamemidscrool, 22));

        mouseButtonItems.clear();
        // Here description repeats the title, unlike mouseItems, where descriptions are "".
        mouseButtonItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(),  ResourceUtils.getString(R.string.left_button), ResourceUtils.getString(R.string.left_button), R.drawable.game_item_mouse_left, 1));
        mouseButtonItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MBUTTON.getNumber(),  ResourceUtils.getString(R.string.middle_button), ResourceUtils.getString(R.string.middle_button), R.drawable.game_item_mouse_mid, 1));
        mouseButtonItems.add(new InteractionItem(LdMessage.KeyEvent.LD_RBUTTON.getNumber(),  ResourceUtils.getString(R.string.right_buton), ResourceUtils.getString(R.string.right_buton), R.drawable.game_item_mouse_right, 1));

        systemItems.clear();
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SWITCH_MOUSE.getNumber(), ResourceUtils.getString( R.string.switch_mouse_key), ResourceUtils.getString(R.string.view_control_nodelay_drag_tips), R.drawable.game_item_mouse_switch, 13));
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SHOW_INPUT_KEYBOARD.getNumber(), ResourceUtils.getString(R.string.input_chat), ResourceUtils.getString(R.string.show_input_tips), R.drawable.game_item_talk, 14));
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_CTRL.getNumber(), ResourceUtils.getString(R.string.move_views), ResourceUtils.getString(R.string.applicable_for_viewing), R.drawable.game_item_move_view, 15));
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_ATTRIBUTE_KEY.getNumber(), ResourceUtils.getString(R.string.mouse_move_key_name), ResourceUtils.getString(R.string.mouse_move_key_desc), R.drawable.game_item_attribute_key, 19));
        // The method ends after this entry without touching numpadItems or keyboardRows. All their
        // titles are literal strings, so they hold no localized text to refresh.
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_HIDE_KEY.getNumber(), ResourceUtils.getString(R.string.game_key_hide_name), ResourceUtils.getString(R.string.game_key_hide_desc), R.drawable.game_item_hide_key, 20));
    }

    /**
     * The initializer runs in textual order after the first static block, and the block below
     * fills the map immediately afterward.
     */
    public static final Map<String , InteractionItem> numpadItems = new HashMap();
    static {
        // Navigation keys are keyed by tags, use fixed English titles, carry actionType 0 and have
        // no icon.
        numpadItems.put("insert_tag", new InteractionItem(LdMessage.KeyEvent.LD_INSERT.getNumber(),  "Insert", 0));
        numpadItems.put("home_tag", new InteractionItem(LdMessage.KeyEvent.LD_HOME.getNumber(), "Home", 0));
        numpadItems.put("page_up", new InteractionItem(LdMessage.KeyEvent.LD_PRIOR.getNumber(), "PgUp", 0));
        numpadItems.put("dele_tag", new InteractionItem(LdMessage.KeyEvent.LD_DELETE.getNumber(), "Delete", 0));
        numpadItems.put("end_tag", new InteractionItem(LdMessage.KeyEvent.LD_END.getNumber(), "End", 0));
        numpadItems.put("page_down", new InteractionItem(LdMessage.KeyEvent.LD_NEXT.getNumber(), "PgDn", 0));
        
        // Numpad digits reuse the titles "0" through "9" that also appear in keyboardRows, but
        // with LD_NUMPAD key codes. The title alone does not identify the key.
        numpadItems.put("num_0", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD0.getNumber(), "0", 0));
        numpadItems.put("num_1", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD1.getNumber(), "1", 0));
        numpadItems.put("num_2", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD2.getNumber(), "2", 0));
        numpadItems.put("num_3", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD3.getNumber(), "3", 0));
        numpadItems.put("num_4", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD4.getNumber(), "4", 0));
        numpadItems.put("num_5", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD5.getNumber(), "5", 0));
        numpadItems.put("num_6", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD6.getNumber(), "6", 0));
        numpadItems.put("num_7", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD7.getNumber(), "7", 0));
        numpadItems.put("num_8", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD8.getNumber(), "8", 0));
        numpadItems.put("num_9", new InteractionItem(LdMessage.KeyEvent.LD_NUMPAD9.getNumber(), "9", 0));
        numpadItems.put("num_+", new InteractionItem(LdMessage.KeyEvent.LD_ADD.getNumber(), "+", 0));
        numpadItems.put("num_-", new InteractionItem(LdMessage.KeyEvent.LD_SUBTRACT.getNumber(), "-", 0));

        // The arrow keys are stored under the short tags num_u, num_l, num_d and num_r, not under
        // their titles.
        numpadItems.put("num_u", new InteractionItem(LdMessage.KeyEvent.LD_UP.getNumber(), "Up", 0));
        numpadItems.put("num_l", new InteractionItem(LdMessage.KeyEvent.LD_LEFT.getNumber(), "Left", 0));
        numpadItems.put("num_d", new InteractionItem(LdMessage.KeyEvent.LD_DOWN.getNumber(), "Down", 0));
        numpadItems.put("num_r", new InteractionItem(LdMessage.KeyEvent.LD_RIGHT.getNumber(), "Right", 0));
    }

    /**
     * Adds no fields or methods. Its implicit constructor calls the no-arg constructor, so an
     * instance starts with keyCode 0 and isEmpty returns false.
     */
    public static class InteractionItemVariant extends InteractionItem {
    }

    /**
     * Declared after the first static block, so this initializer runs only when textual order
     * reaches it, just before the block below fills the list.
     */
    public static final List<InteractionItem> mobaItems = new ArrayList<>();

    static {
        // Two wheels (actionType 7 and 8) come first, followed by four skill keys Q, W, E and R.
        // All four skill keys share actionType 6 and the same description resource.
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_MOVE_WHEEL.getNumber(), ResourceUtils.getString( R.string.move_person), ResourceUtils.getString( R.string.cotrol_walk_direction), R.drawable.game_item_move_wheel, 7));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_VIEW_WHEEL.getNumber(), ResourceUtils.getString(R.string.move_views), ResourceUtils.getString(R.string.simulate_mouse_move_views), R.drawable.game_item_move_view, 8));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_Q.getNumber(), "Q",  ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_q, 6));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_W.getNumber(), "W", ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_w, 6));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_E.getNumber(), "E",  ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_e, 6));
        mobaItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MOBA_SKILL_R.getNumber(), "R",  ResourceUtils.getString(R.string.use_for_lol), R.drawable.game_item_r, 6));
    }

    /**
     * Its contents must match the mouseItems section of resetItems, which clears and refills this
     * same list.
     */
    public static final List<InteractionItem> mouseItems = new ArrayList<>();

    static {
        // The first two entries share LD_LBUTTON, distinguished by actionType 2 versus 1.
        // Descriptions are passed explicitly as "".
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(),  ResourceUtils.getString(R.string.move_left_button), "", R.drawable.game_item_move_mouse_left, 2));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(),  ResourceUtils.getString(R.string.left_button), "", R.drawable.game_item_mouse_left, 1));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MBUTTON.getNumber(),  ResourceUtils.getString(R.string.middle_button), "", R.drawable.game_item_mouse_mid, 1));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_RBUTTON.getNumber(),  ResourceUtils.getString(R.string.right_buton), "", R.drawable.game_item_mouse_right, 1));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SCROLL_UP.getNumber(),  ResourceUtils.getString(R.string.wheel_up), "", R.drawable.game_item_mouse_scroll_up, 9));
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SCROLL_DOWN.getNumber(),  ResourceUtils.getString(R.string.wheel_down), "", R.drawable.game_item_mouse_scroll_down, 10));
        // The last entry uses LD_UNKNOWN as key code, an R.mipmap icon instead of a drawable, and
        // actionType 22.
        mouseItems.add(new InteractionItem(LdMessage.KeyEvent.LD_UNKNOWN.getNumber(),  ResourceUtils.getString(R.string.mouse_mid_combine), "", R.mipmap.ic_gamemidscrool, 22));
    }

    /**
     * Holds separate objects from mouseItems. Changing an item here does not alter the matching
     * mouseItems entry.
     */
    public static final List<InteractionItem> mouseButtonItems = new ArrayList<>();

    static {
        // The same three buttons as mouseItems entries two to four, all with actionType 1, but
        // here description equals the title.
        mouseButtonItems.add(new InteractionItem(LdMessage.KeyEvent.LD_LBUTTON.getNumber(),  ResourceUtils.getString(R.string.left_button), ResourceUtils.getString(R.string.left_button), R.drawable.game_item_mouse_left, 1));
        mouseButtonItems.add(new InteractionItem(LdMessage.KeyEvent.LD_MBUTTON.getNumber(),  ResourceUtils.getString(R.string.middle_button), ResourceUtils.getString(R.string.middle_button), R.drawable.game_item_mouse_mid, 1));
        mouseButtonItems.add(new InteractionItem(LdMessage.KeyEvent.LD_RBUTTON.getNumber(),  ResourceUtils.getString(R.string.right_buton), ResourceUtils.getString(R.string.right_buton), R.drawable.game_item_mouse_right, 1));
    }
    
    /**
     * Its contents must match the systemItems section of resetItems.
     */
    public static final List<InteractionItem> systemItems = new ArrayList<>();
    
    static {
        // Five entries with actionTypes 13, 14, 15, 19 and 20.
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SWITCH_MOUSE.getNumber(), ResourceUtils.getString( R.string.switch_mouse_key), ResourceUtils.getString(R.string.view_control_nodelay_drag_tips), R.drawable.game_item_mouse_switch, 13));
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_SHOW_INPUT_KEYBOARD.getNumber(), ResourceUtils.getString(R.string.input_chat), ResourceUtils.getString(R.string.show_input_tips), R.drawable.game_item_talk, 14));
        // This entry reuses the move_views title and game_item_move_view icon of the MOBA view
        // wheel. Only keyCode LD_CTRL, actionType 15 and the description tell the two apart.
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_CTRL.getNumber(), ResourceUtils.getString(R.string.move_views), ResourceUtils.getString(R.string.applicable_for_viewing), R.drawable.game_item_move_view, 15));
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_ATTRIBUTE_KEY.getNumber(), ResourceUtils.getString(R.string.mouse_move_key_name), ResourceUtils.getString(R.string.mouse_move_key_desc), R.drawable.game_item_attribute_key, 19));
        systemItems.add(new InteractionItem(LdMessage.KeyEvent.LD_HIDE_KEY.getNumber(), ResourceUtils.getString(R.string.game_key_hide_name), ResourceUtils.getString(R.string.game_key_hide_desc), R.drawable.game_item_hide_key, 20));
    }
    /**
     * Index 0 is the function-key row and index 5 the bottom modifier row. Each inner list runs
     * left to right in insertion order.
     */
    public static final List<List<InteractionItem>> keyboardRows = new ArrayList<>();

    static {
        // The row lists are created first and attached to keyboardRows before they are filled.
        // This works because the outer list holds references to these same ArrayList objects.
        List<InteractionItem> row1 = new ArrayList<>();
        List<InteractionItem> row2 = new ArrayList<>();
        List<InteractionItem> row3 = new ArrayList<>();
        List<InteractionItem> row4 = new ArrayList<>();
        List<InteractionItem> row5 = new ArrayList<>();
        List<InteractionItem> row6 = new ArrayList<>();
        keyboardRows.add(row1);
        keyboardRows.add(row2);
        keyboardRows.add(row3);
        keyboardRows.add(row4);
        keyboardRows.add(row5);
        keyboardRows.add(row6);

        // Row 1 has 13 items: Esc followed by F1 through F12.
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_ESC.getNumber(), "Esc" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F1.getNumber(), "F1" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F2.getNumber(), "F2" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F3.getNumber(), "F3" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F4.getNumber(), "F4" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F5.getNumber(), "F5" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F6.getNumber(), "F6" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F7.getNumber(), "F7" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F8.getNumber(), "F8" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F9.getNumber(), "F9" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F10.getNumber(), "F10" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F11.getNumber(), "F11" , 0));
        row1.add(new InteractionItem(LdMessage.KeyEvent.LD_F12.getNumber(), "F12" , 0));

        // Row 2 has 14 items: the backtick key, digits 1 to 0, two OEM keys and Back.
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_3.getNumber(), "`", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_1.getNumber(), "1", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_2.getNumber(), "2", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_3.getNumber(), "3", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_4.getNumber(), "4", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_5.getNumber(), "5", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_6.getNumber(), "6", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_7.getNumber(), "7", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_8.getNumber(), "8", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_9.getNumber(), "9", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_0.getNumber(), "0", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_MINUS.getNumber(), "_", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_PLUS.getNumber(), "=", 0));
        row2.add(new InteractionItem(LdMessage.KeyEvent.LD_BACK.getNumber(), "Back" , 0));

        // Row 3 has 14 items: TAB, Q through P, then three bracket and backslash OEM keys.
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_TAB.getNumber(), "TAB", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_Q.getNumber(), "Q", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_W.getNumber(), "W", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_E.getNumber(), "E", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_R.getNumber(), "R", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_T.getNumber(), "T", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_Y.getNumber(), "Y", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_U.getNumber(), "U", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_I.getNumber(), "I", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_O.getNumber(), "O", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_P.getNumber(), "P", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_4.getNumber(), "[", 0));
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_6.getNumber(),  "]", 0));
        // "\\" is the Java escape for a single backslash character in the title.
        row3.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_5.getNumber(), "\\", 0));

        // Row 4 has 13 items: Caps, A through L, two OEM keys and Enter.
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_CAPITAL.getNumber(), "Caps", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_A.getNumber(), "A", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_S.getNumber(), "S", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_D.getNumber(), "D", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_F.getNumber(), "F", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_G.getNumber(), "G", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_H.getNumber(), "H", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_J.getNumber(), "J", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_K.getNumber(), "K", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_L.getNumber(), "L", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_1.getNumber(), ";", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_7.getNumber(), "'", 0));
        row4.add(new InteractionItem(LdMessage.KeyEvent.LD_ENTER.getNumber(), "Enter", 0));

        // Row 5 has 12 items. Both ends are titled "Shift" but carry LD_LSHIFT and LD_RSHIFT, so
        // titles are not unique keys.
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_LSHIFT.getNumber(), "Shift" , 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_Z.getNumber(), "Z", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_X.getNumber(), "X", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_C.getNumber(), "C", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_V.getNumber(), "V", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_B.getNumber(), "B", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_N.getNumber(), "N", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_M.getNumber(), "M", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_COMMA.getNumber(), ",", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_PERIOD.getNumber(), ".", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_OEM_2.getNumber(), "/", 0));
        row5.add(new InteractionItem(LdMessage.KeyEvent.LD_RSHIFT.getNumber(), "Shift" , 0));

        // Row 6 has 6 items. Ctrl and Alt each appear twice with left and right key codes, placed
        // around Space.
        row6.add(new InteractionItem(LdMessage.KeyEvent.LD_LCONTROL.getNumber(), "Ctrl", 0));
        row6.add(new InteractionItem(LdMessage.KeyEvent.LD_LWIN.getNumber(), "Win" , 0));
        row6.add(new InteractionItem(LdMessage.KeyEvent.LD_LMENU.getNumber(), "Alt", 0));
        row6.add(new InteractionItem(LdMessage.KeyEvent.LD_SPACE.getNumber(), "Space", 0));
        row6.add(new InteractionItem(LdMessage.KeyEvent.LD_RMENU.getNumber(), "Alt", 0));
        row6.add(new InteractionItem(LdMessage.KeyEvent.LD_RCONTROL.getNumber(), "Ctrl" , 0));
    }
}
