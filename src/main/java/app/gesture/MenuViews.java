package app.gesture;

import android.view.View;

import app.preview.menu.LeftMenuView;

/**
 * The views of the side menu that its gesture shows, hides and reads.
 */
public class MenuViews {
    public LeftMenuView.MenuActionListener listener;
    public View touchView;
    public View layoutView;
    public View visibleView;
    public View scrollMenuView;
    public View horizontalMenuView;
    public View menuBackgroundLayout;
    public View upMenuView;
    public View upMenuTipView;
    public View upMenuPressView;
    public View midMenuView;
    public View midMenuTipView;
    public View midMenuPressView;
    public View downMenuView;
    public View downMenuTipView;
    public View downMenuPressView;
}
