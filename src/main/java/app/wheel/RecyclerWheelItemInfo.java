/*
 * Holds the look of wheel list items in two states, selected and normal: a text color, text size
 * and background for each, plus one item height. Instances never change after construction; copy
 * and copyWithDefaults build modified versions instead. equals, hashCode and toString all cover
 * the same seven fields. Each field can be read directly, through a get accessor or through a read
 * accessor, and all three return the same value.
 */
package app.wheel;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerWheelItemInfo {
    /**
     * Builds a new instance from exactly the given values and ignores this instance's fields.
     * copyWithDefaults calls it after choosing each value by its mask bit.
     */
    @NotNull
    public final RecyclerWheelItemInfo copy(int selectedTextColor, int selectedTextSize,
                                            @Nullable Drawable selectedBackground, int normalTextSize, int normalTextColor, int itemHeight,
                                            @Nullable Drawable normalBackground) {
        return new RecyclerWheelItemInfo(selectedTextColor, selectedTextSize, selectedBackground, normalTextSize, normalTextColor, itemHeight, normalBackground);
    }

    /**
     * All seven fields are public and final, set once by the constructor. Changing one means
     * building a new instance through copy or copyWithDefaults.
     */
    public final int selectedTextColor;

    public final int selectedTextSize;

    @Nullable
    public final Drawable selectedBackground;

    public final int normalTextSize;

    public final int normalTextColor;

    public final int itemHeight;

    @Nullable
    public final Drawable normalBackground;

    /**
     * Stores the arguments as given, with no checks; either background may be null.
     */
    public RecyclerWheelItemInfo(int selectedTextColor, int selectedTextSize, @Nullable Drawable selectedBackground, int normalTextSize, int normalTextColor, int itemHeight, @Nullable Drawable normalBackground) {
        this.selectedTextColor = selectedTextColor;
        this.selectedTextSize = selectedTextSize;
        this.selectedBackground = selectedBackground;
        this.normalTextSize = normalTextSize;
        this.normalTextColor = normalTextColor;
        this.itemHeight = itemHeight;
        this.normalBackground = normalBackground;
    }

    /**
     * Each get accessor has a read twin returning the same field, for example getItemHeight and
     * readItemHeight.
     */
    public final int getSelectedTextColor() {
        return selectedTextColor;
    }

    public final int getSelectedTextSize() {
        return selectedTextSize;
    }

    @Nullable
    public final Drawable getSelectedBackground() {
        return selectedBackground;
    }

    public final int getNormalTextSize() {
        return normalTextSize;
    }

    public final int getNormalTextColor() {
        return normalTextColor;
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    @Nullable
    public final Drawable getNormalBackground() {
        return normalBackground;
    }

    /**
     * Copy this wheel view item info, optionally replacing some or all of the properties.
     *
     * @return a copy of this wheel view item info, with updates where provided
     */
    public static RecyclerWheelItemInfo copyWithDefaults(RecyclerWheelItemInfo source, int selectedTextColor, int selectedTextSize, Drawable selectedBackground, int normalTextSize, int normalTextColor, int itemHeight, Drawable normalBackground, int mask, Object marker) {
        // Each set bit in mask keeps the source value instead of the argument: 1 selectedTextColor, 2
        // selectedTextSize, 4 selectedBackground, 8 normalTextSize, 16 normalTextColor, 32
        // itemHeight, 64 normalBackground. For example, mask=33 keeps selectedTextColor and
        // itemHeight. Higher bits are ignored.
        if ((mask & 1) != 0) {
            selectedTextColor = source.selectedTextColor;
        }
        if ((mask & 2) != 0) {
            selectedTextSize = source.selectedTextSize;
        }
        if ((mask & 4) != 0) {
            selectedBackground = source.selectedBackground;
        }
        if ((mask & 8) != 0) {
            normalTextSize = source.normalTextSize;
        }
        if ((mask & 16) != 0) {
            normalTextColor = source.normalTextColor;
        }
        if ((mask & 32) != 0) {
            itemHeight = source.itemHeight;
        }
        if ((mask & 64) != 0) {
            normalBackground = source.normalBackground;
        }
        // source supplies only the values kept by the mask; it is not modified, and a new instance
        // is returned.
        return source.copy(selectedTextColor, selectedTextSize, selectedBackground, normalTextSize, normalTextColor, itemHeight, normalBackground);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The selectedTextColor check is folded into the type check, so a color mismatch or a
        // different type falls through to the final return false.
        if ((obj instanceof RecyclerWheelItemInfo) && selectedTextColor == ((RecyclerWheelItemInfo) obj).selectedTextColor) {
            if (selectedTextSize != ((RecyclerWheelItemInfo) obj).selectedTextSize) {
                return false;
            }
            // Intrinsics.areEqual treats two null backgrounds as equal and otherwise calls equals
            // on this background, so the Drawable's own equals decides.
            if (!Intrinsics.areEqual(this.selectedBackground, ((RecyclerWheelItemInfo) obj).selectedBackground)) {
                return false;
            }
            if (normalTextSize != ((RecyclerWheelItemInfo) obj).normalTextSize) {
                return false;
            }
            if (normalTextColor != ((RecyclerWheelItemInfo) obj).normalTextColor) {
                return false;
            }
            if (itemHeight != ((RecyclerWheelItemInfo) obj).itemHeight) {
                return false;
            }
            if (!Intrinsics.areEqual(this.normalBackground, ((RecyclerWheelItemInfo) obj).normalBackground)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same value as getItemHeight and the public itemHeight field.
     */
    public final int readItemHeight() {
        return itemHeight;
    }

    @Nullable
    public final Drawable readNormalBackground() {
        return normalBackground;
    }

    public final int readNormalTextColor() {
        return normalTextColor;
    }

    public final int readNormalTextSize() {
        return normalTextSize;
    }

    @Nullable
    public final Drawable readSelectedBackground() {
        return selectedBackground;
    }

    public final int readSelectedTextColor() {
        return selectedTextColor;
    }

    public final int readSelectedTextSize() {
        return selectedTextSize;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields, in the same order, that equals compares, so equal objects get
        // equal hashes. Integer.hashCode returns the int itself, so selectedTextColor 1 and
        // selectedTextSize 2 give 31*1+2 = 33 after the next line.
        int result = Integer.hashCode(selectedTextColor);
        result = 31 * result + Integer.hashCode(selectedTextSize);
        // A null background adds 0, which matches equals treating two null backgrounds as equal.
        result = 31 * result + (selectedBackground == null ? 0 : selectedBackground.hashCode());
        result = 31 * result + Integer.hashCode(this.normalTextSize);
        result = 31 * result + Integer.hashCode(this.normalTextColor);
        result = 31 * result + Integer.hashCode(this.itemHeight);
        result = 31 * result + (this.normalBackground != null ? this.normalBackground.hashCode() : 0);

        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // The labels differ from the field names, for example normalBackground prints as
        // wheelNormalItemBackground, so anything matching this output must use these labels.
        return "RecyclerWheelViewItemInfo(wheelSelectedItemTextColor=" + selectedTextColor + ", wheelSelectedItemTextSize=" + selectedTextSize + ", wheelSelectedItemBackground=" + selectedBackground + ", wheelNormalTextSize=" + normalTextSize + ", wheelNormalTextColor=" + normalTextColor + ", wheelItemHeight=" + itemHeight + ", wheelNormalItemBackground=" + normalBackground + ')';
    }
}
