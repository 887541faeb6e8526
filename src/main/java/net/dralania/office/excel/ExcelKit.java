/*
 * Reads xlsx workbooks into per-key read handles and writes Excel data to a file or an HTTP
 * response. Reading opens the file with POI's XSSFWorkbook and passes it and continueRowMap to
 * ExcelAnalysis. Each resulting entry is then wrapped in an ExcelReadHandle, keeping insertion
 * order. Both write methods check their inputs, then fill a new ExcelAnalysis with the data, sheet
 * name and merged label from the Excel object before calling exportForExcelsOptimize. They differ
 * only in target: a file path, or a file name plus the response.
 */
package net.dralania.office.excel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.dralania.Assert0;
import net.dralania.ObjectKit.FileKit;
import net.dralania.ObjectKit.MapKit;
import net.dralania.exception.ToolBoxException;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * EXCEL工具类
 *
 * （推荐二次封装）
 *
 */
public class ExcelKit {

    // region [ read ]

    public static LinkedHashMap<String, ExcelReadHandle> excelReadInFile(String filePath, HashMap<Integer, Integer[]> continueRowMap) throws IOException {
        // Fails before any stream is opened when FileKit reports the path as empty.
        Assert0.toolBox().notTrue(FileKit.isEmpty(filePath), "文件不存在");
        LinkedHashMap<String, List<List<String>>> excelData = null;
        try {
            // Try-with-resources closes the stream even if parsing throws. XSSFWorkbook reads only
            // the OOXML xlsx format.
            try (InputStream inputStream = new FileInputStream(filePath)) {
                excelData = ExcelAnalysis.importForExcelData(new XSSFWorkbook(inputStream), continueRowMap);
            }
        } catch (FileNotFoundException e) {
            // A file that passed the check above but cannot be opened is an error, not an empty
            // workbook.
            throw new ToolBoxException(e, "文件 [{}] 无法打开", filePath);
        }
        final LinkedHashMap<String, ExcelReadHandle> result = new LinkedHashMap<>();
        // Missing or empty parsed data gives an empty map, never null.
        if (MapKit.isEmpty(excelData))
            return result;
        for (String key : excelData.keySet()) {
            // Each entry's rows, a list of string lists, become one read handle under the same
            // key.
            result.put(key, new ExcelReadHandle(excelData.get(key)));
        }
        return result;
    }

    // endregion

    // region [ write ]

    public static void excelWriteToFile(Excel excel, String filePath) throws Exception {
        Assert0.toolBox().notNull(excel, "导出数据对象不可以为空")
                .notNull(filePath, "文件路径不可以为空");
        final ExcelAnalysis excelAnalysis = new ExcelAnalysis();
        excelAnalysis.setDataLists(excel.getData());
        excelAnalysis.setSheetName(excel.getSheetName());
        // The label name comes from labelFirstMerge on the Excel object, not from a stored field.
        excelAnalysis.setLabelName(excel.labelFirstMerge());
        excelAnalysis.setFilePath(filePath);
        excelAnalysis.exportForExcelsOptimize();
    }

    public static void excelWriteToResponse(HttpServletResponse response, Excel excel, String fileName) throws Exception {
        Assert0.toolBox().notNull(response, "响应体不可以为空")
                .notNull(excel, "导出数据对象不可以为空")
                .notNull(fileName, "文件名称不可以为空");
        final ExcelAnalysis excelAnalysis = new ExcelAnalysis();
        excelAnalysis.setDataLists(excel.getData());
        excelAnalysis.setSheetName(excel.getSheetName());
        excelAnalysis.setLabelName(excel.labelFirstMerge());
        // Only a name is set here, no path, and output goes to the response set on the next line.
        excelAnalysis.setFileName(fileName);
        excelAnalysis.setResponse(response);
        excelAnalysis.exportForExcelsOptimize();
    }

    // endregion

}
