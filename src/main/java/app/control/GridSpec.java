package app.control;

/**
 * 网格布局计算结果（LayoutCalculator）：行数、列数、水平间距与垂直间距
 */
public class GridSpec {
    public final int rowCount;
    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public GridSpec(int rowCount, int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.rowCount = rowCount;
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
