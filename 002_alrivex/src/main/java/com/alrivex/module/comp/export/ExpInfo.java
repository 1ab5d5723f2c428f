/*
 * Describes one export column (the record key to read, its title, order, width, dictionary id,
 * display format and value kind) and builds sorted column lists for ExpExcel. getExpInfo1 derives
 * columns from query list configuration, keeping only items flagged for export, and getExpInfo
 * makes one column per plain field name; both return their list sorted by expOrder through
 * sortExpInfo.
 */
package com.alrivex.module.comp.export;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExpInfo {

	private String fldName;

	private int expOrder;

	private int expWidth;

	private String expTitle;

	private String dicId;

	/**
	 * These defaults give a text column with no format; ExpExcel writes numeric cells only when
	 * fldSorting is "int" or "money".
	 */
	private String dispFormat = "";

    private String fldSorting = "str";


	public int getExpOrder() {
		return expOrder;
	}

	public void setExpOrder(int expOrder) {
		this.expOrder = expOrder;
	}

	public int getExpWidth() {
		return expWidth;
	}

	public void setExpWidth(int expWidth) {
		this.expWidth = expWidth;
	}

	public String getExpTitle() {
		return expTitle;
	}

	public void setExpTitle(String expTitle) {
		this.expTitle = expTitle;
	}

	public String getFldName() {
		return fldName;
	}

	public void setFldName(String fldName) {
		this.fldName = fldName;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}


	public String getDispFormat() {
		return dispFormat;
	}

	public void setDispFormat(String dispFormat) {
		this.dispFormat = dispFormat;
	}

    public String getFldSorting() {
        return fldSorting;
    }

    public void setFldSorting(String fldSorting) {
        this.fldSorting = fldSorting;
    }

	/**
	 * @param sysQueryList
	 * @return 导出板式数据
	 * @throws BusinessException
	 */
	public static List<ExpInfo> getExpInfo1(List<SysQueryListDO> sysQueryList) throws BusinessException{
		List<ExpInfo> expFormatList = new ArrayList<ExpInfo>();//导出板式
		// A null list is rejected; an empty one yields an empty list, which ExpBase.exp then
		// rejects as having no export columns.
		if (sysQueryList ==null){
			throw new BusinessException("导出数据板式为空!");
		}
		//循环往导出List中添加项
		for (SysQueryListDO sysQueryListItem:sysQueryList){
            String dispFormat = "";  //显示格式
            String fldSorting = "str";  //字段属性
			String isExp = sysQueryListItem.getIsExp();
			// Only items whose isExp is exactly "1" become columns; null or any other value skips
			// the item.
			if ("1".equals(isExp)){
				// Upper-cased, so record keys must use the same case; a null field name throws
				// NullPointerException, which escapes unwrapped.
				String fldName = sysQueryListItem.getFldName().toUpperCase();
				String expTitle = sysQueryListItem.getExpTitle();
				if (expTitle == null || "".equals(expTitle)){
					expTitle = sysQueryListItem.getDispTitle();
				}
				String dicId="";
				if (StringHelper.isNotEmpty(sysQueryListItem.getDicId())){
					dicId = sysQueryListItem.getDicId().toUpperCase();
				}
				// A missing order becomes 0; a non-numeric order makes Integer.valueOf throw
				// NumberFormatException.
				String sExpOrder = sysQueryListItem.getExpOrder() == null ? null : sysQueryListItem.getExpOrder().toString();
				int iExpOrder;
				if (sExpOrder == null || "".equals(sExpOrder)){
					iExpOrder = 0;
				} else {
					iExpOrder = Integer.valueOf(sExpOrder);
				}
				// The width is fixed, so iExpWidth is always 10 whatever the configuration holds.
				String sExpWidth = "10";
				int iExpWidth;
				if(sExpWidth == null || "".equals(sExpWidth)){
					iExpWidth = 0;
				} else {
					iExpWidth = Integer.valueOf(sExpWidth);
				}
                if (StringHelper.isNotEmpty(sysQueryListItem.getDispFormat())) {
                    dispFormat = sysQueryListItem.getDispFormat().toUpperCase();
                }
                if (StringHelper.isNotEmpty(sysQueryListItem.getFldSorting())) {
                    fldSorting = sysQueryListItem.getFldSorting().toUpperCase();
                }
                if ("int".equals(fldSorting)) {
                    dispFormat = "0.00";
                } else if ("money".equals(fldSorting)) {
                    dispFormat = "#,##0.00";
                }
				// Normalizes a non-empty display format to an Excel pattern: "0,000" patterns with
				// 2 to 6 decimals become the "#,##0" form with the same decimals, "0.00" to
				// "0.000000" stay as they are, and anything else becomes "#,##0.00", e.g.
				// "0,000.000" gives "#,##0.000". An empty format stays empty.
				if (dispFormat != null && !"".equals(dispFormat)) {
					if("0,000.00".equals(dispFormat)){
						dispFormat="#,##0.00";
					}else if("0,000.000".equals(dispFormat)){
						dispFormat="#,##0.000";
					}else if("0,000.0000".equals(dispFormat)){
						dispFormat="#,##0.0000";
					}else if("0,000.00000".equals(dispFormat)){
						dispFormat="#,##0.00000";
					}else if("0,000.000000".equals(dispFormat)){
						dispFormat="#,##0.000000";
					}else if("0.00".equals(dispFormat)){
						dispFormat="0.00";
					}else if("0.000".equals(dispFormat)){
						dispFormat="0.000";
					}else if("0.0000".equals(dispFormat)){
						dispFormat="0.0000";
					}else if("0.00000".equals(dispFormat)){
						dispFormat="0.00000";
					}else if("0.000000".equals(dispFormat)){
						dispFormat="0.000000";
					}else{
						dispFormat="#,##0.00";
					}
				}

                ExpInfo expInfo = new ExpInfo();
                expInfo.setExpOrder(iExpOrder);
                expInfo.setExpTitle(expTitle);
                expInfo.setExpWidth(iExpWidth);
                expInfo.setFldName(fldName);
                expInfo.setDicId(dicId);
                expInfo.setDispFormat(dispFormat);
                expInfo.setFldSorting(fldSorting);

                expFormatList.add(expInfo);

			}

		}

		// Collections.sort is stable, so items with equal order, such as several with no order
		// (0), keep their configuration order.
		return sortExpInfo(expFormatList);
	}


	/**
	 * 按导出顺序排序
	 * @param expFormat
	 * @return
	 * @throws BusinessException
	 */
	public static List<ExpInfo> sortExpInfo(List<ExpInfo> expFormat)
	        throws BusinessException {
		// Sorts the given list in place and returns that same list.
		if (expFormat == null){
			throw new BusinessException("导出数据板式为空!");
		}
		Comparator<ExpInfo> comp = new ExpInfoComparator();
        Collections.sort(expFormat, comp);

		return expFormat;
	}

	/**
	 * 以字段名作为标题生成导出板式
	 * @param expFormat
	 * @return
	 * @throws BusinessException
	 */
	public static List<ExpInfo> getExpInfo(List<String> expFormat)throws BusinessException {
		List<ExpInfo> expFormatList = new ArrayList<ExpInfo>();//导出板式
		if (expFormat ==null){
			throw new BusinessException("导出数据板式为空!");
		}
		//循环往导出List中添加项
		for (int i=0;i<expFormat.size();i++){
			String dicId="";
			// Each name serves as both record key and title. Order is the list index, so sorting
			// keeps the input order; width is 5, and dicId stays null, which ExpExcel treats as no
			// dictionary.
			String fldName = expFormat.get(i);
			String expTitle = expFormat.get(i);
            ExpInfo expInfo = new ExpInfo();
            expInfo.setExpOrder(i);
             expInfo.setExpTitle(expTitle);
             expInfo.setExpWidth(5);
              expInfo.setFldName(fldName);
              expFormatList.add(expInfo);

		}
		return sortExpInfo(expFormatList);
	}
}
