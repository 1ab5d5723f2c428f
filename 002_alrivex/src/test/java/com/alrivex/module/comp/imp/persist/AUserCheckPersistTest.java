/*
 * Runs Persist.impExcelByCfg over an in-memory workbook with a header row and two data rows. The
 * template for the import comes from a proxy IImpBS bean placed in a Spring context. The test
 * checks that a row rejected by the check hook never reaches the save hook, is counted as an
 * error, and gets the check's message written back into the sheet.
 */
package com.alrivex.module.comp.imp.persist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.imp.data.SysImpDO;
import com.alrivex.datamodel.imp.data.SysImpListDO;
import com.alrivex.module.comp.imp.bs.IImpBS;
import com.alrivex.module.comp.imp.dto.ImpExtendDTO;
import com.alrivex.util.spring.SpringHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

class AUserCheckPersistTest {

	private static SysImpListDO column(String columnName, String dispName) {
		SysImpListDO column = new SysImpListDO();
		column.setImpNo("people");
		column.setColumnName(columnName);
		column.setDispName(dispName);
		column.setNullAble("1");
		return column;
	}

	/** Template "people": NAME (姓名), CODE (编码), both may be empty. */
	private static void registerTemplate() {
		ImpExtendDTO template = new ImpExtendDTO();
		template.sysImpDO = new SysImpDO();
		template.sysImpListDOList = Arrays.asList(column("NAME", "姓名"), column("CODE", "编码"));
		// The proxy answers loadImpInfo with the prepared template and returns null for any other
		// method.
		IImpBS impBS = (IImpBS) Proxy.newProxyInstance(IImpBS.class.getClassLoader(), new Class<?>[] { IImpBS.class },
				(proxy, method, args) -> "loadImpInfo".equals(method.getName()) ? template : null);
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("ImpBS", IImpBS.class, () -> impBS);
		context.refresh();
		new SpringHelper().setApplicationContext(context);
	}

	/**
	 * Cells 0 and 1 follow the template's column order, NAME then CODE.
	 */
	private static void addRow(HSSFSheet sheet, int index, String name, String code) {
		HSSFRow row = sheet.createRow(index);
		row.createCell(0).setCellValue(name);
		row.createCell(1).setCellValue(code);
	}

	@Test
	void aRowTheCheckRefusesIsNotSavedAndCarriesTheMessage() throws Exception {
		registerTemplate();
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		// Row 0 holds the display names as a header. Rows 1 and 2 are data, and only row 2 leaves
		// CODE empty.
		addRow(sheet, 0, "姓名", "编码");
		addRow(sheet, 1, "张三", "A1");
		addRow(sheet, 2, "李四", "");

		List<String> saved = new ArrayList<String>();
		ImpCfg impCfg = new ImpCfg();
		impCfg.setImpId("people");
		impCfg.setiUserCheckPersist(new AUserCheckPersist() {
			@Override
			public void checkRow(Map<String, PersistCellData> rowData) throws BusinessException {
				// The check compares the cell's text with the empty string, so only the empty CODE
				// in row 2 is refused.
				if ("".equals(rowData.get("CODE").getDataValue())) {
					throw new BusinessException("编码不可为空");
				}
			}

			@Override
			public void checkSheet(HSSFSheet sheet) throws BusinessException {
			}
		});
		impCfg.setiUserSavePersist(new AUserSavePersist() {
			@Override
			public void saveRow(Map<String, PersistCellData> rowData) throws BusinessException {
				saved.add(rowData.get("NAME").getDataValue());
			}
		});

		Persist persist = new Persist();
		persist.impExcelByCfg(impCfg, book);

		// Only the first data row reaches saveRow; the refused row is skipped, not saved.
		assertEquals(Arrays.asList("张三"), saved);
		// The header row counts neither as a success nor as an error, so the result is one of
		// each.
		assertEquals(1, persist.getImpSucessCount());
		assertEquals(1, persist.getImpErrorCount());
		// the result columns follow the template's: flag, then message
		assertEquals("编码不可为空", sheet.getRow(2).getCell(3).getStringCellValue());
	}
}
