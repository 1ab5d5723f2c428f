/*
 * Reads the binary .xls workbook format with Apache POI into JSON rows or JavaBeans, and rewrites
 * a .docx document to a new file. The File and InputStream loaders both lead to the HSSFSheet
 * loader. There, row 0 supplies upper-cased column names and each later row becomes a JSONObject
 * of string values. The bean loaders then parse that array into the requested class. Cell text
 * comes from getCellContent, which turns dates, numbers, formulas and booleans into strings, and
 * the loaders rethrow any other failure wrapped in BusinessException.
 */
package com.alrivex.util.poi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.bean.ConvertHelper;
import com.alrivex.util.json.JSONHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * POI工具类。
 */
@SuppressWarnings("deprecation")
public class PoiHelper {
	
	/**
	 * 读取Excel表格，并写入JavaBean对象
	 * @param file Excel文件
	 * @param sheetIndex Sheet页索引（默认为0）
	 * @param clazz 对象类型（JavaBean）
	 * @return JavaBean列表
	 * @throws BusinessException 异常
	 */
	public static<T> List<T> loadExcelToObject(File file, int sheetIndex, Class<T> clazz) throws BusinessException{
		// Each row arrives with upper-cased header names as keys and string values, so binding to
		// clazz depends on how JSONHelper.parseArray matches those keys to the bean's properties.
		JSONArray jsonArray = PoiHelper.loadExcelToJson(file, sheetIndex);
		return JSONHelper.parseArray(jsonArray.toString(), clazz);
	}
	
	/**
	 * 读取Excel表格，并写入JavaBean对象
	 * @param inputStream Excel文件输入流
	 * @param sheetIndex Sheet页索引（默认为0）
	 * @param clazz 对象类型（JavaBean）
	 * @return JavaBean列表
	 * @throws BusinessException 异常
	 */
	public static<T> List<T> loadExcelToObject(InputStream inputStream, int sheetIndex, Class<T> clazz) throws BusinessException{
		JSONArray jsonArray = PoiHelper.loadExcelToJson(inputStream, sheetIndex);
		return JSONHelper.parseArray(jsonArray.toString(), clazz);
	}
	
	/**
	 * 读取Excel表格，并写入JSON对象
	 * @param file Excel文件
	 * @param sheetIndex Sheet页索引（默认为0）
	 * @return JSON列表
	 * @throws BusinessException 异常
	 */
	public static JSONArray loadExcelToJson(File file, int sheetIndex) throws BusinessException {
		// Rejects null, a missing path and a directory before any stream is opened.
		if(file == null || !file.isFile()) {
			throw new BusinessException("PoiHelper.loadExcelToJson函数错误，入参file不可为空!");
		}
		
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			return PoiHelper.loadExcelToJson(inputStream, sheetIndex);
		}catch(Exception ex) {
			// A BusinessException from the stream loader passes through unchanged; anything else,
			// such as a FileNotFoundException from the open, is wrapped.
			if(ex instanceof BusinessException) {
				throw (BusinessException)ex;
			}else {
				throw new BusinessException(ex);
			}
		}finally {
			// This method owns the stream it opened and closes it in finally. A failure to close
			// is ignored so it cannot replace the result or the original exception.
			if(inputStream != null) {
				try {
					inputStream.close();
				}catch(Exception ex) {}
			}
		}
	}
	
	/**
	 * 读取Excel表格，并写入JSON对象
	 * @param inputStream Excel文件流对象
	 * @param sheetIndex Sheet页索引（默认为0）
	 * @return JSON对象
	 */
	public static JSONArray loadExcelToJson(InputStream inputStream, int sheetIndex) throws BusinessException{
		if(inputStream == null) {
			throw new BusinessException("PoiHelper.loadExcelToJson函数错误，入参inputStream不可为空!");
		}
		
		HSSFWorkbook book = null;
		try {
			JSONArray jsonArray = new JSONArray();
			// A negative index is treated as 0, so it reads the first sheet. An index past the
			// last sheet makes getSheetAt throw, and that is wrapped below.
			if(sheetIndex <= 0) {
				sheetIndex = 0;
			}
			
			//构造成文档对象
			POIFSFileSystem fs = new POIFSFileSystem(inputStream);
			// POIFSFileSystem accepts only the OLE2 container used by .xls, so an .xlsx stream
			// fails to parse and surfaces as a BusinessException.
			book = new HSSFWorkbook(fs);
			HSSFSheet sheet = book.getSheetAt(sheetIndex);
			jsonArray = PoiHelper.loadExcelToJson(sheet);
			
			return jsonArray;
		}catch(Exception ex) {
			if(ex instanceof BusinessException) {
				throw (BusinessException)ex;
			}else {
				throw new BusinessException(ex);
			}
		}finally {
			// Only the workbook is closed here; the input stream stays the caller's to close, and
			// the File overload does that.
			if(book != null) {
				try {
					book.close();
				}catch(Exception ex) {}
			}			
		}
	}
	
	/**
	 * 读取Excel表格，并写入JSON对象
	 * @param sheet Excel页签对象
	 * @return JSON对象
	 * @throws BusinessException 异常
	 */
	public static JSONArray loadExcelToJson(HSSFSheet sheet) throws BusinessException {
		if(sheet == null) {
			throw new BusinessException("PoiHelper.loadExcelToJson函数错误，入参sheet不可为空!");
		}
		
		try {
			JSONArray jsonArray = new JSONArray();
			Map<Integer, String> keyMap = new HashMap<Integer, String>();
			HSSFRow cells = null;
			// 产品行数 Sheet中所有行数
			int SheetRowCount = sheet.getLastRowNum() + 1;

			// 第一行字段名
			cells = sheet.getRow(0);
			// A sheet without a first row yields an empty array, since without a header there are
			// no keys.
			if(cells == null) {
				return jsonArray;
			}
			
			// 第一行单元格数目
			int k = 0;
			// getLastCellNum is one past the last cell index, so after this loop k equals the
			// header width. For example, headers in columns A to C give k = 3.
			for (k = 0; k < cells.getLastCellNum(); k++) {
				String value = PoiHelper.getCellContent(cells.getCell(k)).trim();
				if (value != null) {
					value = value.toUpperCase();
				}
				// Keys are stored upper-cased, so a header 'name' becomes 'NAME' in every row
				// object.
				keyMap.put(k, value);
			}
			
			// 取得从第二行开始所有数据
			for (int j = 1; j < SheetRowCount; j++) {
				cells = sheet.getRow(j);
				// Rows that were never created in the sheet come back null and are skipped, so
				// gaps produce no empty objects.
				if (cells == null) {
					continue;
				}
				// A row whose last cell falls short of the header width is dropped whole. With k =
				// 3, a row filled only in A and B has getLastCellNum 2 and is skipped.
				if (cells.getLastCellNum() < k) {
					continue;
				}
				
				JSONObject jsonObject = new JSONObject();
				// Cells are read up to this row's own last cell, so a blank cell inside the row
				// maps to an empty string under its header key.
				for (int l = 0; l < cells.getLastCellNum(); l++) {
					String value = PoiHelper.getCellContent(cells.getCell(l)).trim();
					String key = keyMap.get(l);
					jsonObject.put(key, value);
				}
				
				jsonArray.add(jsonObject);
			}
			return jsonArray;
		}catch(Exception ex) {
			if(ex instanceof BusinessException) {
				throw (BusinessException)ex;
			}else {
				throw new BusinessException(ex);
			}
		}
	}

	/**
	 * 获得HSSFCell对应的单元格值
	 * 
	 * @param cell
	 * @return 单元格值
	 */
	public static String getCellContent(HSSFCell cell) throws BusinessException {
		// With an empty format, a numeric cell is printed as a date only when its style is a date
		// format.
		return getCellContent(cell, "");
	}

	/**
	 * 获得XSSFCell对应的单元格值
	 * 
	 * @param cell
	 * @return 单元格值
	 */
	public static String getCellContent(XSSFCell cell) throws BusinessException {
		return getCellContent(cell, "");
	}
	
	/**
	 * 获得HSSFCell对应的单元格值
	 * 
	 * @param cell
	 * @param format
	 * @return 单元格值
	 */
	public static String getCellContent(HSSFCell cell, String format)throws BusinessException {
		String value = "";
		int x = 0;
		if (cell != null) {
			// 判断当前Cell的Type
			switch (cell.getCellType()) {
			// 如果当前Cell的Type为NUMERIC
			case HSSFCell.CELL_TYPE_NUMERIC: {
				cell.getCellStyle().getDataFormat();
				
				// 指定了格式则按日期格式化
				if (format != null && !"".equals(format)) {
					// A non-empty format forces date conversion of any numeric cell, whether or
					// not it is date-styled.
					Date date = cell.getDateCellValue();
					if (date != null) {
						value = ConvertHelper.convert(date, format);
					} else {
						value = "";
					}
				} else if (HSSFDateUtil.isCellDateFormatted(cell)) {
					Date date = cell.getDateCellValue();
					if (date != null) {
						// A date-styled cell with no explicit format comes out as yyyy-MM-dd.
						value = ConvertHelper.convert(date, "yyyy-MM-dd");
					} else {
						value = "";
					}
				}
				// 如果是纯数字
				else {
					// 取得当前Cell的数值
					value = ConvertHelper.convert(cell.getNumericCellValue(), "");
					
					String temp = value;
					// Only a fractional part of exactly '.0', or a bare point, is cut off: '12.0'
					// becomes '12', while '12.5' is kept.
					x = temp.indexOf(".");
					// 小数点后有值显示小数点,否则不显示
					if (x >= 0) {
						temp = value.substring(x, value.length());
						if ("".equals(temp) || ".".equals(temp) || ".0".equals(temp)) {
							value = value.substring(0, x);
						}
					}
				}
				break;
			}
			// 如果当前Cell的Type为STRING
			case HSSFCell.CELL_TYPE_STRING:
				// 取得当前的Cell字符串
				value = cell.getStringCellValue();
				break;
			// 如果当前Cell的Type为BLANK
			case HSSFCell.CELL_TYPE_BLANK:
				value = "";
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				// A text result is returned as it is. Any other result is read as a number and
				// trimmed the same way as a plain number.
				if (cell.getCachedFormulaResultType() == HSSFCell.CELL_TYPE_STRING) {
					value = cell.getStringCellValue();
					break;
				}
				// A numeric formula result gets the same '.0' trimming as a plain number but no
				// date check, so a formula that yields a date comes back as its serial number.
				value = ConvertHelper.convert(cell.getNumericCellValue(), "");
				x = value.indexOf(".");
				// 小数点后有值显示小数点,否则不显示
				if (x >= 0) {
					String temp = value.substring(x, value.length());
					if ("".equals(temp) || ".".equals(temp) || ".0".equals(temp)) {
						value = value.substring(0, x);
					}
				}
				break;
	        case HSSFCell.CELL_TYPE_BOOLEAN:
	        	value = ConvertHelper.convert(cell.getBooleanCellValue(), "");
	            break;
			// 默认的Cell值
			default:
				value = "";
			}
		}
		// A null cell, or a type not handled above such as an error cell, returns the initial
		// empty string.
		return value;
	}
	
	/**
	 * 获得XSSFCell对应的单元格值
	 * 
	 * @param cell
	 * @param format
	 * @return 单元格值
	 */
	public static String getCellContent(XSSFCell cell, String format)throws BusinessException {
		// Follows the same rules as the HSSF overload. HSSFCell's type constants and HSSFDateUtil
		// work on any POI Cell, so they apply to XSSF cells too.
		String value = "";
		int x = 0;
		if (cell != null) {
			// 判断当前Cell的Type
			switch (cell.getCellType()) {
			// 如果当前Cell的Type为NUMERIC
			case HSSFCell.CELL_TYPE_NUMERIC: {
				cell.getCellStyle().getDataFormat();
				
				// 指定了格式则按日期格式化
				if (format != null && !"".equals(format)) {
					Date date = cell.getDateCellValue();
					if (date != null) {
						value = ConvertHelper.convert(date, format);
					} else {
						value = "";
					}
				} else if (HSSFDateUtil.isCellDateFormatted(cell)) {
					Date date = cell.getDateCellValue();
					if (date != null) {
						value = ConvertHelper.convert(date, "yyyy-MM-dd");
					} else {
						value = "";
					}
				}
				// 如果是纯数字
				else {
					// 取得当前Cell的数值
					value = ConvertHelper.convert(cell.getNumericCellValue(), "");
					
					String temp = value;
					x = temp.indexOf(".");
					// 小数点后有值显示小数点,否则不显示
					if (x >= 0) {
						temp = value.substring(x, value.length());
						if ("".equals(temp) || ".".equals(temp) || ".0".equals(temp)) {
							value = value.substring(0, x);
						}
					}
				}
				break;
			}
			// 如果当前Cell的Type为STRING
			case HSSFCell.CELL_TYPE_STRING:
				// 取得当前的Cell字符串
				value = cell.getStringCellValue();
				break;
			// 如果当前Cell的Type为BLANK
			case HSSFCell.CELL_TYPE_BLANK:
				value = "";
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				if (cell.getCachedFormulaResultType() == HSSFCell.CELL_TYPE_STRING) {
					value = cell.getStringCellValue();
					break;
				}
				value = ConvertHelper.convert(cell.getNumericCellValue(), "");
				x = value.indexOf(".");
				// 小数点后有值显示小数点,否则不显示
				if (x >= 0) {
					String temp = value.substring(x, value.length());
					if ("".equals(temp) || ".".equals(temp) || ".0".equals(temp)) {
						value = value.substring(0, x);
					}
				}
				break;
	        case HSSFCell.CELL_TYPE_BOOLEAN:
	        	value = ConvertHelper.convert(cell.getBooleanCellValue(), "");
	            break;
			// 默认的Cell值
			default:
				value = "";
			}
		}
		return value;
	}
	
	/**
	 * 读取 Word
	 * @param filePath
	 * @param map
	 */
	public static void readwriteWord(String filePath, Map<String, String> map) {
		// Parses the .docx at filePath into an XWPFDocument and serializes it to memory. The bytes
		// go to a new file in the same directory, named with the current millisecond count plus
		// '.doc'. A failure to open or parse prints the stack trace and returns; after that, each
		// step's failure is printed and the later steps still run.
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}

		XWPFDocument doc = null;
		try {
			doc = new XWPFDocument(in);
		} catch (IOException e1) {
			e1.printStackTrace();
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}

		ByteArrayOutputStream ostream = new ByteArrayOutputStream();

		// For example, a clock value of 1000 gives the name '1000.doc'.
		String fileName = "" + System.currentTimeMillis();
		fileName += ".doc";
		// 输出word：写到输入文件所在目录下的新文件
		FileOutputStream out = null;
		try {
			// getAbsoluteFile is needed because a bare relative name has no parent, and
			// getParentFile would then return null.
			out = new FileOutputStream(new File(new File(filePath).getAbsoluteFile().getParentFile(), fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// The whole document is buffered in memory before anything is written to the output
			// file.
			doc.write(ostream);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			out.write(ostream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The output stream, buffer, document and input are closed in reverse order of creation.
		// Each close has its own try, so one failed close does not skip the rest.
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			ostream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			doc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
