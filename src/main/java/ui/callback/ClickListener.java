package ui.callback;

import android.view.View;

/**
 * Click callback that receives the clicked view.
 */
public interface ClickListener {
    void onClick(@br.l View v);
}
