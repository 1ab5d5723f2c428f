/*
 * Table-bound query helpers built on JFinal's Db. A subclass supplies tableName(), and every
 * instance method calls use(getConfigName()), so configName picks the database configuration.
 * Lookups and deletes build their WHERE text from a Record through the private toSql pair. That
 * pair emits one placeholder per non-null column and collects the matching values into a parameter
 * list in the same order. The saveOrUpdate overloads choose insert or update from the "id" column,
 * and the list overloads apply that rule to each element.
 */
package com.alrivex.core.database;

import com.alrivex.core.model.EModel;
import com.google.common.base.Joiner;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * MYSQL数据库操作类
 * 
 *
 */
public abstract class DataBaseKit extends Db{
	
	/**
	 * 设置表格名 ，已JFinal config配置为準
	 */
	public  abstract String tableName();

	/**
	 * Name passed to use(...) by every instance method here; defaults to the "main" configuration.
	 */
	public String configName = "main";
	

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}
	
	/**
	 * Returns the first row of the raw SQL as a column-to-value HashMap, or null when the query
	 * yields no row.
	 */
	public Map map(String sql){
		Record  record = use(getConfigName()).findFirst(sql);
		return record == null ? null : convert(record);
	}
	
	public List<Map<String,Object>> list(String sql){
		List<Record> list = use(getConfigName()).find(sql);
		return convert(list);
	}

	/**
	 * Convert String,Objec returns Map<K,V>
	 * @param record
	 * @return
	 */
	public Map<String,Object> convert(Record record){
		String[] columns= record.getColumnNames();
		Map<String,Object> map = new HashMap();
		for(String column:columns){
			map.put(column,record.get(column));
		}
		return map;
	}

	/**
	 * Convert Record<String,Object> returns List<Map<String,Object>>
	 * @param records
	 * @return
	 */
	public List<Map<String,Object>> convert(List<Record> records) {
		List<Map<String,Object>> list = new ArrayList();
		for(Record record:records){
			list.add(convert(record));
		}
		return list;
	}

	/**
	 * 根据记录中的ID是否为数字添加记录或者修改记录
	 * @param record
	 * @return
	 */
	 public boolean saveOrUpdate(Record record) {
		 Object id = record.get("id");
		 // NumberUtils.toInt yields 0 for text that is not an integer, so ids such as "abc", "0"
		 // or "-3" go to the insert branch, while "12" updates row 12.
		 if(id!=null && NumberUtils.toInt(id.toString())>0){
			 return use(getConfigName()).update(tableName(),record);
		 }else{
			 // The non-positive or unparsable id is dropped so the insert carries no id column.
			 record.remove("id");
			 return use(getConfigName()).save(tableName(),record);
		 }
	 }

	 /**
	  * 根据记录中的ID是否为数字添加记录或者修改记录
	  * @param model
	  * @return
	  */
	 public boolean saveOrUpdate(EModel<?> model) {
		 Object id = model.get("id");
		 if(id!=null && NumberUtils.toInt(id.toString())>0){
			 return model.update();
		 }else{
			 model.remove("id");
			 return model.save();
		 }
	 }

	 /**
	  * 根据记录中的ID是否为数字添加记录或者修改记录
	  * @param model
	  * @return
	  */
	 public boolean saveOrUpdate(HttpServletRequest request,Record model){
		 // The request is not read; this only delegates to the Record overload.
		 return saveOrUpdate(model);
	 }
	 
	 /**
	  * 批量保存记录
	  * @param request
	  * @param models
	  * @return
	  */
	 public boolean saveOrUpdate(HttpServletRequest request,List<Record> models){
		 boolean is = true;
		 for(Record model:models){
			 is = saveOrUpdate(request,model) && is;
		 }
		 return is;
	 }
	 
	 /**
	  * 批量保存记录
	  * @param models
	  * @return
	  */
	 public boolean saveOrUpdate(List<Record> models){
		 boolean is = true;
		 for(Record model:models){
			 is = saveOrUpdate(model) && is;
		 }
		 return is;
	 }
	 
	 /**
	  * 根据record记获取过滤条件，批量删除数据
	  * @param record
	  * @return
	  */
	 public int deleteByRecord(Record record){
		 List<Object> paras = new ArrayList<Object>();
		 // An empty Record produces the " 1=1 " fallback, so every row of the table matches.
		 // Returns the affected row count.
		 String sql = "delete from "+tableName()+" where "+toSql(record," 1=1 ",paras);
		 return use(getConfigName()).update(sql,paras.toArray());
	 }

	 /**
	  * 根据record记获取删除目标的ID值
	  * @param record
	  * @return
	  */
	 public boolean deleteById(Record record) {
		 return use(getConfigName()).deleteById(tableName(),record.get("id"));
	 }
	 
	 public boolean deleteById(Object id) {
		 return use(getConfigName()).deleteById(tableName(),id);
	 }
	 
	 /**
	  * 查询所有的记录
	  * @return
	  */
	 public List<Record> findAll(){
		 // An empty Record yields no conditions, so the query becomes "select * from <table> where
		 // 1=1 ".
		 return findByRecord(new Record());
	 }

	 /**
	  * 根据Record的字段查找数据
	  * @param record
	  * @return
	  */
	 public List<Record> findByRecord(Record record){
		 List<Object> paras = new ArrayList<Object>();
		 String sql = "select * from "+tableName()+" where "+toSql(record," 1=1 ",paras);
		 return use(getConfigName()).find(sql,paras.toArray());
	 }

	 /**
	  * 返回第一条记录
	  * @param record
	  * @return
	  */
	 public Record findByFirstRecord(Record record){
		 List<Object> paras = new ArrayList<Object>();
		 String sql = "select * from "+tableName()+" where "+toSql(record," 1=1 ",paras);
		 return use(getConfigName()).findFirst(sql,paras.toArray());
	 }

	 public Record findById(Object idValue){
		 return use(getConfigName()).findById(tableName(),idValue);
	 }
	 
	 /**
	  * Looks up by the given key column instead of the table's configured primary key.
	  */
	 public Record findById(String primaryKey,Number idValue){
		 return use(getConfigName()).findById(tableName(),primaryKey, idValue);
	 }
	 
	 /**
	  * Record对象转SQL语句 as " 1=1 "
	  * @param record
	  * @param defaultSql
	  * @return
	  */
	 private static String toSql(Record record,String defaultSql,List<Object> paras){
		 // Substitutes defaultSql when no column produced a condition, so the text after "where"
		 // is never empty.
		 String sql = toSql(record,paras);
		 if(sql==null || "".equals(sql)){
			 sql =defaultSql;
		 }
		 return sql;
	 }
	 
	 /**
	  * Record对象转SQL语句
	  * @param record
	  * @return
	  */
	 private static String toSql(Record record,List<Object> paras){
		 String condition = "";
		 String[] columns = record.getColumnNames();
		 List<String> conList = new ArrayList();
		 // Conditions follow the order of getColumnNames, and each value is appended to paras in
		 // that same order. For example, {name:"a", pid:null} gives "name = ? and pid is null"
		 // with paras [a].
		 for(String column:columns){
			  Object value = record.get(column);
			  if(value==null){
				  conList.add(column+" is null");
			  }else{
				  conList.add(column+" = ?");
				  paras.add(value);
			  }
		 }
		 condition  = Joiner.on(" and ").join(conList);
		return condition;
	 }
}
