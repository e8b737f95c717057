package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** Picks a time span: hours, minutes and seconds side by side; each change is reported. */
public class TimeSelectionView extends LinearLayout {
    private final NumberPicker hours;
    private final NumberPicker minutes;
    private final NumberPicker seconds;
    private TimeSelectionListener listener;

    public TimeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hours = addPicker(context, 23);
        minutes = addPicker(context, 59);
        seconds = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (listener != null) {
                listener.onTimeSelected(hours.getValue(), minutes.getValue(), seconds.getValue());
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnTimeSelectedListener(TimeSelectionListener listener) {
        this.listener = listener;
    }
}
