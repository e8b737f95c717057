package floatwindow;

import android.view.View;

public interface ViewClickListener {
    /**
     * 悬浮窗控件监听
     * @param view 控件view
     */
    void onClick(View view);
}
