/*
 * Round-trips a small sheet through a file and through an HTTP response, and reads a formula cell
 * written directly with POI. Each read returns a map keyed by sheet name, whose value holds the
 * rows as lists of strings.
 */
package net.dralania.office.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.dralania.exception.ToolBoxException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

class ExcelKitTest {

    /**
     * The data sheet has a header row plus two data rows; all values are strings.
     */
    private final Excel excel = new Excel("data", Arrays.asList("name", "count"),
            Arrays.asList(Arrays.asList("a", "1"), Arrays.asList("b", "2")));

    @TempDir
    Path dir;

    @Test
    void writeToFileAndReadBack() throws Exception {
        // The new/dir folders do not exist yet, so the write must create parent directories.
        String path = dir.resolve("new/dir/out.xlsx").toString();
        ExcelKit.excelWriteToFile(excel, path);

        LinkedHashMap<String, ExcelReadHandle> read = ExcelKit.excelReadInFile(path, null);
        assertEquals(Arrays.asList("data"), Arrays.asList(read.keySet().toArray()));
        List<List<String>> rows = read.get("data").getRows();
        // Passing null for the skip map reads every row, header included.
        assertEquals(Arrays.asList(Arrays.asList("name", "count"), Arrays.asList("a", "1"), Arrays.asList("b", "2")), rows);

        HashMap<Integer, Integer[]> skipLabel = new HashMap<>();
        // Key 0 selects the first sheet and {0} lists its row indexes to skip, so dropping the
        // header leaves exactly the data rows.
        skipLabel.put(0, new Integer[]{0});
        assertEquals(excel.getData(), ExcelKit.excelReadInFile(path, skipLabel).get("data").getRows());

        // A missing file raises ToolBoxException rather than an I/O exception.
        assertThrows(ToolBoxException.class, () -> ExcelKit.excelReadInFile(dir.resolve("none.xlsx").toString(), null));
    }

    @Test
    void aFormulaCellReadsAsItsStoredValue() throws Exception {
        String path = dir.resolve("formula.xlsx").toString();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(path)) {
            Row row = workbook.createSheet("calc").createRow(0);
            row.createCell(0).setCellValue(3);
            row.createCell(1).setCellFormula("A1*4");
            // Evaluating stores the result 12 (3 times 4) in the cell, and that stored value is
            // what the reader returns.
            workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
            workbook.write(out);
        }
        // The whole number 3 reads as "3", not "3.0".
        assertEquals(Arrays.asList(Arrays.asList("3", "12")), ExcelKit.excelReadInFile(path, null).get("calc").getRows());
    }

    @Test
    void writeToResponseAsAnAttachment() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        ExcelKit.excelWriteToResponse(response, excel, "报表.xlsx");

        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", response.getContentType());
        String disposition = response.getHeader("Content-Disposition");
        // The non-ASCII file name appears percent-encoded as UTF-8 inside an attachment
        // disposition.
        assertTrue(disposition.startsWith("attachment") && disposition.contains("%E6%8A%A5%E8%A1%A8.xlsx"), disposition);
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            assertEquals("count", workbook.getSheet("data").getRow(0).getCell(1).getStringCellValue());
            // Row 0 holds the header and row 2 the second data row, so the body parses back as the
            // same workbook.
            assertEquals("b", workbook.getSheet("data").getRow(2).getCell(0).getStringCellValue());
        }
    }
}
