/*
 * A PopupWindow that keeps its creating context and that context's window manager, and can set a
 * private PopupWindow flag through reflection. The context comes from the constructor argument or
 * from the content view; with a null content view both fields stay null.
 */
package app.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

public class LayoutInScreenPopup extends PopupWindow {
  public Context context;
  public WindowManager windowManager;

  public LayoutInScreenPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    initWindowManager();
  }

  public LayoutInScreenPopup(View contentView, int width, int height, boolean focusable) {
    super(contentView, width, height, focusable);
    if ( contentView != null ) {
      this.context = contentView.getContext();
    }
    initWindowManager();
  }

  /**
   * Final because constructors call it, so a subclass override cannot run before the subclass is
   * initialised.
   */
  public final void initWindowManager() {
    if ( context != null ) {
      windowManager = (WindowManager) context
          .getSystemService(Context.WINDOW_SERVICE);
    }
  }

  /**
   * Sets PopupWindow's hidden mLayoutInScreen flag through reflection.
   */
  public void enableLayoutInScreen() {
    // If the field is absent or cannot be set, the stack trace is printed and the popup keeps its
    // previous value.
    try {

      Field mLayoutInScreen = PopupWindow.class
          .getDeclaredField("mLayoutInScreen");
      mLayoutInScreen.setAccessible(true);
      mLayoutInScreen.set(this, true);

    } catch ( NoSuchFieldException | IllegalAccessException e ) {
      e.printStackTrace();
    }
  }
}
