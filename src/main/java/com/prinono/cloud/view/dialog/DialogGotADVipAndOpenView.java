/*
 * Shows the ad reward layout as a popup whose title and subtitle come from caller-supplied HTML
 * strings, for an app treated as already installed. The button always reads "open", and the title
 * container is always hidden. Unlike the polling variant, the package state is bound once in the
 * constructor and never refreshed. A click calls downloadMultiple only when the stored package
 * info is installed and flagged isClickDownloadApp, and closes the popup on a true result.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.projectcore.ad.AD;
import com.prinono.cloud.core.AppConfig;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.util.ResourceUtils;
import app.util.ImageLoader;

import listener.ConfirmListener;

import xb.AdDownloadHelper;

public class DialogGotADVipAndOpenView extends CenterPopupView {
    public TextView nameView;
    public ConfirmListener confirmListener;
    public String packageName;
    public ImageView iconView;
    public TextView actionButton;
    public View titleContainer;
    public JSONObject adItem;
    public AD.AdPkgInfo adPkgInfo;
    public static final String TAG = "AD--DialogGotADVipAndMoreView:";


    /**
     * The first and second strings are parsed as HTML, so markup such as font color tags in them
     * is rendered.
     */
    public DialogGotADVipAndOpenView(@NonNull Context context, String first, String second, JSONObject item, AD.AdPkgInfo adPkgInfo) {
        super(context);
        addInnerContent();
        this.adItem = item;
        this.adPkgInfo = adPkgInfo;
        TextView title = (TextView) findViewById(R.id.title);
        TextView subTitle = (TextView) findViewById(R.id.subTitle);
        TextView tv_ad_list_subtitle = (TextView) findViewById(R.id.tv_ad_list_subtitle);

        nameView = (TextView) findViewById(R.id.name);
        iconView = (ImageView) findViewById(R.id.icon);
        actionButton = (TextView) findViewById(R.id.button);
        titleContainer = findViewById(R.id.titleContainer);

        title.setText(Html.fromHtml(first));
        subTitle.setText(Html.fromHtml(second));

        // gamemin / 60 uses integer division, so 150 is shown as 2 hours.
        String format = ResourceUtils.format(R.string.ad_hour, AppConfig.adInfo.gamemin / 60);
        tv_ad_list_subtitle.setText(ResourceUtils.format(R.string.ad_install_get_time_with_args, format));


        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        nameView.setText(item.optString("titleName"));

        ImageLoader.load(getContext(), iconView, item.optString("iconUrl"));

        packageName = item.optString("packageName");

        bindButton(adPkgInfo, adItem);


    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onOpenResult(Boolean isSuccess) {
        if (isSuccess) {
            dismiss();
        }
    }

    /**
     * When either flag is false the click does nothing, and the popup stays open.
     */
    private void onButtonClick(AD.AdPkgInfo adPkgInfo, Map<String, AD.AdPkgInfo> adPkgInfos, JSONObject item, View view) {
        if (adPkgInfo.isInstalled && adPkgInfo.isClickDownloadApp) {
            AdDownloadHelper.INSTANCE.downloadMultiple(adPkgInfos, item, adPkgInfo, res -> onOpenResult(res));

        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_ad_vip_and_more;
    }


    /**
     * The one-entry map is built once per bind and captured by the listener together with the
     * adPkgInfo passed in.
     */
    public final void bindButton(AD.AdPkgInfo adPkgInfo, JSONObject item) {
        String directLink = item.optString("directLink");
        String clickUrl = item.optString("clickUrl");
        String offerId = item.optString("offerId");
        String packageName = item.optString("packageName");


        titleContainer.setVisibility(GONE);

        actionButton.setText(R.string.open);


        Map<String, AD.AdPkgInfo> adPkgInfos = new ConcurrentHashMap<>();
        adPkgInfos.put(packageName, adPkgInfo);


        actionButton.setOnClickListener(view -> onButtonClick(adPkgInfo, adPkgInfos, item, view));
    }


    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }


    public void setConfirmListener(ConfirmListener confirmListener) {

        this.confirmListener = confirmListener;
    }

}
