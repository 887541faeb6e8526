/*
 * Reads every sheet of a workbook into rows of cell text, and writes one sheet, built from fields
 * filled through the Lombok setters, either to an HTTP response as an attachment or to a file.
 * Import is static and keeps no state: each sheet's rows are stored under the sheet name, in sheet
 * order, and rows listed for that sheet's index are skipped. Export writes labelName as row 0 and
 * dataLists after it. Whether response was set decides where the output goes, so fileName is
 * needed when a response is set and filePath when it is not.
 */
package net.dralania.office.excel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.dralania.ObjectKit.FileKit;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import lombok.Setter;

/**
 * EXCEL解析与导出
 */
@Setter
public class ExcelAnalysis {

    /**
     * The MIME type for .xlsx, the XML format that SXSSFWorkbook writes.
     */
    private static final String XLSX_CONTENT_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    private List<List<String>> dataLists;   //数据行
    private String sheetName;               //页名称
    private List<String> labelName;         //标题行
    private String filePath;                //导出文件路径
    private String fileName;                //响应附件名称
    private HttpServletResponse response;   //响应体, 设置后导出至响应

    // region [ import ]

    /**
     * 读取每一页的单元格文本
     *
     * @param workbook       工作簿
     * @param continueRowMap 页序号 -> 跳过的行序号, 为null时不跳过
     * @return 页名称 -> 行, 按页的顺序
     */
    public static LinkedHashMap<String, List<List<String>>> importForExcelData(XSSFWorkbook workbook, HashMap<Integer, Integer[]> continueRowMap) {
        // One formatter serves every sheet; it renders each cell as text using that cell's number
        // format.
        final DataFormatter formatter = new DataFormatter();
        // A formula cell reads as the value stored in the file, not as its formula.
        formatter.setUseCachedValuesForFormulaCells(true);
        final LinkedHashMap<String, List<List<String>>> result = new LinkedHashMap<>();
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            final Sheet sheet = workbook.getSheetAt(i);
            // Skip lists are looked up by zero-based sheet index, so key 0 is the first sheet; a
            // null map or a missing key skips nothing.
            final Integer[] continueRows = continueRowMap == null ? null : continueRowMap.get(i);
            final List<Integer> skip = continueRows == null ? Collections.emptyList() : Arrays.asList(continueRows);
            final List<List<String>> rows = new ArrayList<>();
            for (Row row : sheet) {
                // Row numbers are zero-based as stored in the file, so {0} drops the first row;
                // the Sheet iterator visits only rows that exist, so gaps in the file add no empty
                // lists.
                if (skip.contains(row.getRowNum())) {
                    continue;
                }
                final List<String> cells = new ArrayList<>();
                // A missing cell reads as "".
                for (int j = 0; j < row.getLastCellNum(); j++) {
                    cells.add(formatter.formatCellValue(row.getCell(j)));
                }
                rows.add(cells);
            }
            result.put(sheet.getSheetName(), rows);
        }
        return result;
    }

    // endregion

    // region [ export ]

    /**
     * 导出: 标题行在前, 之后为数据行; 设置了响应体时作为附件写入响应, 否则写入文件
     */
    public void exportForExcelsOptimize() throws IOException {
        // close also deletes the temporary files behind the streamed rows.
        try (SXSSFWorkbook workbook = new SXSSFWorkbook()) {
            // A null name lets POI choose the default sheet name.
            final Sheet sheet = sheetName == null ? workbook.createSheet() : workbook.createSheet(sheetName);
            int rowIndex = 0;
            if (labelName != null) {
                // rowIndex++ puts the titles in row 0 and moves the data to start at row 1;
                // without titles the data starts at row 0.
                writeRow(sheet.createRow(rowIndex++), labelName);
            }
            if (dataLists != null) {
                for (List<String> data : dataLists) {
                    writeRow(sheet.createRow(rowIndex++), data);
                }
            }
            if (response != null) {
                response.setContentType(XLSX_CONTENT_TYPE);
                // The name is URL-encoded as UTF-8 so that non-ASCII names fit in the header, and
                // URLEncoder turns spaces into '+'; fileName must be non-null when a response is
                // set.
                response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(fileName, "UTF-8"));
                // Only the workbook is closed by the try; the response output stream is left open.
                workbook.write(response.getOutputStream());
            } else {
                // The stream is opened on the File that FileKit.createFile returns for filePath,
                // and it is closed before the workbook is.
                try (OutputStream outputStream = new FileOutputStream(FileKit.createFile(new File(filePath)))) {
                    workbook.write(outputStream);
                }
            }
        }
    }

    private static void writeRow(Row row, List<String> values) {
        // Every value goes in as a string cell in columns 0 to size-1, so numbers are stored as
        // text; an empty list gives a row with no cells.
        for (int i = 0; i < values.size(); i++) {
            row.createCell(i).setCellValue(values.get(i));
        }
    }

    // endregion
}
