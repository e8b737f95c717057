/*
 * Mode changes among keyboard, panel or neither, plus panel size changes.
 */
package ui.callback;

import panel.PanelInfo;

public interface PanelListener {
    void onKeyboard();//键盘模式
    void onNone();    //即无键盘模式,也无面板模式
    void onPanel(@br.l PanelInfo panelInfo);

    void onPanelSizeChange(@br.l PanelInfo panelInfo,boolean isShow,int x,int y,int w,int h);
}
