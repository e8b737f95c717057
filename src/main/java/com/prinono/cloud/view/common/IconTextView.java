package com.prinono.cloud.view.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.databinding.ViewIconTextBinding;

/**
 * A rounded button showing an icon before a text.
 */
public class IconTextView extends LinearLayout {
    public final ViewIconTextBinding binding;

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        binding = ViewIconTextBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setButtonStyle(int width, int height, int marginTop, int bgColor, float radius) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            if (params instanceof MarginLayoutParams) {
                ((MarginLayoutParams) params).topMargin = marginTop;
            }
            setLayoutParams(params);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(radius);
        setBackground(background);
    }

    /** iconRes 0 hides the icon; the text size is in dip. */
    public void setButtonContent(String text, int iconSize, int textColor, int iconRes, int textSize, int iconMargin) {
        binding.textView.setText(text);
        binding.textView.setTextColor(textColor);
        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        binding.imageView.setVisibility(iconRes == 0 ? GONE : VISIBLE);
        if (iconRes != 0) {
            binding.imageView.setImageResource(iconRes);
        }
        LayoutParams params = (LayoutParams) binding.imageView.getLayoutParams();
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, getResources().getDisplayMetrics());
        params.height = params.width;
        params.rightMargin = iconMargin;
        binding.imageView.setLayoutParams(params);
    }
}
