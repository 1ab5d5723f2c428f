/*
 * Row-check hook for spreadsheet import: checkRow reads the GLLAT, GLLNG, GLNAME, GLCOLOR and
 * GLTITLE cell values from each row map and prints them without raising any error, while
 * checkSheet has an empty body.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.imp.persist.AUserCheckPersist;
import com.alrivex.module.comp.imp.persist.PersistCellData;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;

public class UserCheckPersist extends AUserCheckPersist {

	@Override
	public void checkRow(Map<String, PersistCellData> row)throws BusinessException {
		System.out.println(row);
		// If a key is absent, get returns null and getDataValue throws NullPointerException rather
		// than BusinessException.
		String GLLAT=row.get("GLLAT").getDataValue();
		String GLLNG=row.get("GLLNG").getDataValue();
		String GLNAME=row.get("GLNAME").getDataValue();
		String GLCOLOR=row.get("GLCOLOR").getDataValue();
		String GLTITLE=row.get("GLTITLE").getDataValue();
		System.out.println("row  "+GLLAT+"  "+GLLNG+"  "+GLNAME+"  "+GLCOLOR+"  "+GLTITLE);
	}

	@Override
	public void checkSheet(HSSFSheet sheet)throws BusinessException {

	}

}
