/*
 * Frame layout that shows a player's name beside a platform marker picked from its player index.
 * The marker is a Windows flag image, a version label with a bit-width string, a type-specific
 * flag image, or nothing. Each updateFlag call sets the visibility of both the image and the
 * version layout on every branch, so a recycled view never keeps the previous marker. It then
 * applies the name text, size, color and right padding.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.R;
import com.ld.playstream.databinding.FlagTextViewBinding;
import com.prinono.cloud.core.device.Player;

public class FlagTextView extends FrameLayout {

    /**
     * Set by initBinding, which the constructors taking an AttributeSet call; updateFlag
     * dereferences it.
     */
    public FlagTextViewBinding binding;

    public FlagTextView(@NonNull Context context) {
        super(context);

    }

    public FlagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public FlagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    public FlagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBinding();
    }

    public final void initBinding() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout as a child of this view, so the binding's views live inside
        // this FrameLayout.
        binding = FlagTextViewBinding.inflate(inflater, this, true);
    }

    public void updateFlag(int playerIndex, String name, int sp, int color, int paddingRight) {

        // Windows is checked before the player type. For other indices the type decides: 0 and 1
        // both show "7" with the int32 or int64 string, 5 and 10 show their own flag images, and
        // any other type hides both markers.
        if (Player.isWindows(playerIndex)) {
            binding.versionLayout.setVisibility(View.GONE);
            binding.flagImage.setVisibility(View.VISIBLE);
            binding.flagImage.setImageResource(R.drawable.flag_win);
        } else {
            if (Player.getPlayerType(playerIndex) == 0) {
                binding.versionLayout.setVisibility(View.VISIBLE);
                binding.flagImage.setVisibility(View.GONE);
                binding.versionText.setText("7");
                binding.bitText.setText(R.string.int32);
            } else if (Player.getPlayerType(playerIndex) == 1) {
                binding.versionLayout.setVisibility(View.VISIBLE);
                binding.flagImage.setVisibility(View.GONE);
                binding.versionText.setText("7");
                binding.bitText.setText(R.string.int64);
            } else if (Player.getPlayerType(playerIndex) == 5) {
                binding.versionLayout.setVisibility(View.GONE);
                binding.flagImage.setImageResource(R.drawable.flag_9);
                binding.flagImage.setVisibility(View.VISIBLE);
            } else if (Player.getPlayerType(playerIndex) == 10) {
                binding.versionLayout.setVisibility(View.GONE);
                binding.flagImage.setImageResource(R.drawable.flag_14);
                binding.flagImage.setVisibility(View.VISIBLE);
            } else {
                binding.flagImage.setVisibility(View.GONE);
                binding.versionLayout.setVisibility(View.GONE);
            }
        }

        // Size is in sp units, so the 14 passed by CutDeviceAdapter means 14sp, scaled by the
        // user's font setting.
        binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        binding.nameText.setTextColor(color);
        binding.nameText.setText(name);
        binding.container.setPadding(0, 0, paddingRight, 0);
    }

}
