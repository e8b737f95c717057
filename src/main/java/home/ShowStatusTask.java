package home;

import android.view.View;

import com.prinono.cloud.view.home.VideoStatusHomeItemView;

/**
 * The delayed show of a status button on a home tile, with the values computed when it was posted.
 */
public class ShowStatusTask implements Runnable {
    private final VideoStatusHomeItemView view;
    private final int width, height, marginTop, bgColor, descIcon, textColor, flag, descSize, iconMargin;
    private final String descText;

    public ShowStatusTask(VideoStatusHomeItemView view, int width, int height, int marginTop, int bgColor, String descText,
                          int descIcon, int textColor, int flag, int descSize, int iconMargin) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.marginTop = marginTop;
        this.bgColor = bgColor;
        this.descText = descText;
        this.descIcon = descIcon;
        this.textColor = textColor;
        this.flag = flag;
        this.descSize = descSize;
        this.iconMargin = iconMargin;
    }

    @Override
    public void run() {
        view.statusText.setVisibility(View.GONE);
        view.statusButton.setButtonStyle(width, height, marginTop, bgColor, 2000.0f);
        view.statusButton.setButtonContent(descText, descIcon, textColor, flag, descSize, iconMargin);
        view.statusButton.setVisibility(View.VISIBLE);
        view.statusButtonContainer.setVisibility(View.VISIBLE);
        view.statusTextContainer.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
}
