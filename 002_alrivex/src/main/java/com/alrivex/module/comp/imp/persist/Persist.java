/*
 * Imports rows of an Excel sheet against a column template loaded by id, hands each row to
 * pluggable check and save callbacks, and marks every processed row with a result flag and
 * message. The file overload opens the file and delegates to the stream overload. The stream
 * overload resets the success and error counters, parses the stream as an .xls workbook and runs
 * the HSSFSheet overload on the chosen sheet. When an output file is given, it writes the marked
 * workbook there. The two sheet overloads share one algorithm for HSSF and XSSF sheets: check the
 * header row against the template, assign column positions, then process rows from index 1.
 * Counters, callbacks and default values live in inherited fields that the sheet overloads
 * overwrite on each call.
 */
package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.imp.bs.IImpBS;
import com.alrivex.module.comp.imp.dto.ImpExtendDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.poi.PoiHelper;
import com.alrivex.util.spring.SpringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class Persist extends APersist {

	@Override
	public void impExcelByCfg(ImpCfg impCfg, File inFile, File outFile) throws BusinessException {
		InputStream base = null;
		try {
			base = new FileInputStream(inFile);
			impExcelByCfg(impCfg,base,outFile);
		} catch (Exception e) {
			if(e instanceof BusinessException)
				throw (BusinessException)e;
			throw new BusinessException(e);
		}finally{
			if(base!=null){
				try {
					base.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	@Override
	public void impExcelByCfg(ImpCfg impCfg, InputStream inStream, File outFile) throws BusinessException {
		// Counters are zeroed here and not in the sheet overloads, so a direct call to a sheet
		// overload adds to whatever counts the previous run left.
		impSucessCount=0;
		impErrorCount=0;
		HSSFWorkbook book = null;
		POIFSFileSystem fs =null;
		FileOutputStream out = null;
		int sheetIndex = impCfg.getSheetIndex();
		@SuppressWarnings("unused")
		String impId = impCfg.getImpId();
		try
		{
			// A zero or negative sheet index selects the first sheet; an index past the last sheet
			// makes getSheetAt throw, which the catch below wraps.
			if(sheetIndex <= 0)sheetIndex = 0;
			fs = new POIFSFileSystem(inStream);
			// POIFSFileSystem reads the OLE2 container, so only .xls input works on this path; an
			// .xlsx stream fails here and surfaces as a BusinessException.
			book = new HSSFWorkbook(fs);
			HSSFSheet sheet= book.getSheetAt(sheetIndex);
			impExcelByCfg(impCfg, sheet);
	        // Marks are written into the in-memory workbook and reach disk only through this
	        // write. With a null outFile the rows are still checked and saved, but the marked copy
	        // is dropped.
	        if(outFile!=null){
				out = new FileOutputStream(outFile);
				book.write(out);
				out.flush();
	        }
		}
		catch (Exception e)
		{
			if(e instanceof BusinessException)
				throw (BusinessException)e;
			throw new BusinessException(e);
		}
		finally
		{
			
			
			// Close failures are caught so that an exception thrown in finally cannot replace one
			// already thrown from the try block.
			if(fs!=null){
				try {
					fs.close();
				} catch (Exception e) {
				}
			}
			if(book!=null){
				try {
					book.close();
				} catch (Exception e) {
				}
			}
			
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		
	}

	@SuppressWarnings({ "unused"})
	@Override
	protected void impExcelByCfg(ImpCfg impCfg, HSSFSheet sheet) throws BusinessException
	{
		// Callbacks and default values are copied into instance fields on every call, so two
		// imports running at once on one instance would overwrite each other's configuration.
		iUserCheckPersist = impCfg.getiUserCheckPersist();
		iUserSavePersist = impCfg.getiUserSavePersist();
		defaultValues = impCfg.getDefaultValues();
		int sheetIndex = impCfg.getSheetIndex();
		String impId = impCfg.getImpId();
		
		HSSFFont fontRed = sheet.getWorkbook().createFont();  
		fontRed.setFontHeightInPoints((short) 10);   
		
		fontRed.setColor(HSSFFont.COLOR_RED); 
		fontRed.setFontName("");  
		// Both styles are built once per call and reused for every marked cell: cellStyleRed for
		// failed rows and cellStyleGreen for rows that went through.
		HSSFCellStyle cellStyleRed = sheet.getWorkbook().createCellStyle(); 
		cellStyleRed.setFont(fontRed);
		
		HSSFFont fontGreen = sheet.getWorkbook().createFont();  
		fontGreen.setFontHeightInPoints((short) 10);   
		
		fontGreen.setColor((short)17); 
		fontGreen.setFontName("");  
		HSSFCellStyle cellStyleGreen = sheet.getWorkbook().createCellStyle(); 
		cellStyleGreen.setFont(fontGreen);
		
		// The template comes from the Spring bean named ImpBS, and its sysImpListDOList gives the
		// expected columns in sheet order. A null result aborts the whole import before any row is
		// read.
		IImpBS impBS = (IImpBS)SpringHelper.getBean("ImpBS"); 
		ImpExtendDTO impExtendDTO = impBS.loadImpInfo(impId);
		if(impExtendDTO==null){
			throw new BusinessException("导入文件格式错误，导入模板定义不存在【模板ID："+impId+"】");
		}
		String impType = impExtendDTO.sysImpDO.getImpType();
		String impKeys = impExtendDTO.sysImpDO.getImpKeys();
		
		boolean writableFlag = false;
		try
		{
			writableFlag = true;
			HSSFCell label = null;
			Map<String, PersistCellData> map = new HashMap<String, PersistCellData>();
			Map<String, String> impMap = new HashMap<String, String>(); 

			HSSFRow row = null;
			HSSFRow firstRow = null;
			// getLastRowNum is zero-based, so adding one gives the loop bound; a sheet whose last
			// row has index 9 yields rowCount 10.
			int rowCount=sheet.getLastRowNum()+1;
			
			// Row 0 is the header. A sheet with no row 0 gives null here, and the
			// NullPointerException that follows is wrapped into a BusinessException by the outer
			// catch.
			firstRow = sheet.getRow(0);
			// getLastCellNum is one past the last cell index, so a header with cells 0 to 4
			// returns 5 and accepts a template of at most five columns. Extra sheet columns beyond
			// the template are allowed and never read.
			if(impExtendDTO.sysImpListDOList.size() > firstRow.getLastCellNum()){
				throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+"】");
			}
			int colIndex=0;
			for (int i=0;i<impExtendDTO.sysImpListDOList.size();i++){
				String dispName=impExtendDTO.sysImpListDOList.get(i).getDispName().toUpperCase();
				String columnName=impExtendDTO.sysImpListDOList.get(i).getColumnName().toUpperCase();
				// Names are compared trimmed and upper-cased, so "Name " in the sheet matches
				// "name" in the template. Order matters: template column i must sit at sheet
				// column i.
				String excelDispName = PoiHelper.getCellContent(firstRow.getCell(colIndex)).trim().toUpperCase();
				if(dispName==null)
					throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+",excel第"+colIndex+"列】");
				if(excelDispName==null)
					throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+",excel第"+colIndex+"列】");
				if(!dispName.trim().equals(excelDispName.trim())){
					throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+",excel第"+colIndex+"列,excel列名："+excelDispName+",模板定义列名："+dispName+"】");
				}
				ImpListDTO impListDTO=new ImpListDTO();
				BeanHelper.copyProperties(impListDTO, impExtendDTO.sysImpListDOList.get(i));
				// Both maps are keyed by the upper-cased column name, and a duplicate name in the
				// template replaces the earlier entry in map. impMap only lists which keys are
				// read for each row; its values stay empty.
				map.put(columnName.toUpperCase(), PersistCellData.createPersistFormat(colIndex, impListDTO));
				impMap.put(columnName.toUpperCase(), "");
				colIndex++;
			}
					
			// writableFlag was set true at the start of the try, so this branch always runs. The
			// flag and message columns are appended after the template columns unless the template
			// already has a column of that name, in which case marks go into that template column.
			// Appended columns enter map only, not impMap, so they are never read as input.
			if(writableFlag){
				if(!map.containsKey(errorFlagTitle.toUpperCase())){
					label = sheet.getRow(0).createCell(colIndex,HSSFCell.CELL_TYPE_STRING );
					label.setCellValue(errorFlagTitle.toUpperCase()); 
					label.removeCellComment(); 
					PersistCellData persistFormat = PersistCellData.createPersistFormat(colIndex, errorFlagTitle.toUpperCase());
					map.put(errorFlagTitle.toUpperCase(), persistFormat);
					colIndex++;
				}
				if(!map.containsKey(errorMsgTitle.toUpperCase())){
					label = sheet.getRow(0).createCell(colIndex,HSSFCell.CELL_TYPE_STRING );
					label.setCellValue(errorMsgTitle.toUpperCase()); 
					label.removeCellComment(); 
					PersistCellData persistFormat = PersistCellData.createPersistFormat(colIndex, errorMsgTitle.toUpperCase());
					map.put(errorMsgTitle.toUpperCase(), persistFormat);
					colIndex++;
				}
			}
			
			//生成默认赋值字段
			if(defaultValues!=null&&!defaultValues.isEmpty()){
				// Each non-blank default name gets its own position after the result columns and
				// joins impMap, so getValue runs for it on every row. Example: three template
				// columns take 0 to 2, flag and message take 3 and 4, and two defaults take 5 and
				// 6 in the iteration order of defaultValues' key set. A default named like a
				// template column replaces that column's entry in map.
				Iterator<String> keys = defaultValues.keySet().iterator();  
				while (keys.hasNext()) {  
				    String name = keys.next();  
				    IDefaultValue defaultValue = defaultValues.get(name);
				    if(name!=null&&!"".equals(name.trim())){
				    	name=name.trim().toUpperCase();
				    	PersistCellData persistFormat = PersistCellData.createPersistFormat(colIndex, name.toUpperCase());
				    	persistFormat.setDefault(true);
				    	persistFormat.setDefaultValue(defaultValue);
						map.put(name.toUpperCase(), persistFormat);
						impMap.put(name.toUpperCase(), "");
						colIndex++;
				    }
				}  
			}
						
			//导入处理 
			for (int j=1;j<rowCount;j++){
				// Data starts at index 1, below the header. Missing rows (null from getRow) are
				// skipped and counted as neither success nor error.
				row = sheet.getRow(j);
				if(row != null){
					try{
						RowError rowError=new RowError();
						// map and its PersistCellData objects are shared by all rows. Each one is
						// given the current row and rowError through getValue before checkRow and
						// saveRow receive the whole map.
						Iterator<String> keys = impMap.keySet().iterator(); 
						while (keys.hasNext()) { 
							String name = keys.next();
							if(map.containsKey(name.toUpperCase())){
								map.get(name.toUpperCase()).getValue(row,rowError);
							}
						}
						String errMsg=rowError.getError();
						/*****自定义校验*****/
			    		if(this.iUserCheckPersist!=null){
		    				// Any exception from checkRow or saveRow, like one from getValue, goes
		    				// to the row-level catch. It marks only this row as failed, and the
		    				// loop continues.
		    				this.iUserCheckPersist.checkRow(map);
			    		}
			    		
						/*****保存*****/
			    		if(this.iUserSavePersist!=null){
			    			this.iUserSavePersist.saveRow(map);
			    		}else{
			    			// Without a save callback every row throws here, so each non-null data
			    			// row is counted as an error and marked with this message.
			    			throw new BusinessException("数据不能为空！");
			    		}
		    			/*****写入标记信息*****/
			    		if(writableFlag){
				    		try
				    		{
				    			// Success marking writes rightFlag and clears the message cell.
				    			// Failures while marking are swallowed, so a saved row still
				    			// counts as a success.
				    			int key= map.get(errorFlagTitle.toUpperCase()).position;
				    			label = row.createCell(key,HSSFCell.CELL_TYPE_STRING );
				    			label.removeCellComment();
				    			if(cellStyleGreen!=null)
				    				label.setCellStyle(cellStyleGreen);
				    			label.setCellValue(rightFlag);
				    			
				    			key= map.get(errorMsgTitle.toUpperCase()).position;
				    			label= row.createCell(key,HSSFCell.CELL_TYPE_STRING );
				    			label.removeCellComment();
				    			if(cellStyleGreen!=null)
				    				label.setCellStyle(cellStyleGreen);
				    			label.setCellValue("");
				    		}
				    		catch(Exception e){}
			    		}
						impSucessCount++;
					}catch(Exception e){
						// The error flag and the exception message go into the result columns with
						// the red style. If writing them fails, the import stops, even though
						// earlier rows may already have been passed to saveRow.
						impErrorCount++;
						if(writableFlag){
							try
							{
								int key= map.get(errorFlagTitle.toUpperCase()).position;
								label = row.createCell(key,HSSFCell.CELL_TYPE_STRING );
								label.removeCellComment();
								if(cellStyleRed!=null)
									label.setCellStyle(cellStyleRed);
								label.setCellValue(errorFlag);
								
								
								key= map.get(errorMsgTitle.toUpperCase()).position;
								label= row.createCell(key,HSSFCell.CELL_TYPE_STRING );
								label.removeCellComment();
								if(cellStyleRed!=null)
									label.setCellStyle(cellStyleRed);
								label.setCellValue(e.getMessage());
							}
							catch(Exception ex)
							{
								throw new BusinessException("不可知错误："+e.getMessage());
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure outside the per-row handling, such as a header mismatch, ends the
			// import. The stack trace is printed and non-business exceptions are wrapped.
			e.printStackTrace();
			if(e instanceof BusinessException)
				throw (BusinessException)e;
			throw new BusinessException(e);
		}
	}
	
	/**
	 * Runs the same algorithm as the HSSFSheet overload on an .xlsx sheet. The stream overload
	 * above always builds an HSSFWorkbook and never reaches this method.
	 */
	@Override
	protected void impExcelByCfg(ImpCfg impCfg, XSSFSheet sheet) throws BusinessException {
		iUserCheckPersist = impCfg.getiUserCheckPersist();
		iUserSavePersist = impCfg.getiUserSavePersist();
		defaultValues = impCfg.getDefaultValues();
		int sheetIndex = impCfg.getSheetIndex();
		String impId = impCfg.getImpId();
		
		XSSFFont fontRed = sheet.getWorkbook().createFont();  
		fontRed.setFontHeightInPoints((short) 10);   
		
		fontRed.setColor((short)10); 
		fontRed.setFontName("");  
		XSSFCellStyle cellStyleRed = sheet.getWorkbook().createCellStyle(); 
		cellStyleRed.setFont(fontRed);
		
		XSSFFont fontGreen = sheet.getWorkbook().createFont();  
		fontGreen.setFontHeightInPoints((short) 10);
		
		fontGreen.setColor((short)58); 
		fontGreen.setFontName("");  
		XSSFCellStyle cellStyleGreen = sheet.getWorkbook().createCellStyle(); 
		cellStyleGreen.setFont(fontGreen);
		
		IImpBS impBS = (IImpBS)SpringHelper.getBean("ImpBS"); 
		ImpExtendDTO impExtendDTO = impBS.loadImpInfo(impId);
		if(impExtendDTO==null){
			throw new BusinessException("导入文件格式错误，导入模板定义不存在【模板ID："+impId+"】");
		}
		String impType = impExtendDTO.sysImpDO.getImpType();
		String impKeys = impExtendDTO.sysImpDO.getImpKeys();
		
		boolean writableFlag = false;
		try
		{
			writableFlag = true;
			XSSFCell label = null;
			Map<String, PersistCellData> map = new HashMap<String, PersistCellData>();
			Map<String, String> impMap = new HashMap<String, String>(); 

			XSSFRow row = null;
			XSSFRow firstRow = null;
			int rowCount=sheet.getLastRowNum()+1;
			
			firstRow = sheet.getRow(0);
			if(impExtendDTO.sysImpListDOList.size() > firstRow.getLastCellNum()){
				throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+"】");
			}
			int colIndex=0;
			for (int i=0;i<impExtendDTO.sysImpListDOList.size();i++){
				String dispName=impExtendDTO.sysImpListDOList.get(i).getDispName().toUpperCase();
				String columnName=impExtendDTO.sysImpListDOList.get(i).getColumnName().toUpperCase();
				// As in the HSSF overload, header names must match the template column by column,
				// trimmed and upper-cased, and row 0 must exist.
				String excelDispName = PoiHelper.getCellContent(firstRow.getCell(colIndex)).trim().toUpperCase();
				if(dispName==null)
					throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+",excel第"+colIndex+"列】");
				if(excelDispName==null)
					throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+",excel第"+colIndex+"列】");
				if(!dispName.trim().equals(excelDispName.trim())){
					throw new BusinessException("导入文件格式错误，导入文件格式与导入模板定义不一致【模板ID："+impId+",excel第"+colIndex+"列,excel列名："+excelDispName+",模板定义列名："+dispName+"】");
				}
				ImpListDTO impListDTO=new ImpListDTO();
				BeanHelper.copyProperties(impListDTO, impExtendDTO.sysImpListDOList.get(i));
				map.put(columnName.toUpperCase(), PersistCellData.createPersistFormat(colIndex, impListDTO));
				impMap.put(columnName.toUpperCase(), "");
				colIndex++;
			}
					
			if(writableFlag){
				if(!map.containsKey(errorFlagTitle.toUpperCase())){
					// HSSFCell.CELL_TYPE_STRING is the shared int cell-type code, which XSSF cells
					// accept as well.
					label = sheet.getRow(0).createCell(colIndex,HSSFCell.CELL_TYPE_STRING );
					label.setCellValue(errorFlagTitle.toUpperCase()); 
					label.removeCellComment(); 
					PersistCellData persistFormat = PersistCellData.createPersistFormat(colIndex, errorFlagTitle.toUpperCase());
					map.put(errorFlagTitle.toUpperCase(), persistFormat);
					colIndex++;
				}
				if(!map.containsKey(errorMsgTitle.toUpperCase())){
					label = sheet.getRow(0).createCell(colIndex,HSSFCell.CELL_TYPE_STRING );
					label.setCellValue(errorMsgTitle.toUpperCase()); 
					label.removeCellComment(); 
					PersistCellData persistFormat = PersistCellData.createPersistFormat(colIndex, errorMsgTitle.toUpperCase());
					map.put(errorMsgTitle.toUpperCase(), persistFormat);
					colIndex++;
				}
			}
			
			//生成默认赋值字段
			if(defaultValues!=null&&!defaultValues.isEmpty()){
				// Defaults take positions after the result columns here too, and their order
				// follows defaultValues' key set.
				Iterator<String> keys = defaultValues.keySet().iterator();  
				while (keys.hasNext()) {  
				    String name = keys.next();  
				    IDefaultValue defaultValue = defaultValues.get(name);
				    if(name!=null&&!"".equals(name.trim())){
				    	name=name.trim().toUpperCase();
				    	PersistCellData persistFormat = PersistCellData.createPersistFormat(colIndex, name.toUpperCase());
				    	persistFormat.setDefault(true);
				    	persistFormat.setDefaultValue(defaultValue);
						map.put(name.toUpperCase(), persistFormat);
						impMap.put(name.toUpperCase(), "");
						colIndex++;
				    }
				}  
			}
			
						
			//导入处理 
			for (int j=1;j<rowCount;j++){
				// Rows are processed from index 1 with null rows skipped. Each outcome updates the
				// inherited counters, which this method never resets.
				row = sheet.getRow(j);
				if(row != null){
					try{
						RowError rowError=new RowError();
						Iterator<String> keys = impMap.keySet().iterator(); 
						while (keys.hasNext()) { 
							String name = keys.next();
							if(map.containsKey(name.toUpperCase())){
								map.get(name.toUpperCase()).getValue(row,rowError);
							}
						}
						@SuppressWarnings("unused")
						String errMsg=rowError.getError();
						/*****自定义校验*****/
			    		if(this.iUserCheckPersist!=null){
		    				this.iUserCheckPersist.checkRow(map);
			    		}
			    		
						/*****保存*****/
			    		if(this.iUserSavePersist!=null){
			    			this.iUserSavePersist.saveRow(map);
			    		}else{
			    			// A missing save callback fails every row separately rather than the
			    			// whole import, so the error count ends equal to the number of
			    			// non-null data rows.
			    			throw new BusinessException("数据不能为空！");
			    		}
		    			/*****写入标记信息*****/
			    		if(writableFlag){
				    		try
				    		{
				    			int key= map.get(errorFlagTitle.toUpperCase()).position;
				    			label = row.createCell(key,HSSFCell.CELL_TYPE_STRING );
				    			label.removeCellComment();
				    			if(cellStyleGreen!=null)
				    				label.setCellStyle(cellStyleGreen);
				    			label.setCellValue(rightFlag);
				    			
				    			key= map.get(errorMsgTitle.toUpperCase()).position;
				    			label= row.createCell(key,HSSFCell.CELL_TYPE_STRING );
				    			label.removeCellComment();
				    			if(cellStyleGreen!=null)
				    				label.setCellStyle(cellStyleGreen);
				    			label.setCellValue("");
				    		}
				    		catch(Exception e)
				    		{
				    			
				    		}
			    		}
						impSucessCount++;
					}catch(Exception e){
						// Unlike the swallowed failure when marking a success, a failure while
						// marking an error row aborts the import with a BusinessException.
						impErrorCount++;
						if(writableFlag){
							try
							{
								int key= map.get(errorFlagTitle.toUpperCase()).position;
								label = row.createCell(key,HSSFCell.CELL_TYPE_STRING );
								label.removeCellComment();
								if(cellStyleRed!=null)
									label.setCellStyle(cellStyleRed);
								label.setCellValue(errorFlag);
								
								
								key= map.get(errorMsgTitle.toUpperCase()).position;
								label= row.createCell(key,HSSFCell.CELL_TYPE_STRING );
								label.removeCellComment();
								if(cellStyleRed!=null)
									label.setCellStyle(cellStyleRed);
								label.setCellValue(e.getMessage());
							}
							catch(Exception ex)
							{
								throw new BusinessException("不可知错误："+e.getMessage());
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Header or template failures end here as a BusinessException, with the original
			// exception wrapped when it is of another type.
			e.printStackTrace();
			if(e instanceof BusinessException)
				throw (BusinessException)e;
			throw new BusinessException(e);
		}
	}
}
