/*
 * Writes export rows into an .xls workbook built from the template base.xls found beside this
 * class. Each of the three entry points takes the template's first sheet, writes the column titles
 * of format into row 0 in list order, then one row per record from a JSON array, a JDBC ResultSet
 * or a paged query, and finally writes the whole workbook to file. Per cell, a column with a
 * dictionary id shows the dictionary name in the logged-in user's language, and "int" or "money"
 * columns become numeric cells styled through numericStyle.
 */
package com.alrivex.module.comp.export;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.login.LoginThreadLocal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExpExcel extends ExpBase {


	@Override
	public void exp(List<ExpInfo> format,JSONArray data,
			File file,String compart,String lcompart) throws BusinessException {


		String language="";

		// Read before the try block, so any exception raised while fetching the login info reaches
		// the caller unwrapped instead of as BusinessException.
		language=LoginThreadLocal.getLoginInfo().language;



		HSSFWorkbook book = null;

		HSSFSheet ws = null;

		HSSFCell labelC = null;

		FileOutputStream out = null;

		try {

			// A relative resource name is resolved against this class's package, so base.xls must
			// be packaged alongside ExpExcel.
			InputStream base=getClass().getResourceAsStream("base.xls");

			POIFSFileSystem fs = new POIFSFileSystem(base);		
			book = new HSSFWorkbook(fs);

			base.close();

			ws = book.getSheetAt(0);

			// One numeric style per data format, shared by every cell that uses that format.
			Map<Short, HSSFCellStyle> styles = new HashMap<Short, HSSFCellStyle>();

			// Checked only after the template is loaded; the BusinessException thrown here is
			// caught below and rethrown wrapped in another BusinessException.
			if (data == null) {
				throw new BusinessException("导出的数据集为空!");
			}

			//title行设置
			HSSFRow row = ws.createRow(0);// 第一行数据

			// Column j of every row is format.get(j), so format must already be in export order;
			// ExpBase.exp sorts it before calling export. Every column gets width 4000 (units of
			// 1/256 of a character, about 15 characters), whatever expWidth holds.
			for (int i = 0;i<format.size();i++){
				labelC = row.createCell(i, HSSFCell.CELL_TYPE_STRING);

				String title=format.get(i).getExpTitle();

				labelC.setCellValue(title);

				ws.setColumnWidth(i,4000);
			}


			// i counts written records; record i goes to sheet row i + 1 because row 0 holds the
			// titles, e.g. the third record (i = 2) lands in row 3.
			int i = 0;
			JSONObject jsonObj = null;

			for (int xx = 0; xx < data.size(); xx++)


			{
				// Each element must be a JSONObject; any other element type throws
				// ClassCastException, which aborts the export.
				jsonObj = (JSONObject) data.get(xx);
				row = ws.createRow(i + 1);
				for (int j=0;j<format.size();j++){
					String value = jsonObj.getString(format.get(j).getFldName());
					String dicId=format.get(j).getDicId();
					// Looks up the raw value in the dictionary with the upper-cased id. Language
					// "" or anything other than "1" to "4" uses getName; "1" to "4" use getName1
					// to getName4, and an empty localized name falls back to getName, e.g.
					// language "2" with an empty name2 shows getName. With no matching entry the
					// raw value stays.
					if(dicId!=null&&!"".equals(dicId)){
						//根据语言设置字典项
						DictionaryListDO selectData=DictionaryCache.loadDictionary(dicId.toUpperCase()).selectDictionary(value);
						if(selectData!=null){
							if("".equals(language)){
								value=selectData.getName();
							}else if("1".equals(language)){
								value=selectData.getName1();
							}else if("2".equals(language)){
								value=selectData.getName2();
							}else if("3".equals(language)){
								value=selectData.getName3();
							}else if("4".equals(language)){
								value=selectData.getName4();
							}else{
								value=selectData.getName();
							}
							if(value==null||"".equals(value)){
								value=selectData.getName();
							}
						}

					}

                    String fldSorting = format.get(j).getFldSorting();
                    String dispFormat = format.get(j).getDispFormat();
                    // Only "int" and "money" columns become numeric cells styled with the column's
                    // format. A non-numeric value makes parseDouble throw, which ends the whole
                    // export. An empty or missing value is written as text instead.
                    if ("int".equals(fldSorting) || "money".equals(fldSorting)) {
                        labelC = row.createCell(j, HSSFCell.CELL_TYPE_NUMERIC);
                        // The numeric style is applied even when the value is empty, so a blank
                        // cell still carries the column's format.
                        labelC.setCellStyle(numericStyle(book, styles, dispFormat));
                        if(value != null && !"".equals(value)){
							labelC.setCellValue(Double.parseDouble(value));
                        }else{
                        	labelC.setCellValue(value);
						}
                    } else {
                        labelC = row.createCell(j, HSSFCell.CELL_TYPE_STRING);
                        labelC.setCellValue(value);
                    }
				}//for (int j=0;j<format.size();j++)
				i++;
			}//for (int xx = 0; xx < data.size(); xx++)
			// Opened only after every row is built, so a failure while filling rows never creates
			// or truncates the target file.
			out = new FileOutputStream(file);
			book.write(out);
			book.setActiveSheet(0);
		} catch (Exception e) {
			// Every failure, including one already of type BusinessException, is rethrown wrapped
			// in a new BusinessException.
			throw new BusinessException(e);
		}finally{
			// A close failure thrown from finally replaces any exception already propagating from
			// the try block.
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
					throw new BusinessException(e);
				}
			}
		}
	}


	/**
	 * Same layout and cell rules as the JSON variant, but rows come from a ResultSet cursor and
	 * values are read by column label.
	 */
	@Override
	public void exp(List<ExpInfo> format,ResultSet data,
			File file,String compart,String lcompart) throws BusinessException{





		String language="";

		language=LoginThreadLocal.getLoginInfo().language;



		HSSFWorkbook book = null;

		HSSFSheet ws = null;

		HSSFCell labelC = null;

		FileOutputStream out = null;

		try {

			InputStream base=getClass().getResourceAsStream("base.xls");

			POIFSFileSystem fs = new POIFSFileSystem(base);

			book = new HSSFWorkbook(fs);

			base.close();

			ws = book.getSheetAt(0);

			// The style cache is local to this workbook, since a cell style can only be used in
			// the workbook that created it.
			Map<Short, HSSFCellStyle> styles = new HashMap<Short, HSSFCellStyle>();

			if (data == null) {
				throw new BusinessException("导出的数据集为空!");
			}

			//title行设置
			HSSFRow row = ws.createRow(0);// 第一行数据

			for (int i = 0;i<format.size();i++){

				labelC = row.createCell(i, HSSFCell.CELL_TYPE_STRING);

				String title=format.get(i).getExpTitle();

				labelC.setCellValue(title);

				ws.setColumnWidth(i,4000);
			}





			int i = 0;
			// Rewinds so rows the caller already consumed are exported too; this needs a
			// scrollable ResultSet, since JDBC throws SQLException for beforeFirst on a
			// forward-only one.
			data.beforeFirst();
			while (data.next())


			{

				row = ws.createRow(i + 1);
				for (int j=0;j<format.size();j++){
					// getString returns null for SQL NULL, which then falls into the empty-value
					// paths below.
					String value = data.getString(format.get(j).getFldName());
					String dicId=format.get(j).getDicId();
					if(dicId!=null&&!"".equals(dicId)){
						//根据语言设置字典项
						DictionaryListDO selectData=DictionaryCache.loadDictionary(dicId.toUpperCase()).selectDictionary(value);
						if(selectData!=null){
							if("".equals(language)){
								value=selectData.getName();
							}else if("1".equals(language)){
								value=selectData.getName1();
							}else if("2".equals(language)){
								value=selectData.getName2();
							}else if("3".equals(language)){
								value=selectData.getName3();
							}else if("4".equals(language)){
								value=selectData.getName4();
							}else{
								value=selectData.getName();
							}
							if(value==null||"".equals(value)){
								value=selectData.getName();
							}
						}

					}

                    String fldSorting = format.get(j).getFldSorting();
                    String dispFormat = format.get(j).getDispFormat();
                    if ("int".equals(fldSorting) || "money".equals(fldSorting)) {
                        labelC = row.createCell(j, HSSFCell.CELL_TYPE_NUMERIC);
                        labelC.setCellStyle(numericStyle(book, styles, dispFormat));
                        if(value != null && !"".equals(value)){
							labelC.setCellValue(Double.parseDouble(value));
                        }else{
                        	labelC.setCellValue(value);
						}
                    } else {
                        labelC = row.createCell(j, HSSFCell.CELL_TYPE_STRING);
                        labelC.setCellValue(value);
                    }
				}//for (int j=0;j<format.size();j++)
				i++;
			}//while (data.next())
			out = new FileOutputStream(file);
			book.write(out);
			book.setActiveSheet(0);
		} catch (Exception e) {
			throw new BusinessException(e);
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
					throw new BusinessException(e);
				}
			}
		}
	}

	/**
	 * Fills the sheet one query page at a time, so the query result is never loaded in full;
	 * numbering of data rows continues across pages.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void export(List<ExpInfo> format,String queryExecution,String sql,File file,String compart,String lcompart) throws BusinessException {

		String language="";

		language=LoginThreadLocal.getLoginInfo().language;


		HSSFWorkbook book = null;

		HSSFSheet ws = null;

		HSSFCell labelC = null;

		FileOutputStream out = null;

		try {
			InputStream base=getClass().getResourceAsStream("base.xls");

			POIFSFileSystem fs = new POIFSFileSystem(base);

			book = new HSSFWorkbook(fs);

			base.close();

			book.setActiveSheet(0);

			ws = book.getSheetAt(0);

			Map<Short, HSSFCellStyle> styles = new HashMap<Short, HSSFCellStyle>();

			// x is the next page number, starting at 1 and passed as a string; i is the running
			// record count across all pages, so page 2's first record goes to row 501.
			int x = 1;
			int i = 0;

			HSSFRow row = ws.createRow(0);// 第一行数据

			//title行设置
			for (int l = 0;l<format.size();l++){

				labelC = row.createCell(l, HSSFCell.CELL_TYPE_STRING);

				String title=format.get(l).getExpTitle();

				labelC.setCellValue(title);

				ws.setColumnWidth(l,4000);
			}

			// 分页查询，每页500条，直到没有数据为止
			while(true){
				JSONArray data = DBPageQueryExecution.executePageQueryJson(queryExecution,String.valueOf(x), "500", sql);

				x++;

				// The loop ends only on a null or empty page; a short final page of fewer than 500
				// records still triggers one more request.
				if (data == null || data.isEmpty()) {
					break;
				}

				JSONObject jsonObj =  null;




				for (int xx = 0; xx < data.size(); xx++)


				{
					jsonObj = (JSONObject) data.get(xx);
					// An .xls sheet holds at most 65,536 rows, so past 65,535 records createRow
					// throws and the whole export fails.
					row = ws.createRow(i + 1);
					for (int j=0;j<format.size();j++){

						String value = jsonObj.getString(format.get(j).getFldName());

						String dicId=format.get(j).getDicId();
						if(dicId!=null&&!"".equals(dicId)){
							//根据语言设置字典项
							DictionaryListDO selectData=DictionaryCache.loadDictionary(dicId.toUpperCase()).selectDictionary(value);
							if(selectData!=null){
								if("".equals(language)){
									value=selectData.getName();
								}else if("1".equals(language)){
									value=selectData.getName1();
								}else if("2".equals(language)){
									value=selectData.getName2();
								}else if("3".equals(language)){
									value=selectData.getName3();
								}else if("4".equals(language)){
									value=selectData.getName4();
								}else{
									value=selectData.getName();
								}
								if(value==null||"".equals(value)){
									value=selectData.getName();
								}
							}

						}

                        String fldSorting = format.get(j).getFldSorting();
                        String dispFormat = format.get(j).getDispFormat();
                        if ("int".equals(fldSorting) || "money".equals(fldSorting)) {
                            labelC = row.createCell(j, HSSFCell.CELL_TYPE_NUMERIC);
                            labelC.setCellStyle(numericStyle(book, styles, dispFormat));
                            if(value != null && !"".equals(value)){
                                labelC.setCellValue(Double.parseDouble(value));
                            }else{
                                labelC.setCellValue(value);
                            }
                        } else {
                            labelC = row.createCell(j, HSSFCell.CELL_TYPE_STRING);
                            labelC.setCellValue(value);
                        }
					}//for (int j=0;j<format.size();j++)
					i++;
				}//for (int xx = 0; xx < data.size(); xx++)
			}



		

			book.setActiveSheet(0);
			out = new FileOutputStream(file);
			book.write(out);




		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
					throw new BusinessException(e);
				}
				
				
			}
		}
	}

	/**
	 * 数值列的样式：每种数据格式只建一个，供用该格式的单元格共用
	 */
	private static HSSFCellStyle numericStyle(HSSFWorkbook book, Map<Short, HSSFCellStyle> styles, String dispFormat) {
		// getBuiltinFormat returns the index of a built-in Excel format, e.g. "0.00" gives 2 and
		// "#,##0.00" gives 4, and -1 for any string outside that table, so all such formats share
		// the single style cached under -1.
		short dataFormat = HSSFDataFormat.getBuiltinFormat(dispFormat);
		HSSFCellStyle cellStyle = styles.get(dataFormat);
		// Caching per format keeps the workbook at one style per distinct format instead of one
		// per cell, well under the .xls limit of about 4,000 styles.
		if (cellStyle == null) {
			cellStyle = book.createCellStyle();
			cellStyle.setDataFormat(dataFormat);
			styles.put(dataFormat, cellStyle);
		}
		return cellStyle;
	}

}
