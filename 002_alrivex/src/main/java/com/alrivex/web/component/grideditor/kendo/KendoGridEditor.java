/*
 * Builds the JavaScript object literal that configures an editable Kendo grid for one window of a
 * cached query configuration. The constructor checks its inputs and turns each query-list row into
 * a column. When the configuration has an attached header, it nests those columns under multi-row
 * headers. When any row is a checker, it puts a checkbox column first and also builds the matching
 * data source. toStr then joins columns, data source, fixed options and event hooks into one
 * string, and getKendoGridEditor chains cache lookup, construction and toStr.
 */
package com.alrivex.web.component.grideditor.kendo;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.pagegrid.kendo.common.KendoColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：    kendo grid editor
 */
public class KendoGridEditor {
	/**
	 * kendo page grid dom标识
	 */
	private String widgetUid;
	/**
	 * 查询配置编号
	 */
	private String queryNo;
	/**
	 * 查询小窗口名称
	 */
	private String queryWindow;
	/**
	 * 是否支持多选框
	 */
	private boolean checkAll = false;

	// 任一列可过滤时启用行过滤
	private boolean filterable = false;


	/**
	 * 分页大小
	 */
	private Integer pageSize = 0;
    /**
     * 连接编号
     */
    private String connectId;
	/**
	 * KendoGridEditor dataSource
	 */
	private KendoGridEditorDataSource kendoGridEditorDataSource;
	/**
	 * Kendo grid fields
	 */
	private List<KendoColumn> fields = new ArrayList<>();


	/**
	 * connectId falls back to "1" before any check runs, so only widgetUid, the query number and
	 * queryWindow are required; a window without query-list rows also throws.
	 */
	public KendoGridEditor(QueryDTO queryDTO, String widgetUid, String queryWindow, String connectId)throws BusinessException {
		this.queryNo = queryDTO.queryCfg.getQueryNo();
		this.queryWindow = queryWindow;
		this.widgetUid = widgetUid;
		this.connectId = connectId;
		if(StringHelper.isEmpty(this.connectId)){
			this.connectId = "1";
        }
		if (StringHelper.isEmpty(this.widgetUid)){
			throw new BusinessException("KendoPageGrid 错误，widgetUid不可为空。");
		}
		if(StringHelper.isEmpty(queryNo)){
			throw new BusinessException("KendoPageGrid 错误，queryNo不可为空。");
		}
		if(StringHelper.isEmpty(this.queryWindow)){
			throw new BusinessException("KendoPageGrid 错误，queryWindow不可为空。");
		}
		List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
		if(queryLists == null || queryLists.isEmpty()){
			throw new BusinessException("KendoGridEditorDataSource错误，queryList不可为空。");
		}
		//是否支持选择框
		boolean hasCheckAll=false;
		//选择框
		boolean hasSelectedKey=false;
		//选择框选择前事件
		String tCheckMethod="";
		//选择框选择后事件
		String dCheckMethod="";

        ArrayList<KendoColumn> extColumns = new ArrayList<>();

		// One filterable column is enough to turn on row filtering for the whole grid in toStr.
		for (SysQueryListDO queryList : queryLists) {
			KendoColumn kendoColumn = new KendoColumn(widgetUid,queryList);
			if(kendoColumn.filterable){
				this.filterable = true;
			}
			extColumns.add(kendoColumn);
		}

		//构造datasource
		this.kendoGridEditorDataSource = new KendoGridEditorDataSource(queryDTO,queryWindow,connectId);
		// 临时显示列，用于将其他列根据是否填入的列进行层级处理
		// 扩展表头
		String attachHeader = queryDTO.getQueryCfg().getAttachHeader();
		if(!StringHelper.isEmpty(attachHeader)) {
			// Newlines are removed and double quotes become single quotes; header rows are
			// separated by |~~| and the entries within a row by commas.
			attachHeader = attachHeader.replaceAll("\n","").replaceAll("\"","'");
			// 获得多少行的表头值
			List<String> lHeads = StringHelper.splitString(attachHeader, "|~~|");
			// 从最小一级的表头排列
			ArrayList<KendoColumn> previousHeadList = null;
			// Rows are handled bottom-up: the last row wraps the data columns, and each higher row
			// wraps the list built by the row below it, so when x reaches 1 the list holds the
			// top-level columns.
			for (int x = lHeads.size(); x > 0; x --) {
				ArrayList<KendoColumn> targetHeadList = null;
				ArrayList<KendoColumn> tempHeadList = new ArrayList<>();
				if(x == lHeads.size()) {
					// 如果是最小层级，则为原生的extColumns列表
					targetHeadList = extColumns;
				} else {
					targetHeadList = previousHeadList;
				}
				// 取出表头中层级名称
				String extHeadStr = lHeads.get(x - 1);
				List<String> lExtHeads = StringHelper.splitString(extHeadStr, ",");
				// 判断显示项和查询数是否相等
				if(lExtHeads.size() != extColumns.size()) {
					throw new BusinessException("表头扩展不正确，SQL中配置显示列数：" + extColumns.size() + "，表头扩展列数：" + lExtHeads.size() + ",不匹配。");
				}

				// 再把每个列的表头值循环插入到对应的列中
				String currentHead = "";
				int currentHeadIndex = 0;
				for (int y = 0; y < lExtHeads.size(); y ++) {
					String tempValue = lExtHeads.get(y);
					// 找出和上一条表头列相同的项
					// 或下一个项是空，不能划归在这个表头列上
					Boolean nextValueFlag = true;
					// nextValueFlag is true when there is no next entry or the next entry opens a new
					// header, meaning the current header does not span into the next column.
					if(y + 1 != lExtHeads.size()){
						nextValueFlag = !"".equals(lExtHeads.get(y + 1)) && !"#cspan".equals(lExtHeads.get(y + 1));
					} else {
						nextValueFlag = true;
					}
					if (StringHelper.isEmpty(tempValue)) {
						// A blank entry counts as an explicit #cspan, meaning the column continues
						// the header opened to its left.
						tempValue = "#cspan";
					} else {
						// 去空格处理
						tempValue = tempValue.trim();
					}
					// 增加列扩展项
					KendoColumn extColumn = new KendoColumn(tempValue);
					extColumn.field = targetHeadList.get(currentHeadIndex).field;

					// 满足空值的情况，也满足了underline值的情况
					if(extColumn.title == null || "".equals(extColumn.title) || "#cspan".equals(extColumn.title) || currentHead.equals(extColumn.title)) {
						// 两种情况：
						// 1.直接再把原生头值插入
						// 2.或者在上一个层级列插入，如果是最小层下，往上加一级
						tempHeadList.add(extColumn);
						// A spanned or repeated title still adds a placeholder item to keep
						// indices aligned, while the column below is added as a child of the
						// header that opened the group at currentHeadIndex.
						if(x ==  lHeads.size()) {
							tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
						} else {
							tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
						}
					} else {
						// 和上一个项目不同时，则要划分新的层级
						currentHeadIndex = y;
						currentHead = extColumn.title;
						// On the bottom row, a title equal to its own column's title that does not
						// span onward reuses the data column instead of wrapping it in a
						// one-column group.
						if(x ==  lHeads.size()) {
							// 当前已经是最后一层,说明已经做过处理
							if(extColumn.title.equals(targetHeadList.get(y).title) && nextValueFlag) {
								// 如果下一个表头标题和当前的表头相同,并且还是有效项，则不存在下一个表头多出几个列的情况，直接用原来的表头
								extColumn = targetHeadList.get(y);
								tempHeadList.add(extColumn);
							} else {
								tempHeadList.add(extColumn);
								tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
							}
						} else {
							// 不是最后一层,说明没有做过处理，那么当前的步骤去合并
                            if(targetHeadList.get(y).columns.size() == 0 && nextValueFlag) {
                                //如果当前只有一级，并且为实际字段，则不划分层级
                                tempHeadList.add(targetHeadList.get(y));
                            } else {
                                tempHeadList.add(extColumn);
                                tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
                            }
						}

					}
				}
				// 单列扩展的集合，赋给用于循环的表头列表
				previousHeadList = tempHeadList;
				//同时赋给实际的列集合
				if(x ==  1) {
					// Only the top row's list becomes the grid columns; the lower rows live on as
					// children nested inside it.
					fields = tempHeadList;
				}
			}
		} else {
			fields = extColumns;
		}
		// Each checker row overwrites both check methods, so the last checker row wins;
		// SELECTEDKEY is matched without regard to case.
		for (SysQueryListDO queryList : queryLists) {
			// 判断checkMethod方式是否存在
			if(! hasCheckAll){
				hasCheckAll = "1".equals(queryList.getIsChecker());
			}
			if("1".equals(queryList.getIsChecker())){
				tCheckMethod = queryList.getTCheckMethod();
				dCheckMethod = queryList.getDCheckMethod();
				if(StringHelper.isEmpty(tCheckMethod)){
					tCheckMethod = "";
				} else {
					tCheckMethod = tCheckMethod.trim();
				}
				if(StringHelper.isEmpty(dCheckMethod)){
					dCheckMethod = "";
				} else {
					dCheckMethod = dCheckMethod.trim();
				}
			}
			// 判断是否有主键存在
			if("SELECTEDKEY".equals(queryList.getFldName().toUpperCase())){
				hasSelectedKey = true;
			}
		}
		this.checkAll = hasCheckAll;
		if(hasCheckAll){
			if(!hasSelectedKey){
				// The checkbox column needs SELECTEDKEY, which the data source also uses as its
				// model id.
				throw new BusinessException("PageGrid选择框，必须包含selectedkey字段。");
			}
			KendoColumn extColumn = new KendoColumn(true,tCheckMethod,dCheckMethod,this.widgetUid) ;
			fields.add(0,extColumn);
		}

	}


	/**
	 * 函数说明          将kendo grid结构转化成grid  字符串
	 * 输出参数        KendoPageGrid formatter字符串
	 */
	public String toStr() throws BusinessException{
		// Throws when there are no fields, when every column renders empty, or when there is no
		// data source; otherwise returns an object literal wrapped around widgetUid.
		String pageGridStr = "";
		String columnStr = "";
		String dataSourceStr = "";//dataSource

		String attachCheckStr = "";
		String attachStatStr = "";

		if(fields == null || fields.isEmpty()){
			throw new BusinessException("KendoPageGrid fieldsStr拼装错误，fields不可为空。");
		}

		for (KendoColumn column:fields) {
			String tempColumn = column.toStr();
			//拼装生成columnStr
			if(tempColumn != null && !"".equals(tempColumn.trim())){
				columnStr+=tempColumn+" ,";
			}

			// Each attachCheck adds a branch to the model's set handler that calls that grid
			// method for its field and cancels the edit unless the method returns exactly true.
			if(! StringHelper.isEmpty(column.attachCheck)){
				attachCheckStr +="  if(e.field==\""+column.field+"\") {" +
						"      var flag = grid."+column.attachCheck+"(e,this,grid); " +
						"      if(flag!=true){  e.preventDefault(); }" +
						"     }  ";
			}

			// attachStat branches run in the change handler, after set, and cannot cancel the
			// edit.
			if(! StringHelper.isEmpty(column.attachStat)){
				attachStatStr +=  "  if(e.field==\""+column.field+"\") {" +
						"      grid."+column.attachStat+"(e,this,grid); " +
						"    }  ";
			}
		}


		if(columnStr == null || "".equals(columnStr.trim())){
			throw new BusinessException("KendoPageGrid columnStr拼装错误。");
		}
		columnStr = columnStr.substring(0,columnStr.length()-1);
		columnStr = " columns:[ "+ columnStr +" ] ,";
		pageGridStr += columnStr;



		if(kendoGridEditorDataSource == null ){
			throw new BusinessException("KendoPageGrid dataSourceStr拼装错误，kendoPageDataSource不可为空。");
		}
		//dataSource
		dataSourceStr ="  dataSource:"+kendoGridEditorDataSource.toStr()+" ,";
		pageGridStr+=dataSourceStr;
		String filterPart = "";
		if(this.filterable){
			filterPart = " filterable:{  mode: \"row\"  },";
		}
		// autoBind false leaves the first read to the caller. The dataBinding handler below runs
		// on rebind and add; for each item, or each child of an item that has an item array, it
		// unbinds and then rebinds set and change so handlers do not pile up. dataBound calls the
		// grid's afterDataBound, if defined, with true on the first bind and false afterwards.
		pageGridStr += " autoBind: false, editable: true, navigatable: true, scrollable: true, groupable: false, sortable: true, checkAll :"+this.checkAll+"," +
				"" +filterPart+
				"pageable:false, reorderable: true, resizable: true, selectable: \"row\",";

		//增加元素监听，设置change和set
		pageGridStr +=" dataBinding: function(e) { " +
				"        var grid = e.sender;\n" +
				"        var items=[];\n" +
				"        if( (e.action=='rebind'||e.action=='add') &&  typeof (e.items)!='undefined'){\n" +
				"           var items = e.items;" +
				"                for(var i=0;i<items.length;i++){\n" +
				"               var tagetItem = items[i];\n" +
				"               if(typeof (tagetItem.item)!='undefined'){\n" +
				"                   var subItems=tagetItem.item;\n" +
				"                   for(var j=0;j<subItems.length;j++){\n" +
				"                       var subTagetItem=subItems[j];\n" +
				"                       subTagetItem.unbind(\"set\");\n" +
				"                       subTagetItem.bind(\"set\", function(e) {\n" +   attachCheckStr +
				"                       });\n" +
				"                       subTagetItem.unbind(\"change\");\n" +
				"                       subTagetItem.bind(\"change\", function(e) {\n" + attachStatStr +
				"                       });\n" +
				"                   }\n" +
				"               }else{\n" +
				"                   tagetItem.unbind(\"set\");\n" +
				"                   tagetItem.bind(\"set\", function(e) {\n" + attachCheckStr +
				"                   });\n" +
				"                   tagetItem.unbind(\"change\");\n" +
				"                   tagetItem.bind(\"change\", function(e) {\n" + attachStatStr +
				"                   });\n" +
				"               }\n" +
				"            }\n" +
				"        } " +
				" }, ";

		//数据加载完成后执行afterDataBound事件

		pageGridStr +=" dataBound: function(e) {   " +
				" var grid =  e.sender;   " +
				"if(typeof grid.isFirstLoad ==\"undefined\"){   " +
				"    grid.isFirstLoad = true;   " +
				"      if(typeof(grid.afterDataBound) == \"function\"){" +
				" grid.afterDataBound(grid.isFirstLoad); " +
				"}  " +
				"    }else{   " +
				"     grid.isFirstLoad = false;   " +
				"     if(typeof(grid.afterDataBound) == \"function\"){ " +
				"grid.afterDataBound(grid.isFirstLoad); " +
				"}" +
				"     } " +
				" } ";

		pageGridStr = " {" +
				"     widgetUid:\"" +this.widgetUid + "\" ," +
				pageGridStr +
				" } ";
		return pageGridStr;
	}

	/**
	 * Looks up the query by number in QueryCache, builds the editor and returns its string; a
	 * BusinessException from either step reaches the caller.
	 */
	public static String getKendoGridEditor(String widgetUid, String queryNo, String queryWindow, String connectId) throws BusinessException{
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		KendoGridEditor kendoGridEditor = new KendoGridEditor(queryDTO,widgetUid,queryWindow,connectId);
		return kendoGridEditor.toStr();
	}


}
