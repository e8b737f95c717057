/*
 * Computes a grid spec from the container size. The horizontal gap per column, divided by a scale
 * factor, becomes the vertical margin. Rows are added while the remaining height exceeds the
 * current total row height plus one margin, and the leftover height gives a rounded cell size.
 * computeLayoutWithRatio runs the same steps as computeLayout with scaleFactor fixed to
 * ASPECT_WIDE.
 */
package app.control;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 网格布局计算工具：根据容器尺寸计算行数、列数与单元尺寸
 */
public class LayoutCalculator {
    /** 16:9 宽高比 */
    public static float ASPECT_WIDE = 16.f/9.f;
    
    /** 9:16 宽高比 */
    public static float ASPECT_TALL = 9.f/16.f;

    /**
     * 计算网格布局
     * @param originWith 单元宽度
     * @param rawWidth 列数
     * @param scaleFactor 间距换算比例
     * @param deviceFull 容器总宽度
     * @param canvasWidth 可用高度
     * @return GridSpec {@link GridSpec}（行数、列数、单元基准尺寸、计算得到的尺寸）
     */
    public static GridSpec computeLayout(int originWith, int rawWidth, float scaleFactor, int deviceFull, int canvasWidth) {
        // Example: originWith 200, rawWidth 2, deviceFull 440 and scaleFactor 1 give marginW (440
        // - 400) / 2 = 20 and baseUnit 100.
        float marginW = (deviceFull - originWith * rawWidth) * 1.0f / rawWidth;
        marginW /= scaleFactor;

        int lineCount = 1;
        int baseUnit = originWith / 2;
        float calcHeight = canvasWidth - marginW * lineCount;
        int contentHeight = baseUnit;
        // With canvasWidth 500 the loop passes 480 > 120, 460 > 220 and 440 > 320, then stops
        // because 420 is not greater than 420, leaving lineCount 4 and calcHeight 420.
        while (calcHeight > contentHeight + marginW) {
            lineCount += 1;
            contentHeight = lineCount * baseUnit;
            calcHeight = canvasWidth - lineCount * marginW;
        }

        // Continuing the example: (420 / 5 + 0.5) / 2 = 42.25, which rounds half-up to 42.
        float step = (calcHeight / (lineCount + 1) + 0.5f) / 2.0f;

        BigDecimal bigDecimal = BigDecimal.valueOf(step);
        int scaleSize = bigDecimal.setScale(0, RoundingMode.HALF_UP).intValue();
        // A result above four times or below a quarter of baseUnit falls back to baseUnit; 42
        // stays, since it lies between 25 and 400.
        if (scaleSize > baseUnit * 4 || scaleSize < baseUnit * 1f / 4) {
            scaleSize = baseUnit;
        }

        GridSpec gridSpec = new GridSpec(lineCount, rawWidth, baseUnit, scaleSize);
        return gridSpec;
    }

    /**
     * 按 16:9 宽高比计算网格布局
     * @param originWith 单元宽度
     * @param rawWidth 列数
     * @param deviceFull 容器总宽度
     * @param canvasWidth 可用高度
     * @return GridSpec {@link GridSpec}（行数、列数、单元基准尺寸、计算得到的尺寸）
     */
    public static GridSpec computeLayoutWithRatio(int originWith, int rawWidth, int deviceFull, int canvasWidth) {
        float marginW = (deviceFull - originWith * rawWidth) * 1.0f / rawWidth;
        // With the same inputs, a per-column gap of 20 becomes a margin of 20 / (16/9) = 11.25, so
        // more rows fit than with scaleFactor 1.
        marginW /= ASPECT_WIDE;

        int rows = 1;
        int baseUnit = originWith / 2;
        float available = canvasWidth - marginW * rows;
        int uiH = baseUnit;
        while (available > uiH + marginW) {
            rows += 1;
            uiH = rows * baseUnit;
            available = canvasWidth - rows * marginW;
        }

        float step = (available / (rows + 1) + 0.5f) / 2.0f;

        BigDecimal bigDecimal = BigDecimal.valueOf(step);
        int scaleSize = bigDecimal.setScale(0, RoundingMode.HALF_UP).intValue();
        if (scaleSize > baseUnit * 4 || scaleSize < baseUnit * 1f / 4) {
            scaleSize = baseUnit;
        }

        GridSpec gridSpec = new GridSpec(rows, rawWidth, baseUnit, scaleSize);
        return gridSpec;
    }
}
