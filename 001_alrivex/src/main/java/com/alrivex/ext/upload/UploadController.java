/*
 * Receives multipart uploads and stores each file part. When a remote upload address is configured
 * and the request URL doesn't start with it, the request is forwarded to /remote/upload instead.
 * Otherwise each part is written to WEB-INF/tmp under the web root and handed to
 * UpFileRenamePolicy.rename for its final location. It is then recorded as a SysUploadFiles row
 * via SysUploadFilesService. The JSON reply carries an "rs" status: "ok" with the files list, or
 * "notFile", "dirError", "uploadError" or "exception" with a message.
 */
package com.alrivex.ext.upload;

import com.alrivex.core.control.EController;
import com.alrivex.model.SysUploadFiles;
import com.alrivex.module.sys.upload.files.SysUploadFilesService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jfinal.kit.PathKit;
import com.jfinal.kit.PropKit;
import com.jfinal.kit.StrKit;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;

public class UploadController extends EController {
	public void remote() {
		this.forwardAction("/remote/upload");
	}
	
	public void index() {
		// The forward happens only when "remote.upload" is set and this request did not already
		// arrive at that address.
		if (!StrKit.isBlank(PropKit.get("remote.upload", "")) && !getRequest().getRequestURL().toString().startsWith(PropKit.get("remote.upload"))) {
			remote();
			return;
		}
		File uploadedFile = null;
		Map<String, Object> map = Maps.newHashMap();
		String savePath = PathKit.getWebRootPath() + "/WEB-INF/tmp/";
		try {
			// Requests that are not multipart get "notFile" before any directory or parsing work
			// is done.
			if (!ServletFileUpload.isMultipartContent(getRequest())) {
				map.put("rs", "notFile");
				this.renderJson(map);
				return;
			}
			File uploadDir = new File(savePath);
			if (!uploadDir.isDirectory())
				uploadDir.mkdirs();
			if (!uploadDir.canWrite()) {
				map.put("rs", "dirError");
				this.renderJson(map);
				return;
			}
			FileItemFactory factory = new DiskFileItemFactory();
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setHeaderEncoding("UTF-8");
			List<FileItem> items = null;
			try {
				// A parse failure stops the whole upload with "uploadError", so no file is saved.
				items = upload.parseRequest(new ServletRequestContext(getRequest()));
			}
			catch (FileUploadException e) {
				e.printStackTrace();
				map.put("rs", "uploadError");
				this.renderJson(map);
				return;
			}
			Iterator<FileItem> itr = items.iterator();
			FileItem item = null;
			List<FileInfo> fileInfos = Lists.newArrayList();
			while (itr.hasNext()) {
				item = itr.next();
				// Ordinary form fields are skipped. Only file parts are written and recorded.
				if (!item.isFormField()) {
					File dirFile = new File(savePath);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					// Parts with a null or empty file name, such as an empty file input, are
					// ignored.
					if (item.getName() != null && !"".equals(item.getName())) {
						// keep only the last path component so the temp file stays inside savePath
						uploadedFile = new File(savePath, new File(item.getName()).getName());
						item.write(uploadedFile);
						FileInfo fileInfo = UpFileRenamePolicy.rename(uploadedFile);
						fileInfos.add(fileInfo);
						SysUploadFiles cf = new SysUploadFiles();
						cf.setOriginalName(item.getName());
						cf.setFileName(fileInfo.getName());
						cf.setPathName(fileInfo.getPath());
						cf.setFileType(fileInfo.getExt());
						// The size comes from the uploaded item and is stored as a double.
						cf.setFileSize(new Long(item.getSize()).doubleValue());
						SysUploadFilesService.service.save(cf);
					}
				}
			}
			map.put("rs", "ok");
			map.put("files", fileInfos);
		}
		catch (Exception e) {
			map.put("rs", "exception");
			map.put("message", e.getMessage());
		}
		finally {
			// Only the last temp file is tracked here. After a successful rename it no longer
			// exists at this path, so nothing is deleted.
			if (uploadedFile != null && uploadedFile.exists()) {
				uploadedFile.delete();
			}
		}
		if (map == null || map.isEmpty()) {
			map.put("rs", "uploadError");
			this.renderJson(map);
			return;
		}
		this.renderJson(map);
	}
}
