// Stand-in for BackgroundLibrary (com.noober.background), written for this project: builds a rounded
// GradientDrawable whose fill follows the pressed/selected state.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class DrawableCreator {
    private DrawableCreator() {
    }

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;
        private Integer pressedSolidColor;
        private Integer unPressedSolidColor;
        private Integer selectedSolidColor;
        private Integer unSelectedSolidColor;
        private Integer strokeColor;
        private float strokeWidth;

        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setPressedSolidColor(int pressedSolidColor, int unPressedSolidColor) {
            this.pressedSolidColor = pressedSolidColor;
            this.unPressedSolidColor = unPressedSolidColor;
            return this;
        }

        public Builder setSelectedSolidColor(int selectedSolidColor, int unSelectedSolidColor) {
            this.selectedSolidColor = selectedSolidColor;
            this.unSelectedSolidColor = unSelectedSolidColor;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornersRadius);
            List<int[]> states = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            if (pressedSolidColor != null) {
                states.add(new int[]{android.R.attr.state_pressed});
                colors.add(pressedSolidColor);
            }
            if (selectedSolidColor != null) {
                states.add(new int[]{android.R.attr.state_selected});
                colors.add(selectedSolidColor);
            }
            Integer normal = solidColor != null ? solidColor : unPressedSolidColor != null ? unPressedSolidColor : unSelectedSolidColor;
            if (normal != null) {
                states.add(new int[0]);
                colors.add(normal);
            }
            if (!states.isEmpty()) {
                int[] colorArray = new int[colors.size()];
                for (int i = 0; i < colorArray.length; i++) colorArray[i] = colors.get(i);
                drawable.setColor(new ColorStateList(states.toArray(new int[0][]), colorArray));
            }
            if (strokeColor != null || strokeWidth > 0) drawable.setStroke((int) strokeWidth, strokeColor == null ? 0 : strokeColor);
            return drawable;
        }
    }
}
