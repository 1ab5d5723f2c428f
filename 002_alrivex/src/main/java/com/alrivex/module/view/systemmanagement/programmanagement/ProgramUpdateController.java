/*
 * Serves subsystem update packages: findUpdate turns request criteria into an update id, and
 * downloadUpdateFile sends the package for that id. The download uses file bytes stored with the
 * update record when there are any, writing them to a temporary file first and then passing it to
 * the inherited downloadFile. When there are none, it falls back to a classpath resource named
 * after the id. I/O and business failures while sending are printed and reported as HTTP 500
 * instead of being rethrown.
 */
package com.alrivex.module.view.systemmanagement.programmanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.program.bs.IProgramBS;
import com.alrivex.module.comp.program.dto.ProgramUpdateDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 子系统更新文件处理类
 */
@Controller
@RequestMapping(value = "/update")
public class ProgramUpdateController extends BaseController {
	
	@Autowired
    @Qualifier("ProgramBS")
    private IProgramBS	programBS;
	/**
	 * 
	 * 查找更新文件ID
	 * @param programUpdateForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "programupdate", params = "frameControlSubmitFunction=findUpdate", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ProgramUpdateForm findUpdate(@RequestBody ProgramUpdateForm programUpdateForm) throws Exception {
		
		ProgramUpdateDTO programUpdateDTO = new ProgramUpdateDTO();
		
		BeanHelper.copyProperties(programUpdateDTO, programUpdateForm);
		
		String updateId = programBS.findProgramUpdate(programUpdateDTO);
		
		// The reply is a new form holding only updateId, so none of the request's search fields
		// are echoed back.
		ProgramUpdateForm outForm = new ProgramUpdateForm();
		outForm.setUpdateId(updateId);
		
		return outForm;
	}
	
	/**
	 * 
	 * 下载更新文件
	 * @param updateId
	 * @param request
	 * @param response
	 * @throws BusinessException
	 */
	@RequestMapping(value = "programupdate", params = "frameControlSubmitFunction=downloadUpdateFile", method = { RequestMethod.GET })
	public void downloadUpdateFile(@RequestParam("updateId") String updateId, HttpServletRequest request, HttpServletResponse response) throws BusinessException {
		
		// An empty id ends the request without writing anything to the response.
		if (StringHelper.isEmpty(updateId)) {
			return;
		}
        ProgramUpdateDTO programUpdateDTO = programBS.loadProgramUpdate(updateId);
		// 读取文件信息
		byte[] fileValue = programUpdateDTO.getUpdateFile();
		
		// Stored bytes take priority; a null or zero-length array means the record holds no file
		// content.
		if (fileValue != null && fileValue.length != 0) {
			
			// 得到随机文件名
			String uuid = StringHelper.getUUID();
			try {
				// 生成下载文件
				File file = this.creatDownloadFile(request, uuid + ".txt");
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				// The stream is closed in finally before downloadFile runs, so the file is
				// complete and its handle released by then, even if write fails.
				try {
					fileOutputStream.write(fileValue);
				} finally {
					fileOutputStream.close();
				}
				// 下载更新文件
				this.downloadFile(request, response, uuid + ".txt", programUpdateDTO.getUpdateFileName());
			} catch (BusinessException e) {
				e.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} else {
			// 数据库中没有文件内容时，从类路径读取更新文件
			InputStream inputStream = null;
			try {
				// The resource path is "/update/" plus the id plus ".wgt", and getResourceAsStream
				// returns null when no such resource exists. Whatever sendResponseStream does, the
				// stream is closed in finally.
				inputStream = this.getClass().getResourceAsStream("/update/" + updateId + ".wgt");
				this.sendResponseStream(response, inputStream, programUpdateDTO.getUpdateFileName());
			} catch (Exception ex) {
				ex.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
