/*
 * Shows a bottom sheet where the user picks one of four emulator versions for the currently
 * selected device and then creates it. onCreate calls initButtons, which reads which versions the
 * device already has, selects the Android 14 option by default and styles the create button to
 * match. Each option click goes through a selectAndroid method that repaints all four option
 * backgrounds, stores the choice in selectedView and restyles the create button. A debounced
 * create click reaches onCreateClick, which either reports the version code to the listener or
 * opens an install screen, then dismisses the popup one second later.
 */
package com.prinono.cloud.view.home.view;

import app.listener.DeviceGroup;
import app.AppContext;
import app.util.DpUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.view.home.EmulatorWinEnvFragment;
import com.lxj.xpopup.core.BottomPopupView;
import com.noober.background.drawable.DrawableCreator;
import com.ruffian.library.widget.RTextView;

public class CreateEmulatorPopup extends BottomPopupView {
    /**
     * Receives the chosen version code through onItemSelected; when it is null, create clicks do
     * nothing at all, not even the dismissal.
     */
    public ListPopWindow.OnItemSelectListener listener;
    public View button14;
    public View button9;
    public View button32;
    public View button64;
    public RTextView createButton;

    /**
     * Holds one of the four option buttons; onCreateClick compares it by reference against the
     * button fields to decide which version was chosen.
     */
    public View selectedView;

    /**
     * Time of the last accepted create click in milliseconds; starting at -1 puts the first click
     * far enough away to pass.
     */
    public long lastClickTime = -1L;

    public CreateEmulatorPopup(@NonNull Context context, ListPopWindow.OnItemSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    private void initExtra() {

    }

    /**
     * A click within 500 ms of the last accepted click counts as a repeat. The stamp moves only on
     * accepted clicks: after an accept at 1000 ms, a click at 1400 is dropped and one at 1600
     * passes, being 600 ms after 1000.
     */
    private boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.create_emulator_layout_pop;
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 274 dp, converted to pixels for the current display density.
        return (int) DpUtils.dpToPxInContext(getContext(), 274);
    }

    private void initButtons() {
        // 判断支持
        DeviceGroup deviceGroup = AppContext.getInstance().getDeviceManager().getSelectedDevice();
        // With no selected device the method returns before any view is looked up, so the button
        // fields stay null and no click listeners are attached.
        if (deviceGroup == null) {
            return;
        }

        button14 = findViewById(R.id.button_android14);
        button9 = findViewById(R.id.button_android9);
        button32 = findViewById(R.id.button32);
        button64 = findViewById(R.id.button64);

        createButton = findViewById(R.id.create);

        // playerVersions holds numeric version codes: 1 for the 64-bit option, 0 for 32-bit, 5 for
        // Android 9 and 10 for Android 14, the same codes later sent to the listener and the
        // install screen. The click listeners capture these flags, so they reflect the device as
        // it was when the popup was created.
        boolean is64Installed = deviceGroup.linkInfo.playerVersions.contains(1);
        boolean is32Installed = deviceGroup.linkInfo.playerVersions.contains(0);
        boolean is9Installed = deviceGroup.linkInfo.playerVersions.contains(5);
        boolean is14Installed = deviceGroup.linkInfo.playerVersions.contains(10);

        button32.setBackground(createNormalBackground());
        button64.setBackground(createNormalBackground());
        button9.setBackground(createNormalBackground());
        button14.setBackground(createNormalBackground());

        // The second pass leaves Android 14 highlighted as the default, matching selectedView
        // below.
        button32.setBackground(createNormalBackground());
        button64.setBackground(createNormalBackground());
        button9.setBackground(createNormalBackground());
        button14.setBackground(createSelectedBackground());

        selectedView = button14;


        // When the chosen version is installed, the create button is blue with white text and
        // reads "create"; otherwise it is pale with an install prompt. Every select method repeats
        // this pattern.
        if (is14Installed) {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
            createButton.setTextColor(Color.parseColor("#FFFFFF"));
            createButton.setText(R.string.create);
        } else {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#EBEEFA"));
            createButton.setTextColor(Color.parseColor("#4C70FF"));

            createButton.setText(R.string.pc_need_install_android14);
        }

        updateCreateTextSize();

        button14.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAndroid14(is14Installed, view);
            }
        });

        button9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAndroid9(is9Installed, view);
            }
        });

        button32.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAndroid32(is32Installed, view);
            }
        });

        button64.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAndroid64(is64Installed, view);
            }
        });

        // Only create clicks are debounced; option clicks take effect at once.
        createButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRepeatClick()) {
                    return;
                }
                onCreateClick(is64Installed, is32Installed, is9Installed, is14Installed, view);
            }
        });
    }

    /**
     * Text longer than 24 characters drops the size from 16 to 12 so it fits. It runs after every
     * text change and so overrides any size set just before it.
     */
    private void updateCreateTextSize() {
        if (createButton.getText().toString().length() > 24) {
            createButton.setTextSize(12);
        } else {
            createButton.setTextSize(16);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initButtons();
        initExtra();

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {
        super.onShow();

    }

    /**
     * Marks Android 14 as chosen: resets the other three backgrounds, highlights this one and
     * restyles the create button from is14Installed.
     */
    public final void selectAndroid14(boolean is14Installed, View view) {
        button32.setBackground(createNormalBackground());
        button64.setBackground(createNormalBackground());
        button9.setBackground(createNormalBackground());
        button14.setBackground(createSelectedBackground());
        selectedView = button14;
        if (is14Installed) {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
            createButton.setTextColor(Color.parseColor("#FFFFFF"));
            createButton.setText(R.string.create);
            // updateCreateTextSize replaces this size right after.
            createButton.setTextSize(16);
        } else {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#EBEEFA"));
            createButton.setTextColor(Color.parseColor("#4C70FF"));

            createButton.setText(R.string.pc_need_install_android14);
        }

        updateCreateTextSize();
    }

    /**
     * Same steps as selectAndroid14, for the Android 9 option and its own install prompt.
     */
    public final void selectAndroid9(boolean is9Installed, View view) {
        button32.setBackground(createNormalBackground());
        button64.setBackground(createNormalBackground());
        button14.setBackground(createNormalBackground());


        button9.setBackground(createSelectedBackground());
        selectedView = button9;
        if (is9Installed) {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
            createButton.setTextColor(Color.parseColor("#FFFFFF"));
            createButton.setText(R.string.create);
            createButton.setTextSize(16);
        } else {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#EBEEFA"));
            createButton.setTextColor(Color.parseColor("#4C70FF"));

            createButton.setText(R.string.pc_need_install_android9);
        }

        updateCreateTextSize();
    }

    /**
     * Same steps for the 32-bit option; the 64-bit selector below differs only in which button is
     * highlighted and which prompt is shown.
     */
    public final void selectAndroid32(boolean isInstalled, View view) {
        button32.setBackground(createSelectedBackground());
        button64.setBackground(createNormalBackground());
        button9.setBackground(createNormalBackground());
        button14.setBackground(createNormalBackground());

        selectedView = button32;

        if (isInstalled) {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
            createButton.setTextColor(Color.parseColor("#FFFFFF"));
            createButton.setText(R.string.create);
        } else {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#EBEEFA"));
            createButton.setTextColor(Color.parseColor("#4C70FF"));

            createButton.setText(R.string.pc_need_install_android7_32);
        }

        updateCreateTextSize();
    }

    public final void selectAndroid64(boolean isInstalled, View view) {
        button32.setBackground(createNormalBackground());
        button64.setBackground(createSelectedBackground());
        button9.setBackground(createNormalBackground());
        button14.setBackground(createNormalBackground());

        selectedView = button64;

        if (isInstalled) {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
            createButton.setTextColor(Color.parseColor("#FFFFFF"));
            createButton.setText(R.string.create);
        } else {
            createButton.getHelper().setBackgroundColorNormal(Color.parseColor("#EBEEFA"));
            createButton.setTextColor(Color.parseColor("#4C70FF"));

            createButton.setText(R.string.pc_need_install_android7_64);
        }

        updateCreateTextSize();
    }

    public final void dismissSelf() {
        dismiss();
    }
    /**
     * Dispatches on which button selectedView is. An installed version is reported as
     * onItemSelected with an empty string and its code. A missing one opens EmulatorWinEnvFragment
     * with that code as "type" and a localized "title", so choosing an uninstalled Android 9 sends
     * type 5. Starting the fragment casts the popup's context to LDActivity, so the popup must be
     * shown from one.
     */
    public final void onCreateClick(boolean is64Installed, boolean is32Installed, boolean is9Installed, boolean is14Installed, View view) {
        if (listener != null) {
            if (selectedView == button64) {

                if (is64Installed) {
                    listener.onItemSelected("", 1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("title", getContext().getString(R.string.android7_64));
                    ((LDActivity)getContext()).startFragment(EmulatorWinEnvFragment.class, bundle, null);
                }

            } else if (selectedView == button32) {

                if (is32Installed) {
                    listener.onItemSelected("", 0);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("title", getContext().getString(R.string.android7_32));
                    ((LDActivity)getContext()).startFragment(EmulatorWinEnvFragment.class, bundle, null);
                }

            } else if (selectedView == button9) {
                if (is9Installed) {
                    listener.onItemSelected("", 5);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    bundle.putString("title", getContext().getString(R.string.android9));
                    ((LDActivity)getContext()).startFragment(EmulatorWinEnvFragment.class, bundle, null);
                }
            } else if (selectedView == button14) {
                if (is14Installed) {
                    listener.onItemSelected("", 10);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 10);
                    bundle.putString("title", getContext().getString(R.string.android14));
                    ((LDActivity)getContext()).startFragment(EmulatorWinEnvFragment.class, bundle, null);
                }
            }

            // Dismisses one second after the click in every branch. It is posted on the create
            // button, so it runs on the UI thread.
            createButton.postDelayed(() -> {
                dismissSelf();
            }, 1000L);

        }
    }

    /**
     * Unselected style: 1 dp grey outline, 8 dp corners, no fill. Each call builds a new drawable,
     * so each button gets its own instance.
     */
    public final Drawable createNormalBackground() {
        return new DrawableCreator.Builder()
                .setStrokeWidth(DpUtils.dpToPxInContext(getContext(), 1))
                .setStrokeColor(Color.parseColor("#FFb4b6bf"))
                .setCornersRadius(DpUtils.dpToPxInContext(getContext(), 8))
                .build();
    }

    /**
     * Selected style: 2 dp accent outline with a light fill and the same 8 dp corners.
     */
    public final Drawable createSelectedBackground() {
        return new DrawableCreator.Builder()
                .setStrokeWidth(DpUtils.dpToPxInContext(getContext(), 2))
                .setStrokeColor(Color.parseColor("#FF4D70FF"))
                .setCornersRadius(DpUtils.dpToPxInContext(getContext(), 8))
                .setSolidColor(Color.parseColor("#fff0f1f5"))
                .build();
    }
}
