/*
 * Builds a StaticLayout that mirrors a TextView's text settings at a given width, mainly so
 * getEllipsizedLineCount can measure how many lines the text will show. createLayoutBuilder copies
 * the paint, spacing, padding, break and hyphenation settings, the max lines and, when allowed,
 * ellipsizing from the view.
 */
package app.control;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextLayoutUtils {

    /**
     * The text is laid out at the given width, and the same width is used as the ellipsize width;
     * this layout does not apply the view's max lines.
     */
    public static StaticLayout createStaticLayout(TextView textView, int width) {
        return new StaticLayout(
                textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding(),
                textView.getEllipsize(), width);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static StaticLayout createLayoutBuilder(TextView textView, int width) {
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }

        // Ellipsizing is only copied for views without a key listener, that is for text the user
        // cannot edit.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(width);
        }

        return builder.build();
    }

    /**
     * 获取多行文本的实际显示行数
     *
     * @return 文本的实际显示行数不超过最大行数
     */
    public static int getEllipsizedLineCount(TextView textView, int width) {
        int linesActual = createLayoutBuilder(textView, width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight()).getLineCount();
        int linesMax = textView.getMaxLines();
        if (linesMax == -1 || linesMax > linesActual) return linesActual;
        return linesMax;
    }
}
