/*
 * Static helpers that delete, inspect, read and write files given as path strings. Most methods
 * first pass the path through formatFilePath, and many wrap failures in BusinessException. A copy
 * runs from writeFile(String, ...) through writeFile(File, ...), which opens the source stream, to
 * writeFile(InputStream, ...), which creates the target and copies with IOHelper. Deletion of a
 * directory goes through deleteFileDir, which removes children before their parent.
 */
package com.alrivex.util.file;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.io.IOHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

	/**
	 * 描述：将一个文件(或文件夹)删除
	 * @param targetFilePath 目标文件路径
	 * @throws BusinessException
	 */
	public static void deleteFile(String targetFilePath) throws BusinessException{
		targetFilePath = formatFilePath(targetFilePath);

		try{

			File file = new File(targetFilePath);
			// A path that does not exist is neither a file nor a directory, so nothing happens and
			// no exception is thrown.
			if(file.isFile()){
				file.delete();
			}

			if(file.isDirectory()){
				//递规的方式删除文件夹
				deleteFileDir(targetFilePath);
			}
		}catch(Exception e){
			throw new BusinessException(e);
		}
	}

	/**
	 * 描述：递规的方式删除文件夹
	 * @param targetFilePath 原始文件路径
	 * @return 始终返回true
	 * @throws BusinessException
	 */
	public static boolean deleteFileDir(String targetFilePath) throws BusinessException{
		targetFilePath = formatFilePath(targetFilePath);

		try{
			File file = new File(targetFilePath);
			if(file.isFile()){
				file.delete();
			}else{
				if(file.isDirectory()){
					//如果是文件夹 
					String[] filelist = file.list();//文件夹下的所有文件或文件夹 
					// Children go first because File.delete fails on a non-empty directory; each
					// child path is joined with one slash, so "d:/a/" and "d:/a" both give
					// "d:/a/x".
					for(int i = 0; i < filelist.length; i++){
						String tempFilePath = "";
						if(targetFilePath.endsWith("/")){
							tempFilePath = targetFilePath + filelist[i];
						}else{
							tempFilePath = targetFilePath + "/" + filelist[i];
						}
						tempFilePath = tempFilePath.replaceAll("/{2,}", "/");
						File delfile = new File(tempFilePath);

						if(delfile.isFile()){
							//如果是文件直接删除
							delfile.delete();
						}else{
							if(delfile.isDirectory()){
								//如果是文件夹 则递规调用本方法
								deleteFileDir(tempFilePath);
							} 
						}
					}
					file.delete();//删除当前文件夹 
				}
			}
		}catch(Exception e){
			// Exceptions, including one from a null listing, are printed and not rethrown, so the
			// result is true whatever was removed.
			e.printStackTrace();
		}
		return true; 
	}

	/**
	 * 描述：判断目标文件是否为文件
	 * @param targetFilePath 目标文件路径
	 * @return true:是文件；false:不是文件
	 * @throws BusinessException
	 */
	public static boolean isFile(String targetFilePath) throws BusinessException{
		targetFilePath = formatFilePath(targetFilePath);

		try{
			File file = new File(targetFilePath);
			return file.isFile();
		}catch(Exception e){
			throw new BusinessException(e);
		}
	}

	/**
	 * 描述：判断目标文件是否为文件夹
	 * @param targetFilePath 目标文件路径
	 * @return true:文件夹；false:不是文件夹
	 * @throws BusinessException
	 */
	public static boolean isDirectory(String targetFilePath) throws BusinessException{
		targetFilePath = formatFilePath(targetFilePath);

		try{
			File file = new File(targetFilePath);
			return file.isDirectory();
		}catch(Exception e){
			throw new BusinessException(e);
		}
	}
	

	

	/**
	 * 描述：获取文件名称
	 * @param targetFilePath 目标文件路径
	 * @throws BusinessException
	 */
	public static String getFileName(String targetFilePath) throws BusinessException{
		targetFilePath = formatFilePath(targetFilePath);

		try{
			//判断源文件是否存在
			File file = new File(targetFilePath);
			if(file.isFile()){
				return file.getName();
			}else{
				// This exception is itself caught by the catch below and wrapped in a second
				// BusinessException.
				throw new BusinessException("您所指定的路径，并未指向具体文件，无法取的文件名。路径为："+targetFilePath);
			}
		}catch(Exception e){
			throw new BusinessException(e);
		}
	}

	/**
	 * 描述：获取指定文件的后缀名称
	 * @param targetFilePath 目标文件路径
	 * @throws BusinessException
	 */
	public static String getFileSuffix(String targetFilePath) throws BusinessException{
		
		String fileName = getFileName(targetFilePath);
		
		// The text after the last dot is taken: "a.tar.gz" gives "gz", while "README" and "name."
		// both give "".
		int i = fileName.lastIndexOf(".");
		if(i<0){
			return "";
		}
		
		return fileName.substring(i+1, fileName.length());
	}


	/**
	 * 描述：读取文件
	 * @param targetFilePath 文件路径
	 * @throws BusinessException
	 */
	public static InputStream readFile(String targetFilePath) throws BusinessException{
		InputStream in = null;
		
		// The raw path is opened without formatFilePath, and the caller must close the returned
		// stream.
		try{
			in = new FileInputStream(targetFilePath);
		}catch(Exception e){
			throw new BusinessException(e);
		}
		
		return in;
	}


	/**
	 * 把InputStream写到指定文件
	 * @param sourceFile 原文件的InputStream
	 * @param targetFilePath 目标文件路径(例如：d:/test/aa.txt或d:/test/)
	 * @throws BusinessException
	 */
	public static void writeFile(InputStream sourceFile,String targetFilePath) throws BusinessException{
		
		if(targetFilePath==null || "".equals(targetFilePath.trim())){
			throw new BusinessException("文件地址错误，文件地址不可为空！");
		}
		
		File file = null;
		OutputStream os = null;
		targetFilePath = formatFilePath(targetFilePath);

		try{
			// The last segment keeps its leading slash, so "d:/test/" gives "/" and
			// "d:/test/aa.txt" gives "/aa.txt".
			file = new File(targetFilePath);
			//根据/分隔符来截取地址的最后一段
			String temp = targetFilePath.substring(targetFilePath.lastIndexOf("/"), targetFilePath.length());
			//如果后缀名不存在，就说明此次要建立一个文件夹，否则建立文件
			int dotIndex = temp.indexOf(".");
			// A segment without a dot means a directory, which is created with its parents, and
			// nothing is written; thus "d:/test/data" is a directory and "d:/test/v1.2" a file.
			if(dotIndex<0){
				if(!file.isDirectory()){
					file.mkdirs();
				}
				return ;
			}else{
				// 创建文件
				file.createNewFile();
			}
		}catch(Exception e){
			//如果文件创建过程发生异常，首先删除已创建的文件
			try {
				// Reached when creation fails, for example when createNewFile throws IOException
				// for a missing parent; for an existing file it returns false without throwing.
				file.delete();
			} catch (Exception e1) {
			}
			//之后提取目录，然后创建出来
			String tempFile = targetFilePath.substring(0,targetFilePath.lastIndexOf("/")+1);
			// The parent part keeps its trailing slash, "d:/test/" from "d:/test/aa.txt", and the
			// create is retried once; a second failure is rethrown.
			try {
				File fTempFile = new File(tempFile);
				if (!fTempFile.isDirectory()) {
					fTempFile.mkdirs();
				}
				file.createNewFile();
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new BusinessException(e1);
			}
		}

		
		//写入文件
		try{
			if(sourceFile!=null){
				// FileOutputStream truncates an existing target. With a null source, an empty file
				// is left. Write errors are rethrown. sourceFile is not closed here, so the
				// caller owns it.
				os = new BufferedOutputStream(new FileOutputStream(targetFilePath));
				IOHelper.writetoOutputStream(sourceFile, os);
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new BusinessException(e);
		}finally{
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把原文件写到指定文件
	 * @param sourceFilePath 原文件路径
	 * @param targetFilePath 目标文件路径(例如：d:/test/aa.txt或d:/test/)
	 * @throws BusinessException
	 */
	public static void writeFile(String sourceFilePath,String targetFilePath) throws BusinessException{
		File file = null;
		
		if(sourceFilePath!=null && !"".equals(sourceFilePath.trim())){
			sourceFilePath = formatFilePath(sourceFilePath);
			file = new File(sourceFilePath);
		}

		// A blank or null source leaves file null, so the target is created empty.
		writeFile(file, targetFilePath);
	}


	/**
	 * 把原文件写到指定文件
	 * @param sourceFile 原文件
	 * @param targetFilePath 目标文件路径
	 * @throws BusinessException
	 */
	public static void writeFile(File sourceFile,String targetFilePath) throws BusinessException{
		InputStream in = null;

		try{
			if(sourceFile != null){
				//判断源文件是否存在
				if(!sourceFile.isFile()){
					throw new BusinessException("writeFile错误，源文件不可为空（也不可为文件夹）！");
				}
				in = new FileInputStream(sourceFile);
			}

			writeFile(in, targetFilePath);
		}catch(Exception e){
			e.printStackTrace();
			throw new BusinessException(e);
		}finally{
			// This overload closes the stream it opened itself, because writeFile(InputStream,
			// ...) leaves closing to its caller.
			if(in != null)
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	
		}

	}

	/**
	 * 描述：格式化文件地址，/////--->/
	 * @param filePath 文件地址
	 * @throws BusinessException
	 */
	public static String formatFilePath(String filePath) throws BusinessException{
		if(filePath==null || "".equals(filePath.trim())){
			throw new BusinessException("文件地址错误，文件地址不可为空！【checkFilePath函数错误，参数filePath不可为空】");
		}

		// Example: " d:\test\\aa.txt " becomes "d:/test/aa.txt".
		filePath = filePath.trim();
		//将路径中的\\变为/
		filePath = filePath.replaceAll("\\\\", "/");

		//将多个连续的/变成一个/
		filePath = filePath.replaceAll("/{2,}", "/");
		
		return filePath;
	}

	public static void main(String[] args){
		File f = null;
	}

	
}
