/*
 * Builds the text of a Kendo Grid configuration object for one query window from column
 * definitions, optional grouped header rows, an optional checkbox column and a
 * KendoPageDataSource. The constructor reads everything from a QueryDTO. It throws
 * BusinessException when widgetUid, queryNo, queryWindow or the column list is missing, when a
 * header row has the wrong number of cells, and when a checker column has no selectedkey field.
 * toStr only renders what the constructor prepared. getKendoPageGrid loads the QueryDTO from
 * QueryCache, builds the grid and returns toStr's text, which holds JavaScript functions and so is
 * not JSON.
 */
package com.alrivex.web.component.pagegrid.kendo;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.component.pagegrid.kendo.common.KendoColumn;

import java.util.ArrayList;
import java.util.List;

public class KendoPageGrid {
	private String widgetUid;
	private String queryNo;
	private String queryWindow;
	private String showType;
	private String connectId;
	/**
	 * Set from the query-list isChecker flags when showType is "1", and rendered as the checkAll
	 * option.
	 */
	private boolean checkAll=false;
	/**
	 * True when any column is filterable; toStr then turns on Kendo row filtering.
	 */
	private boolean filterable = false;
	private boolean editable=false;

	private Integer pageSize = 20;

	private KendoPageDataSource kendoPageDataSource;
	/**
	 * Top-level columns in render order: either the plain columns or the outermost header groups,
	 * with the checkbox column possibly at index 0.
	 */
	private List<KendoColumn> fields = new ArrayList<KendoColumn>();

	public KendoPageGrid(QueryDTO queryDTO, String widgetUid,String queryWindow, Integer pageSize, String showType,String editable,String connectId) throws BusinessException {
		this.queryNo = queryDTO.queryCfg.getQueryNo();
		this.queryWindow = queryWindow;
		this.widgetUid = widgetUid;
		this.showType = showType;
		this.connectId = connectId;
		if(StringHelper.isEmpty(this.connectId)){
			this.connectId = "1";
		}
		// Any value other than "0", null included, becomes "1", and "1" enables the
		// checkbox-column logic below.
		if(!"0".equals(this.showType)){
			this.showType="1";
		}
		if (StringHelper.isEmpty(this.widgetUid)) {
			throw new BusinessException("KendoPageGrid 错误，widgetUid不可为空。");
		}
		if (StringHelper.isEmpty(this.queryNo)) {
			throw new BusinessException("KendoPageGrid 错误，queryNo不可为空。");
		}

		if (StringHelper.isEmpty(this.queryWindow)) {
			throw new BusinessException("KendoPageGrid 错误，queryWindow不可为空。");
		}

		// A null pageSize keeps the default 20 here; the raw argument goes to the data source,
		// which falls back to 20 on its own.
		if (pageSize != null) {
			this.pageSize = pageSize;
		}
		// Only the exact string "true" enables editing.
		if (StringHelper.isNotEmpty(editable)&&editable.equals("true")) {
			this.editable=true;
		}
		List<SysQueryListDO> queryLists = queryDTO.getQueryList(queryWindow);
		//无表头
		ArrayList<KendoColumn> extColumns=new ArrayList<KendoColumn>();
		if (queryLists == null || queryLists.isEmpty()) {
			throw new BusinessException("KendoPageDataSource错误，queryList不可为空。");
			
		}else{
		for (SysQueryListDO queryList : queryLists) {
			KendoColumn kendoColumn = new KendoColumn(widgetUid,queryList);
			if(kendoColumn.filterable){
				
				filterable = true;
			}
			extColumns.add(kendoColumn);
			
		}
		// Gets the caller's pageSize and connectId rather than these fields, and
		// KendoPageDataSource repeats the same defaults.
		kendoPageDataSource = new KendoPageDataSource(queryDTO, queryWindow,pageSize,connectId);
		//有表头
		String attachHeader=queryDTO.getQueryCfg().getAttachHeader();
		if(!StringHelper.isEmpty(attachHeader)){
		// Newlines are dropped and double quotes become single quotes before the text is split
		// into rows on "|~~|" and into cells on commas.
		attachHeader=attachHeader.replaceAll("\n", "");			
		attachHeader=attachHeader.replaceAll("\"", "'");
		List<String> lHeads=StringHelper.splitString(attachHeader, "|~~|");	
		//从底层更新表头
		ArrayList<KendoColumn> previousHeadList=null;
		// Header rows are handled bottom-up: the last row groups the real columns, and each row
		// above groups the result of the row below. With columns A and B and the single row
		// "G,#cspan", cell G opens a group at index 0 that holds A. The #cspan cell then adds a
		// placeholder and puts B under G, so fields becomes [G{A,B}, placeholder]. With the row
		// "A,B", each cell repeats its own column's title and is followed by a new title, so both
		// columns stay unchanged.
		for(int x=lHeads.size();x>0;x--){
			ArrayList<KendoColumn> targetHeadList=null;
			ArrayList<KendoColumn> tempHeadList=new ArrayList<KendoColumn>();
			if(x==lHeads.size()){
				targetHeadList=extColumns;
			}else{
				targetHeadList=previousHeadList;
			}   
			String extHeadStr=lHeads.get(x-1);		
			List<String> lExtHeads=StringHelper.splitString(extHeadStr, ",");	
			// Each row needs exactly one cell per column, so tempHeadList stays lined up by
			// position with the list below it.
			if(lExtHeads.size()!=extColumns.size()){
				throw new BusinessException("表头扩展不正确，SQL中配置显示列数："+extColumns.size()+"，表头扩展列数："+lExtHeads.size()+",不匹配。");
			}
			//记录表头合并处值
			String currentHead="";
			//标识当前head的位置
			int currentHeadIndex=0;
			for(int y=0;y<lExtHeads.size();y++){			
				String tempValue=lExtHeads.get(y);
				Boolean nextValueFlag=true;
				// True when the next cell starts a new title, meaning it is neither empty nor
				// "#cspan". It is always true for the last cell.
				if(y+1!=lExtHeads.size()){
					nextValueFlag=!("".equals(lExtHeads.get(y+1))||"#cspan".equals(lExtHeads.get(y+1)));
				}else{
					nextValueFlag=true;
				}
				//扩展表头
				if(StringHelper.isEmpty(tempValue)){
					// A blank cell counts as a continuation of the title to its left.
					tempValue="#cspan";
				}else{
					tempValue=tempValue.trim();
				}
				KendoColumn extColumn=new KendoColumn(tempValue);
				extColumn.field=targetHeadList.get(currentHeadIndex).field;
				// A non-blank title that differs from the current one opens a new group at this
				// position. Blank cells, #cspan cells and repeats of the current title go to the
				// else branch and join that group.
				if(extColumn.title!=null&&!"".equals(extColumn.title)&&!"#cspan".equals(extColumn.title)&&!currentHead.equals(extColumn.title)){
					currentHeadIndex=y;
					currentHead=extColumn.title;
					if(x==lHeads.size()){
						// On the bottom row, a cell that repeats its column's own title and is not
						// continued to the right stands for the column itself, so no group is
						// made.
						if(extColumn.title.equals(targetHeadList.get(y).title)&&nextValueFlag){				
							extColumn=targetHeadList.get(y);
							tempHeadList.add(extColumn);
						}else{
							tempHeadList.add(extColumn);
							tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
						}
					}else{
						// On higher rows, an entry that is not already a group and is not
						// continued to the right is carried up unchanged.
						if(targetHeadList.get(y).columns.size()==0&&nextValueFlag){//不合并
							tempHeadList.add(targetHeadList.get(y));
						}else{//合并相同的表头
							tempHeadList.add(extColumn);
							tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
						}
					}
				}else{
					// A continuation cell still takes a slot so indexes stay lined up, and the
					// entry at y joins the open group at currentHeadIndex. When the row starts
					// with a continuation, that group is the placeholder at index 0.
					tempHeadList.add(extColumn);
					if(x==lHeads.size()){
						tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));	
					}else{
						tempHeadList.get(currentHeadIndex).columns.add(targetHeadList.get(y));
					}
				}
			}
			previousHeadList=tempHeadList;
			if(x==1){
				// Once the top row is done, its list becomes the grid's top-level columns.
				fields=tempHeadList;
			}			
		 }				
		}else{
			fields=extColumns;
		}
		}
		boolean hasCheckAll = false;
		boolean hasSelectedKey = false;
		if ("1".equals(this.showType)) {
			String tCheckMethod = "";
			String dCheckMethod = "";
			// Any isChecker value "1" turns on the select-all column, which then requires a field
			// named selectedkey in any letter case. The check methods are overwritten on every
			// row, so the last row's trimmed values are the ones used.
			for (SysQueryListDO queryList : queryLists) {
				if (!hasCheckAll) {
					hasCheckAll = "1".equals(queryList.getIsChecker());
				}
				if ("SELECTEDKEY".equals(queryList.getFldName().toUpperCase())) {
					hasSelectedKey = true;
				}
				tCheckMethod = queryList.getTCheckMethod();
				dCheckMethod = queryList.getDCheckMethod();
				
				if (StringHelper.isEmpty(tCheckMethod)) {
					tCheckMethod = "";
				} else {
					tCheckMethod = tCheckMethod.trim();
				}
				if(StringHelper.isEmpty(dCheckMethod)){
					dCheckMethod = "";
				}else{
					dCheckMethod = dCheckMethod.trim();
				}
			}
			this.checkAll = hasCheckAll;
			if (hasCheckAll) {
				if (!hasSelectedKey) {
					throw new BusinessException("PageGrid选择框，必须包含selectedkey字段。");
				}
				KendoColumn extColumn = new KendoColumn(true,tCheckMethod,dCheckMethod,this.widgetUid);
				// The checkbox column goes first, to the left of all data and header columns.
				fields.add(0, extColumn);
			}
		}
	}

	
	/**
	 * Also calls KendoPageDataSource.toStr, which needs login info on the current thread.
	 */
	public String toStr() throws BusinessException {

		String pageGridStr = "";
		String columnStr = "";
		String dataSourceStr = "";
		String attachCheckStr = "";
		String attachStatStr = "";
		if (fields == null || fields.isEmpty()) {
			throw new BusinessException("KendoPageGrid fieldsStr拼装错误，fields不可为空。");
		}else {
			for (KendoColumn column : fields) {
				String tempColumn = column.toStr();
				
				if(tempColumn!=null&&!"".equals(tempColumn.trim())){
				columnStr = columnStr + tempColumn + " ,";
				}
				
				// For a column with attachCheck, emits a test on e.field that calls that grid
				// method with (e, this, grid) and cancels the set event unless the method returns
				// exactly true, which vetoes the value change.
				if (!StringHelper.isEmpty(column.attachCheck)) {
					attachCheckStr = attachCheckStr + "  if(e.field==\""+ column.field +"\") {  " +
										"    var flag = grid."+ column.attachCheck +"(e,this,grid); " +
										"      if(flag!=true){ " +
										" e.preventDefault(); " +
										"}     " +
										"}  ";
				}
				
				// attachStat methods are called on change with the same arguments, but their
				// result cancels nothing.
				if (!StringHelper.isEmpty(column.attachStat)) {
					attachStatStr = attachStatStr + "  if(e.field==\""+ column.field +"\") {  " +
										"    grid."+ column.attachStat +"(e,this,grid); " +
										"    }  ";
				}
			}

			if(columnStr==null||"".equals(columnStr.trim())){
				throw new BusinessException("KendoPageGrid columnStr拼装错误。");
			}

			// Drops the final comma, as in KendoPageDataSource.toStr.
			columnStr = columnStr.substring(0,columnStr.length()-1);
			columnStr = " columns:[ " + columnStr + " ] ,";
			
			pageGridStr = pageGridStr + columnStr;

			if (this.kendoPageDataSource != null) {
				dataSourceStr = "  dataSource:" + kendoPageDataSource.toStr() + " ,";
			}else {
				throw new BusinessException("KendoPageGrid dataSourceStr拼装错误，kendoPageDataSource不可为空。");
			}
			pageGridStr = pageGridStr + dataSourceStr;
			
			String filterPart = "";
			if(this.filterable){
				filterPart = " filterable:{  mode: \"row\"  },";
			}
			String editablePart = "editable: false,";
			if(this.editable){
				editablePart = "editable: true,";
			}

			// With autoBind false the grid does not read data when it is created; the page must
			// trigger the first read.
			pageGridStr = pageGridStr + " autoBind: false,"
			            + editablePart 
						+ " navigatable: true, scrollable: true, groupable: false, sortable: true, checkAll :"+checkAll+"," 
						+ filterPart + " pageable: true, reorderable: true, resizable: true, selectable: \"row\",";
			// On rebind or add, each handler is unbound before it is bound again, so repeated
			// passes leave one set and one change handler per item. An item that carries an item
			// array gets this rebinding once per entry in that array, and the unbind still leaves
			// just one handler.
			pageGridStr = pageGridStr +
			    		" dataBinding: function(e) { " +
			    		"        var grid = e.sender;\n" +
			    		"        var items=[];\n" +
			    		"        if( (e.action=='rebind'||e.action=='add') &&  typeof (e.items)!='undefined'){\n" +
			    		"           var items = e.items;" +
			    		"               for(var i=0;i<items.length;i++){\n" +
			    		"               var tagetItem = items[i];\n" +
			    		"               if(typeof (tagetItem.item)!='undefined'){\n" +
			    		"                   var subItems=tagetItem.item;\n" +
				    	"                   for(var j=0;j<subItems.length;j++){\n" +
						"                       var subTagetItem=subItems[j];\n" +
				 		"                       tagetItem.unbind(\"set\");\n" +
				 		"                       tagetItem.bind(\"set\", function(e) {\n" +
				 		   								attachCheckStr+
				 		"                       });\n" +
				 		"                       tagetItem.unbind(\"change\");\n" +
				 		"                       tagetItem.bind(\"change\", function(e) {\n" +
		                                                attachStatStr+
					 	"                       });\n" +
			    		"                   }\n" +
			    		"               }else{\n" +
					 	"                   tagetItem.unbind(\"set\");\n" +
					 	"                   tagetItem.bind(\"set\", function(e) {\n" +
					 			                attachCheckStr+
					 	"                   });\n" +
					 	"                   tagetItem.unbind(\"change\");\n" +
					 	"                   tagetItem.bind(\"change\", function(e) {\n" +
			                                    attachStatStr+
			            "                   });\n" +
					 	"               }\n" +
					 	"            }\n" +
			    		"        }" + 
			    		"  }, ";
			// isFirstLoad is true on the grid's first dataBound and false on every later one;
			// afterDataBound, when the grid defines it, receives that flag.
			pageGridStr = pageGridStr +
	    			" dataBound: function(e) { " +
	                "                var grid =  e.sender;" +
	    			"               if(typeof grid.isFirstLoad ==\"undefined\"){ " +
	    			"                   grid.isFirstLoad = true; " +
				    "                      if(typeof(grid.afterDataBound) == \"function\"){ grid.afterDataBound(grid.isFirstLoad); }" +
	    			"                }else{ " +
	    			"                    grid.isFirstLoad = false; " +
				    "                     if(typeof(grid.afterDataBound) == \"function\"){ grid.afterDataBound(grid.isFirstLoad); } " +
	    			"                 }" +
	    			"  } ";

			// widgetUid goes through toJsString and becomes the first property of the object.
			pageGridStr = " { " +
					      " widgetUid:\""+toJsString(widgetUid)+"\" ," +
					      pageGridStr+
					      " }";

			return pageGridStr;
		}
	}


	public static String getKendoPageGrid(String widgetUid,String queryNo,String queryWindow, Integer pageSize, String showType,String editable,String connectId) throws BusinessException {

		// queryNo picks the cached query definition whose queryWindow columns shape the grid.
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		KendoPageGrid kendoPageGrid = new KendoPageGrid(queryDTO, widgetUid,queryWindow,pageSize,showType,editable,connectId);
		return kendoPageGrid.toStr();
	}

	private static String toJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '/'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
