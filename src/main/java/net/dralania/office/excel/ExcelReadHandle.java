/*
 * Wraps one sheet's rows of cell text, keeping the given list as it is, with no copy and no
 * checks.
 */
package net.dralania.office.excel;

import java.util.List;

/**
 * 读取的一页EXCEL, 按行保存每个单元格的文本
 */
public class ExcelReadHandle {

    private final List<List<String>> rows;

    public ExcelReadHandle(List<List<String>> rows) {
        this.rows = rows;
    }

    public List<List<String>> getRows() {
        return rows;
    }
}
