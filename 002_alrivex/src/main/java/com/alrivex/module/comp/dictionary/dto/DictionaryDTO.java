/*
 * Holds one data dictionary's configuration with its entries and turns them into display items.
 * selectDictionary finds an entry by code, and getDictionaryList(String) filters entries by
 * comma-separated groups and sorts them by order number. getDicItem builds code/name items either
 * from a configured database query or, when no query number is set, from that filtered list in a
 * chosen language. Both fields are read without null checks, so they must be set first.
 */
package com.alrivex.module.comp.dictionary.dto;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.db.dbquery.DBQueryHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.dictionary.data.DictionaryCfgDO;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.base.IDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see 数据字典 Data Transmission Object
 */
public class DictionaryDTO implements IDTO {
	
	public DictionaryCfgDO dictionaryCfg;
	
	public List<DictionaryListDO> dictionaryList;
	
	
	public DictionaryCfgDO getDictionaryCfg() {
		return dictionaryCfg;
	}

	public void setDictionaryCfg(DictionaryCfgDO dictionaryCfg) {
		this.dictionaryCfg = dictionaryCfg;
	}

	public List<DictionaryListDO> getDictionaryList() {
		return dictionaryList;
	}

	public void setDictionaryList(List<DictionaryListDO> dictionaryList) {
		this.dictionaryList = dictionaryList;
	}

	public DictionaryListDO selectDictionary(String key) throws BusinessException{
		
		// A null, empty or blank key matches nothing; otherwise matching is exact and
		// case-sensitive, and the first entry wins when codes repeat.
		if(key==null||"".equals(key.trim())){
			return null;
		}
		
		for (int i=0; i<dictionaryList.size(); i++) {
			DictionaryListDO temp = dictionaryList.get(i);
			if(key.equals(temp.getCode()))
				return temp;
		}
		
		return null;
		
	}
	
	@SuppressWarnings("unchecked")
	public List<DictionaryListDO> getDictionaryList(String dicListGroup) throws BusinessException{

		List<DictionaryListDO> dictionaryListDOs = new ArrayList<DictionaryListDO>();
		if(StringHelper.isEmpty(dicListGroup)){
			// With no group filter the result comes from BeanHelper.copyAs rather than being the
			// field itself.
			dictionaryListDOs = BeanHelper.copyAs(dictionaryList,DictionaryListDO.class);
		}else{
			dicListGroup = dicListGroup.trim();
			// Requested groups are split on commas without trimming each part. An entry is kept
			// when any requested name equals any of its own comma-separated groups, e.g. request
			// "a,b" keeps an entry grouped "c,b". Entries without a group never match.
			String[] groupList = dicListGroup.split(",");
			List<String> list = Arrays.asList(groupList);
			// keep every entry that belongs to at least one of the requested groups
			for (DictionaryListDO sysQueryListDO : dictionaryList) {
				String[] sysQueryGroup = null;
				List<String> list2 = new ArrayList<>();
				if(StringHelper.isNotEmpty(sysQueryListDO.getDicListGroup())){
					sysQueryGroup = sysQueryListDO.getDicListGroup().split(",");
					list2 = Arrays.asList(sysQueryGroup);
					
				}
				for (String group : list) {
					if(list2.contains(group)){
						dictionaryListDOs.add(sysQueryListDO);
						break;
					}
				}
			}
		}
		// Sorts ascending by orderby with null counted as 999, e.g. orders 5, null, 2 become 2, 5,
		// null. The sort is stable, so ties keep their list order.
		Collections.sort(dictionaryListDOs, new Comparator(){

			@Override
			public int compare(Object o1, Object o2) {
				DictionaryListDO sysQueryListDO1 = (DictionaryListDO)o1;
				DictionaryListDO sysQueryListDO2 = (DictionaryListDO)o2;
				Integer order1 = sysQueryListDO1.getOrderby();
				if(order1==null){
					order1 = 999;
				}
				Integer order2 = sysQueryListDO2.getOrderby();
				if(order2==null){
					order2 = 999;
				}
				return new Double(order1).compareTo(new Double(order2));
			}
			
		});
		return dictionaryListDOs;
		
	}
	
	@SuppressWarnings("unchecked")
	public List<DicItem> getDicItem(String dicListGroup,String language,Map<String,Object> parameters) throws BusinessException {
		
		List<DicItem> dicItemList = new ArrayList<DicItem>();
		
		// A configured query number switches the item source from the stored entries to a database
		// query.
		String queryNo = this.dictionaryCfg.getQueryNo();
		
		if (StringHelper.isNotEmpty(queryNo)) {
			
			String sql = QueryCache.loadQuery(queryNo).getQueryCfg().getQuerySql(1);
			
			Map<String, String> params = new HashMap<String, String>();
			
			String whereCondition = "";
			
			if(StringHelper.isNotEmpty(dicListGroup))
			{
				// Each group becomes four tests on dicListGroup: whole value, first, last or
				// middle element of a comma list, with single quotes doubled. For example, x gives
				// = 'x' or like 'x,%' or like '%,x' or like '%,x,%'. The groups are OR-ed and the
				// result is wrapped in parentheses.
				for (String group : dicListGroup.trim().split(",")) {
					String g = group.replace("'", "''");
					whereCondition += (whereCondition.isEmpty() ? "" : " or ") + "dicListGroup = \'"+g+"\' or dicListGroup like \'"+g+",%\' or dicListGroup like \'%,"+g+"\' or dicListGroup like \'%,"+g+",%\'";
				}
				whereCondition = " (" + whereCondition + ")";
				
			}
			// The params map stays empty; only the assembled where condition reaches the query
			// builder.
			sql = DBQueryHelper.buildQuery(sql, params, whereCondition, null, null);
			
			List<Map<String, Object>> valuesList = DBQueryExecution.executeQueryMap("", sql);
			
			for (Map<String, Object> row : valuesList) {
				
				// Column names are upper-cased so CODE, NAME and IMG are found in any reported
				// case. A row lacking CODE or NAME aborts the whole call.
				Map<String, Object> values = new HashMap<String, Object>();
				for (Map.Entry<String, Object> entry : row.entrySet()) {
					values.put(entry.getKey().toUpperCase(), entry.getValue());
				}
				
				if (!values.containsKey("CODE")) {
					throw new BusinessException("查询"+queryNo+"未包含CODE字段，无法作为数据字典");
				}
				
				if (!values.containsKey("NAME")) {
					throw new BusinessException("查询"+queryNo+"未包含NAME字段，无法作为数据字典");
				}

				DicItem dicItem = new DicItem();
				
				// These casts require NAME and CODE to hold strings or null; each value fills both
				// its display and its data property.
				String nameValue = (String)values.get("NAME");
				
				String codeValue = (String)values.get("CODE");
				
				dicItem.setText(nameValue);
				
				dicItem.setValue(codeValue);
				
				dicItem.setCode(codeValue);
				
				dicItem.setName(nameValue);
				
				// IMG is optional and becomes an empty string when the query has no such column.
				if (values.containsKey("IMG")) {
					dicItem.setImage((String)values.get("IMG"));
				} else {
					dicItem.setImage("");
				}

				dicItemList.add(dicItem);
				
			}

		} else {
			
			// Language 1 to 5 picks name, then name1 through name4. Any other value, or an empty
			// translation, falls back to name.
			if (StringHelper.isEmpty(language)) {
				language = "1";
			}
			// This local list is the filtered, sorted result and hides the field of the same name.
			List<DictionaryListDO> dictionaryList = getDictionaryList(dicListGroup);
			for (DictionaryListDO dictionaryListDO : dictionaryList) {

				DicItem dicItem = new DicItem();
				String key = dictionaryListDO.getCode();

				String value = "";

				if ("1".equals(language)) {
					value = dictionaryListDO.getName();
				} else if ("2".equals(language)) {
					value = dictionaryListDO.getName1();
				} else if ("3".equals(language)) {
					value = dictionaryListDO.getName2();
				} else if ("4".equals(language)) {
					value = dictionaryListDO.getName3();
				} else if ("5".equals(language)) {
					value = dictionaryListDO.getName4();
				}

				if (StringHelper.isEmpty(value)) {
					value = dictionaryListDO.getName();
				}

				dicItem.setText(value);
				dicItem.setValue(key);

				dicItem.setCode(key);
				dicItem.setName(value);
				dicItem.setImage(dictionaryListDO.getImgName());

				dicItemList.add(dicItem);

			}

		}
		
		return dicItemList;
		
	}
	
}
