/*
 * Notified when a switch is shown and when its open state changes.
 */
package floatwindow;

import org.jetbrains.annotations.NotNull;

import com.lzf.easyfloat.widget.BaseSwitchView;

public interface SwitchListener {
    void onShow();

    void onSwitchChanged(boolean isOpen, @NotNull BaseSwitchView baseSwitchView);
}
