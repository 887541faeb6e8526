/*
 * Holds one sheet to export: its name, the title row and the data rows. The constructor keeps the
 * given lists as they are, with no copy and no checks, and the getters return those same lists.
 */
package net.dralania.office.excel;

import java.util.List;

/**
 * 导出的一页EXCEL: 页名称, 标题行与数据行
 */
public class Excel {

    private final String sheetName;
    private final List<String> labelName;
    private final List<List<String>> data;

    /**
     * @param sheetName 页名称
     * @param labelName 标题, 写在第一行
     * @param data      数据行, 依次写在标题行之后
     */
    public Excel(String sheetName, List<String> labelName, List<List<String>> data) {
        this.sheetName = sheetName;
        this.labelName = labelName;
        this.data = data;
    }

    public String getSheetName() {
        return sheetName;
    }

    public List<List<String>> getData() {
        return data;
    }

    /**
     * 获取写在第一行的标题
     */
    public List<String> labelFirstMerge() {
        // Returns the title list exactly as it was passed in; no other getter exposes it.
        return labelName;
    }
}
