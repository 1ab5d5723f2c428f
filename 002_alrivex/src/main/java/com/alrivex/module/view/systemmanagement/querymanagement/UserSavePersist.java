/*
 * Row-save hook for spreadsheet import: saveRow reads the GLLAT, GLLNG, GLNAME, GLCOLOR and
 * GLTITLE cell values from each row map and only prints them to standard output.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.imp.persist.AUserSavePersist;
import com.alrivex.module.comp.imp.persist.PersistCellData;

import java.util.Map;

public class UserSavePersist extends AUserSavePersist {

	@Override
	public void saveRow(Map<String, PersistCellData> map) throws BusinessException {
		System.out.println(map);
		// A row that lacks any of these keys fails here with NullPointerException.
		String GLLAT=map.get("GLLAT").getDataValue();
		String GLLNG=map.get("GLLNG").getDataValue();
		String GLNAME=map.get("GLNAME").getDataValue();
		String GLCOLOR=map.get("GLCOLOR").getDataValue();
		String GLTITLE=map.get("GLTITLE").getDataValue();
		System.out.println("map  "+GLLAT+"  "+GLLNG+"  "+GLNAME+"  "+GLCOLOR+"  "+GLTITLE);
	}

}
