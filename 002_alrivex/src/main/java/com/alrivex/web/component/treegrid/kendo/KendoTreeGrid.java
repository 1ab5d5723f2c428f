/*
 * Produces a JavaScript object-literal string that configures a Kendo TreeGrid widget from a
 * cached query definition. The constructor validates its inputs and builds one KendoTreeColumn per
 * configured column, plus a data source. When attachHeader is configured, it nests those columns
 * under multi-level group headers. In show type "1" with a checker column, it also prepends a
 * checkbox column. toStr then serializes the columns, the data source, fixed grid options and
 * event handlers that call per-column attachCheck and attachStat functions on the grid.
 * getKendoTreeGrid runs the whole sequence: load from cache, construct, serialize.
 */
package com.alrivex.web.component.treegrid.kendo;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.pagegrid.kendo.common.KendoTreeColumn;

import java.util.ArrayList;
import java.util.List;

public class KendoTreeGrid
{

	private String widgetUid;
	private String queryNo;
	private String queryWindow; // 查询窗口

	private String connectId;
	private String showType; // 显示模式

	/**
	 * checkAll changes only in show type "1"; filterable becomes true as soon as any column is
	 * filterable, and this adds the row filter in toStr.
	 */
	private boolean checkAll = false;
	private boolean filterable = false;

	private Integer pageSize = 20;

	private KendoTreeGridDataSource kendoTreeGridDataSource;
	private List<KendoTreeColumn> fields = new ArrayList<KendoTreeColumn>();

	public KendoTreeGrid(QueryDTO queryDTO, String widgetUid, String queryWindow, String showType, String connectId) throws BusinessException
	{

		// queryNo comes from the loaded configuration, so the emptiness check below tests the
		// configured value.
		this.queryNo = queryDTO.queryCfg.getQueryNo();
		this.queryWindow = queryWindow;
		this.widgetUid = widgetUid;

		this.showType = showType;
		this.connectId = connectId;

		if (StringHelper.isEmpty(this.connectId))
		{
			this.connectId = "1";
		}

		if (StringHelper.isEmpty(this.widgetUid))
		{
			throw new BusinessException("KendoTreeGrid 错误，widgetUid不可为空。");
		}

		if (StringHelper.isEmpty(this.queryNo))
		{
			throw new BusinessException("KendoTreeGrid 错误，queryNo不可为空。");
		}

		if (StringHelper.isEmpty(this.queryWindow))
		{
			throw new BusinessException("KendoTreeGrid 错误，queryWindow不可为空。");
		}

		if (StringHelper.isEmpty(this.showType))
		{
			this.showType = "0";
		}

		// 根据配置生成Grid
		List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
		ArrayList<KendoTreeColumn> extColumns = new ArrayList<KendoTreeColumn>(); // 扩展表头结构

		// getQueryList is called before this check, so a null or empty list stops construction
		// here.
		if (queryLists == null || queryLists.isEmpty())
		{
			throw new BusinessException("KendoTreeGridDataSource错误，queryList不可为空。");
		}

		for (SysQueryListDO queryList : queryLists)
		{
			KendoTreeColumn kendoTreeColumn = new KendoTreeColumn(widgetUid, queryList);
			if (kendoTreeColumn.filterable)
			{
				this.filterable = true;
			}

			extColumns.add(kendoTreeColumn);
		}

		this.kendoTreeGridDataSource = new KendoTreeGridDataSource(queryDTO, widgetUid, queryWindow, showType, connectId);

		// ------------------------------------------------------------------------
		// 扩展表头添加
		// 表头扩展的格式为：test表头1,test表头1,test表头2|~~|test表头1.1,test表头1.2,test表头2.1
		// tips：左侧为顶级，右侧为字段名称列表行，若表头对应多个下级字段，请重复填写
		// ----------------------------------------------------------------------------
		String attachHeader = queryDTO.getQueryCfg().getAttachHeader();
		if (!StringHelper.isEmpty(attachHeader))
		{
			// Newlines are removed and double quotes are turned into single quotes before the
			// header levels are split on "|~~|".
			attachHeader = attachHeader.replaceAll("\n", "").replaceAll("\"", "'");
			List<String> lHeads = StringHelper.splitString(attachHeader, "|~~|"); // 多个表头配置


			ArrayList<KendoTreeColumn> previousHeadList = null;
			// Levels are processed from the last, the one nearest the fields, up to the first. The
			// last level groups extColumns, and each earlier level groups the list built by the
			// previous pass. After x reaches 1, that topmost list becomes fields.
			for (int x = lHeads.size(); x > 0; x--)
			{

				ArrayList<KendoTreeColumn> targetHeadList = null;
				ArrayList<KendoTreeColumn> tempHeadList = new ArrayList<KendoTreeColumn>();

				if (x == lHeads.size())
				{
					targetHeadList = extColumns;
				}
				else
				{
					targetHeadList = previousHeadList;
				}

				// 第x级的多个表头
				String extHeadStr = lHeads.get(x - 1);

				List<String> lExtHeads = StringHelper.splitString(extHeadStr, ",");
				// Every level, upper ones included, must list exactly one entry per field column,
				// because entries are matched to columns by position.
				if (lExtHeads.size() != extColumns.size())
				{
					throw new BusinessException("表头扩展不正确，SQL中配置显示列数：" + extColumns.size() + "，表头扩展列数：" + lExtHeads.size() + ",不匹配。");
				}

				String currentHead = ""; // 当前表头参数
				int currentHeadIndex = 0; // 当前表头索引

				for (int y = 0; y < lExtHeads.size(); y++)
				{
					String tempValue = lExtHeads.get(y);
					// nextValueFlag is false when the following entry is blank or "#cspan",
					// meaning the current header spans into the next column; for the last entry it
					// stays true.
					Boolean nextValueFlag = true; // 判断下个值为空

					if (y + 1 == lExtHeads.size())
					{
						nextValueFlag = true;
					}
					else
					{
						if ("".equals(lExtHeads.get(y + 1)) || "#cspan".equals(lExtHeads.get(y + 1)))
						{
							nextValueFlag = false;
						}
					}

					if (StringHelper.isEmpty(tempValue))
					{
						tempValue = "#cspan";
					}
					else
					{
						tempValue = tempValue.trim();
					}

					KendoTreeColumn extColumn = new KendoTreeColumn(tempValue);
					// A group header carries the field of the first column in its group, the one
					// at currentHeadIndex.
					extColumn.field = targetHeadList.get(currentHeadIndex).field;
					
					System.out.println(extColumn.field);

					// 判断表头是否和前一个一致
					if (extColumn.title == null || "".equals(extColumn.title) || "#cspan".equals(extColumn.title) || currentHead.equals(extColumn.title))
					{

						tempHeadList.add(extColumn);

						if (x == lHeads.size())
						{
							tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y)); // 第一级data为后台查询字段，添加columns
						}
						else
						{
							// 上一级，直接添加columns
							tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
						}
					}
					else
					{

						// 不同重置表头信息
						currentHeadIndex = y;
						// A new title starts a new group at position y.
						currentHead = extColumn.title;

						// 第一级表头
						if (x == lHeads.size())
						{
							// 与字段标题相同且不跨列时直接使用字段列
							if (extColumn.title.equals(targetHeadList.get(y).title) && nextValueFlag)
							{

								extColumn = targetHeadList.get(y);
								tempHeadList.add(extColumn);
							}
							else
							{
								tempHeadList.add(extColumn);
								tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y)); // 上级
							}

						}
						else
						{
							// 下一级无下级表头且不跨列时直接使用
							if (targetHeadList.get(y).columns.size() == 0 && nextValueFlag)
							{
								tempHeadList.add(targetHeadList.get(y));
							}
							else
							{
								tempHeadList.add(extColumn);
								tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y)); // 上级
							}
						}
					}

				}

				previousHeadList = tempHeadList;

				if (x == 1)
				{
					this.fields = tempHeadList;
				}

			}
		}
		else
		{
			this.fields = extColumns;
		}

		boolean hasCheckAll = false;
		boolean hasSelectedKey = false;

		// hasCheckAll becomes true if any column has isChecker "1". tCheckMethod and dCheckMethod
		// come from the last such column, and a checker grid must also contain a SELECTEDKEY
		// column.
		if ("1".equals(this.showType))
		{

			String tCheckMethod = "";
			String dCheckMethod = "";

			for (SysQueryListDO queryList : queryLists)
			{
				if (!hasCheckAll)
				{
					hasCheckAll = "1".equals(queryList.getIsChecker());
				}

				if ("1".equals(queryList.getIsChecker()))
				{
					tCheckMethod = queryList.getTCheckMethod();
					dCheckMethod = queryList.getDCheckMethod();

					if (StringHelper.isEmpty(tCheckMethod))
					{
						tCheckMethod = "";
					}
					else
					{
						tCheckMethod = tCheckMethod.trim();
					}

					if (StringHelper.isEmpty(dCheckMethod))
					{
						dCheckMethod = "";
					}
					else
					{
						dCheckMethod = dCheckMethod.trim();
					}
				}

				if ("SELECTEDKEY".equals(queryList.getFldName().toUpperCase()))
				{
					hasSelectedKey = true;
				}
			}

			this.checkAll = hasCheckAll;

			if (hasCheckAll)
			{

				if (!hasSelectedKey)
				{
					throw new BusinessException("TreeGrid选择框，必须包含selectedkey字段。");
				}

				KendoTreeColumn extColumn = new KendoTreeColumn(true, tCheckMethod, dCheckMethod, this.widgetUid);
				// The checkbox column is inserted at index 0 of the top-level fields, after any
				// header nesting.
				fields.add(0, extColumn);
			}
		}

	}

	/**
	 * Requires a non-empty fields list and a data source; it throws BusinessException when either
	 * is missing or when no column produces text.
	 */
	public String toStr() throws BusinessException
	{

		String pageGridStr = "";
		String columnStr = "";
		String dataSourceStr = "";
		String attachCheckStr = "";
		String attachStatStr = "";
		String attachStatStrNew = "";

		if (this.fields == null || fields.isEmpty())
		{
			throw new BusinessException("KendoTreeGrid fieldsStr拼装错误，fields不可为空。");
		}

		for (KendoTreeColumn column : fields)
		{
			String tempColumn = column.toStr();
			if (tempColumn != null && !"".equals(tempColumn.trim()))
			{
				columnStr += tempColumn + " ,";
			}

			// 数据变化校验
			if (!StringHelper.isEmpty(column.attachCheck))
			{
				// For edits on this column's field, the handler calls
				// grid.<attachCheck>(e,this,grid) and cancels the change unless the result is
				// exactly true.
				attachCheckStr += "  if(e.field==\"" + column.field + "\") {      var flag = grid." + column.attachCheck + "(e,this,grid);       if(flag!=true){  e.preventDefault(); }     }  ";
			}

			// 变化统计
			if (!StringHelper.isEmpty(column.attachStat))
			{
				attachStatStr += "  if(e.field==\"" + column.field + "\") {      grid." + column.attachStat + "(e,this,grid);     }  ";
				// These calls run on every cellClose, whatever field was edited.
				attachStatStrNew += "    grid." + column.attachStat + "(e,dataItem,grid);  ";
			}
		}

		if (columnStr == null || "".equals(columnStr.trim()))
		{
			throw new BusinessException("KendoTreeGrid columnStr拼装错误。");
		}
		// Columns are joined as "text ," so this removes only the final comma.
		columnStr = columnStr.substring(0, columnStr.length() - 1);
		columnStr = " columns:[ " + columnStr + " ] ,";

		pageGridStr += columnStr;

		if (this.kendoTreeGridDataSource == null)
		{
			throw new BusinessException("KendoPageGrid dataSourceStr拼装错误，kendoPageDataSource不可为空。");
		}
		dataSourceStr = "  dataSource:" + this.kendoTreeGridDataSource.toStr() + " ,";
		pageGridStr += dataSourceStr;

		// 以下是参数设定
		String filterPart = "";
		if (filterable)
		{
			filterPart = " filterable:{  mode: \"row\"  },";
		}

		pageGridStr += " autoBind: false, editable: 'incell', navigatable: true, scrollable: true, groupable: false, sortable: true, checkAll :" + this.checkAll + "," + filterPart + " pageable: false, reorderable: true, resizable: true, cellClose:  function(e) {\n      var grid=e.sender;  \n      var dataItem=e.model;  \n" + attachStatStrNew + "    }, selectable: \"row\",";

		// On each dataBinding, grid.isFirstLoad is set to true if it was undefined and to false
		// otherwise, and afterDataBound is called if defined. On rebind or add actions, each
		// item's set and change handlers are unbound before rebinding, so repeated binds do not
		// stack copies of the attachCheck code.
		pageGridStr += " dataBinding: function(e) {        var grid = e.sender;\n       if(typeof(grid.isFirstLoad) ==\"undefined\"){           grid.isFirstLoad = true;             if(typeof(grid.afterDataBound) == \"function\"){ grid.afterDataBound(grid.isFirstLoad); }          }else{            grid.isFirstLoad = false;            if(typeof(grid.afterDataBound) == \"function\"){ grid.afterDataBound(grid.isFirstLoad); }          }         var items=[];\n        if( (e.action=='rebind'||e.action=='add') &&  typeof (e.items)!='undefined'){\n           var items = e.items;                for(var i=0;i<items.length;i++){\n               var tagetItem = items[i];\n               if(typeof (tagetItem.item)!='undefined'){\n                   var subItems=tagetItem.item;\n                   for(var j=0;j<subItems.length;j++){\n                       var subTagetItem=subItems[j];\n                       tagetItem.unbind(\"set\");\n                       tagetItem.bind(\"set\", function(e) {\n"
				+ attachCheckStr
				+ "                       });\n                       tagetItem.unbind(\"change\");\n                       tagetItem.bind(\"change\", function(e) {\n"
				+ attachCheckStr
				+ "                       });\n                   }\n               }else{\n                   tagetItem.unbind(\"set\");\n                   tagetItem.bind(\"set\", function(e) {\n"
				+ attachCheckStr
				+ "                   });\n                   tagetItem.unbind(\"change\");\n                   tagetItem.bind(\"change\", function(e) {\n"
				+ attachCheckStr + "                   });\n               }\n            }\n        }  }, ";

		pageGridStr += " dataBound: function(e) {    var grid =  e.sender;   if(typeof(grid.isFirstLoad) ==\"undefined\"){       grid.isFirstLoad = true;         if(typeof(grid.afterDataBound) == \"function\"){ grid.afterDataBound(grid.isFirstLoad); }      }else{        grid.isFirstLoad = false;        if(typeof(grid.afterDataBound) == \"function\"){ grid.afterDataBound(grid.isFirstLoad); }     }  } ";

		// widgetUid and showType are placed first in the object, ahead of the columns, dataSource
		// and options.
		pageGridStr = " {     widgetUid:\"" + this.widgetUid + "\" , showType:\"" + this.showType + "\" ," + pageGridStr + " } ";

		return pageGridStr;
	}

	public static String getKendoTreeGrid(String widgetUid, String queryNo, String queryWindow, String showType, String connectId) throws BusinessException
	{
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		KendoTreeGrid kendoTreeGrid = new KendoTreeGrid(queryDTO, widgetUid, queryWindow, showType, connectId);
		return kendoTreeGrid.toStr();
	}

}
