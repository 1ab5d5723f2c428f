/*
 * A base class for MVC controllers. It registers data binders that turn empty request values into
 * null for dates, numbers and booleans, and it supplies helpers for writing a response.
 * sendResponseString writes text and may AES-encrypt it, depending on a Service-Type response
 * header or the system crypto setting. The file and stream helpers send binary attachments; the
 * file helpers work inside the web app's /download/ folder, and downloadFile deletes the file
 * after sending it. exportExcel runs each SQL statement page by page over one DB link and writes
 * each result into its own sheet, cloned from a bundled base.xls template, then saves the workbook
 * to the given file.
 */
package com.alrivex.web.mvc.controller;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.bean.ConvertHelper;
import com.alrivex.util.security.AESHelper;
import com.alrivex.web.mvc.editor.DateEditor;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.springframework.beans.propertyeditors.CustomBooleanEditor;
import org.springframework.beans.propertyeditors.CustomNumberEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

public class BaseController {
	/**
	 * Chunk size of 100 KB for copying the encoded message into the response.
	 */
	private static final int BYTE_SIZE = 1024 * 100;

	@InitBinder
	protected void initBinder(WebDataBinder binder) {
		// With allowEmpty set to true on each editor, an empty request value becomes null instead
		// of failing to parse.
		binder.registerCustomEditor(java.util.Date.class, new DateEditor());
		binder.registerCustomEditor(double.class,new CustomNumberEditor(Double.class, true));
		binder.registerCustomEditor(long.class,new CustomNumberEditor(Long.class, true));
		binder.registerCustomEditor(int.class,new CustomNumberEditor(Integer.class, true));
		binder.registerCustomEditor(float.class,new CustomNumberEditor(Float.class, true));
		binder.registerCustomEditor(boolean.class,new CustomBooleanEditor(true));
		
		binder.registerCustomEditor(Double.class,new CustomNumberEditor(Double.class, true));
		binder.registerCustomEditor(Long.class,new CustomNumberEditor(Long.class, true));
		binder.registerCustomEditor(Integer.class,new CustomNumberEditor(Integer.class, true));
		binder.registerCustomEditor(Float.class,new CustomNumberEditor(Float.class, true));
		binder.registerCustomEditor(Boolean.class,new CustomBooleanEditor(true));
	}

	/**
	 * 
	 * @param response
	 * @param message
	 * @param contentType
	 */
	public final void sendResponseString(HttpServletResponse response,
			String message, String contentType) {
        
	    // A blank content type falls back to HTML in UTF-8.
	    if(contentType==null || "".equals(contentType.trim())){
	    	contentType = "text/html; charset=UTF-8";
	    }
		InputStream f = null;
		DataOutputStream out = null;
		// Read before the try; it is unboxed only when no Service-Type header is present.
		Boolean cryptoFlag = SystemConfig.getConfigXML().getCrypto();
		try {
			// A null message is sent as an empty body and skips encryption.
			if(message == null){
				message = "";
			}
			else {
				// A Service-Type header already on the response overrides the system flag:
				// "Servlet" sends plain text, any other value encrypts. The cryptoFlag header
				// tells the client the body is encrypted.
				if (response.containsHeader("Service-Type")) {
					String serviceType = response.getHeader("Service-Type");
					if (!(serviceType.equals("Servlet"))) {
						response.setHeader("cryptoFlag", "true");
						message = AESHelper.encrypt(message);
					}
				}
				else if(cryptoFlag){
						response.setHeader("cryptoFlag", "true");
						message = AESHelper.encrypt(message);
				}
			}
			response.setContentType(contentType);
			out = new DataOutputStream(response.getOutputStream());
			// The body is always encoded as UTF-8, so the charset in contentType has to match.
			byte postmsg[] = message.getBytes("UTF-8");
			int i = 0;
			f = new ByteArrayInputStream(postmsg);
			byte buff[] = new byte[BYTE_SIZE];
			while ((i = f.read(buff, 0, buff.length)) > 0) {	
		         out.write(buff, 0, i);	
		    }
			out.flush();
		} catch (Exception e) {	
			// Errors are rethrown unchecked; the finally block still closes both streams.
			throw new RuntimeException(e);
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * 
	 * @param response
	 * @param file
	 * @param isDelete
	 * @param downloadFileName
	 */
	public final void sendResponseFile(HttpServletResponse response,
			File file,boolean isDelete,String downloadFileName){
	    try{
	    	 // A blank download name falls back to the file's own name.
	    	 if(downloadFileName == null || "".equals(downloadFileName.trim())){
	    		 downloadFileName = file.getName();
	    	 }
	    	 ServletOutputStream outputStream = response.getOutputStream();
		     FileInputStream fileInputStream = new FileInputStream(file);
		     long l = file.length();
		     int k = 0;
		     int i = 1024 * 100;
		     byte[] bytes = new byte[i];
		     response.setContentType("application/octet-stream");
		     // URLEncoder turns a space into "+", so it is replaced by %20; for example, "a b.xls"
		     // becomes a%20b.xls.
		     response.setHeader("Content-Disposition", "attachment;filename=\""
					+ URLEncoder.encode(downloadFileName, "UTF-8").replace("+", "%20") + "\"");
		     response.setHeader("Connection", "close");  
		     try {
			         // Copies until the byte count reaches the length read before the loop.
			         while (k < l) {
					              int j = fileInputStream.read(bytes, 0, i);
					              k += j;
					              outputStream.write(bytes, 0, j);
				   }
			       outputStream.flush();
			       return;
		     } catch (Exception ex) {
			         ex.printStackTrace();
			         return;
			 }finally{
				 fileInputStream.close();
				 outputStream.close();
				 // The file is deleted after both streams are closed, whether or not the copy
				 // succeeded.
				 if(isDelete){
	                //返回后删除临时文件  
				    file.delete();
				 }
			 }
	    }catch(Exception e){
	    	throw new RuntimeException(e);
	    }

    }
    
	public final File creatDownloadFile(HttpServletRequest request, String fileName) throws BusinessException {
    	try{
    		// Resolves web-root/download/fileName; it only builds the File object and does not
    		// create anything on disk.
    		String expFilePath = request.getSession().getServletContext().getRealPath("") + "/download/" + fileName;
    		File file = new File(expFilePath);
    	    return file;
    	}catch(Exception e){
    		throw new BusinessException(e);
    	}
     }
    
    
    public final void downloadFile(HttpServletRequest request, HttpServletResponse response, String fileName,String downloadFileName) throws BusinessException {
    	try{
    		String expFilePath = request.getSession().getServletContext().getRealPath("") + "/download/" + fileName;
    		File file = new File(expFilePath);
    	    // The file is always deleted after sending (isDelete is true).
    	    sendResponseFile(response,file,true,downloadFileName);
    	}catch(Exception e){
    		throw new BusinessException(e);
    	}
     }
    
    /**
	 * 返回客户端文件输入流
	 * 
	 * @param response
	 * @param inputStream
	 */
	public final void sendResponseStream(HttpServletResponse response,
			InputStream inputStream) {
		try {
			ServletOutputStream outputStream = response.getOutputStream();
			int i = 1024 * 100;
			byte[] bytes = new byte[i];
			// The attachment header carries no file name, so the client picks one.
			response.setHeader("Content-Disposition", "attachment;");
			response.setContentType("application/octet-stream");
			try {
				int bytesRead = 0;
				while ((bytesRead = inputStream.read(bytes)) != -1) {
					outputStream.write(bytes, 0, bytesRead);
				}
				outputStream.flush();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			} finally {
				outputStream.close();
			}
			return;
		} catch (Exception e) {
			// Failures such as getOutputStream errors end the method without rethrowing.
			return;
		}
	}
	
	/**
	 * 返回客户端文件输入流
	 * 
	 * @param response
	 * @param inputStream
	 */
	public final void sendResponseStream(HttpServletResponse response,
			InputStream inputStream, String fileName) {
		try {
			ServletOutputStream outputStream = response.getOutputStream();
			int i = 1024 * 100;
			byte[] bytes = new byte[i];
			// Same encoding as sendResponseFile, but the name is not quoted.
			response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName,"UTF-8").replace("+", "%20"));
			response.setContentType("application/octet-stream");
			try {
				int bytesRead = 0;
				while ((bytesRead = inputStream.read(bytes)) != -1) {
					outputStream.write(bytes, 0, bytesRead);
				}
				outputStream.flush();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			} finally {
				outputStream.close();
			}
			return;
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * 
	 * @param sqls
	 * @param dbIndex
	 * @param file
	 * @param pageSize 每次读取的数据行
	 * @throws BusinessException
	 */
	public void exportExcel(List<String> sqls, Integer dbIndex, File file, int pageSize) throws BusinessException{
		// Without names, sheets are called exp_sheet_0, exp_sheet_1, and so on.
		exportExcel(sqls, null, dbIndex, file, pageSize);
	}
	
	/**
	 * 
	 * @param sqls
	 * @param expNames 导出文件标签名称
	 * @param dbIndex
	 * @param file
	 * @param pageSize 每次读取的数据行
	 * @throws BusinessException
	 */
	public void exportExcel(List<String> sqls, List<String> expNames, Integer dbIndex, File file, int pageSize) throws BusinessException{
		// DB index defaults to 1; a page size of 0 or less defaults to 50 rows per read.
		if(dbIndex == null){
			dbIndex = 1;
		}
		//每次读取数据
		String sPageSize = "50";
		if(pageSize > 0){
			sPageSize = String.valueOf(pageSize);
		}
		HSSFWorkbook book = null;
		HSSFSheet ws = null;
		HSSFRow row = null;
		HSSFCell labelC = null;
		FileOutputStream out = null;//创建一个文件流  
		DBLink dbLink = null;
		try {
			dbLink = DBLinkFactory.getDBLink(dbIndex);
			//添加标签
			InputStream base = BaseController.class.getResourceAsStream("base.xls");
			POIFSFileSystem fs = new POIFSFileSystem(base);
			book = new HSSFWorkbook(fs);
			base.close();
			for(int c = 0;c < sqls.size();c++){
				int index1 = book.getSheetIndex("Sheet1");
				ws = book.cloneSheet(index1);
				int index2 = book.getSheetIndex(ws);
				String sheetName = "exp_sheet_" + c;
				//处理产生的标貌名称
				if(expNames != null && !expNames.isEmpty() && expNames.size()>c){
					String tempName = expNames.get(c);
					if(tempName != null && !"".equals(tempName)){
						sheetName = tempName;
					}
				}
				book.setSheetName(index2,sheetName);
				// Moves sheet c to position c, so the export sheets come first, in SQL order.
				book.setSheetOrder(sheetName,c);
				// x is the 1-based page number sent as text; i counts data rows, which start at
				// row 1 under the header row.
				int x = 1;
				int i = 0;
				ResultSetMetaData rsMetaData = null;
				while(true){
					ResultSet data = DBPageQueryExecution.executePageQuery(dbLink, String.valueOf(x), sPageSize, sqls.get(c));
					rsMetaData = data.getMetaData();
					//增加列标题
					if(x == 1){
						row = ws.createRow(0);
						for(int ii = 0;ii < rsMetaData.getColumnCount();ii++){
						     String columnName = rsMetaData.getColumnName(ii+1);
						     labelC = row.createCell(ii, HSSFCell.CELL_TYPE_STRING);  
						     labelC.setCellValue(columnName);  // 存入列信息  
						}
					}
					x++;
					if(data != null){
						// An empty page ends the loop for this SQL. first() and beforeFirst() need
						// a scrollable result set.
						if(!data.first()){
							data.close();
							break;
						}
						data.beforeFirst();
						while(data.next()){
							row = ws.createRow(i + 1);
							for(int j=0;j<rsMetaData.getColumnCount();j++){
								labelC = row.createCell(j, HSSFCell.CELL_TYPE_STRING);  
								// Each value is written as text, with dates formatted as
								// yyyy-MM-dd HH:mm:ss.
								labelC.setCellValue(ConvertHelper.convert(data.getObject(j+1),"yyyy-MM-dd HH:mm:ss"));
							}
							i++;
						}
					}
					else {
						new BusinessException("导出的数据集为空!");
					}
					data.close();
				}
			}
			out = new FileOutputStream(file);
			book.setActiveSheet(0);
			book.write(out);  
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		} finally{
			// Closes the DB link and then the file stream; a failure in either close is rethrown
			// as BusinessException.
			if(dbLink != null){
				try {
					dbLink.close();
				} catch (Exception e) {
					throw new BusinessException(e);
				}
			}
			if(out != null){
				try{
					out.close();  
				}catch(Exception e){
					throw new BusinessException(e);
				}
			}
		}	
	}
	
}
