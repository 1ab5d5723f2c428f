/*
 * Base ActiveRecord model that adds accessors for a fixed set of audit columns and builds its own
 * SQL fragments from the mapped table. The table, primary key, table name and alias are looked up
 * once per instance and cached. The alias is the class name with its first letter lowercased. The
 * SELECT, FROM, UPDATE, DELETE and COUNT prefixes are derived from these values and cached too.
 * Query methods append a caller's where or set text, normalized by getWhere and getSet. Reads go
 * through the inherited find and paginate, while writes and counts go through DataBaseKit.use with
 * configName.
 */
package com.alrivex.core.model;

import com.alrivex.core.database.DataBaseKit;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.jfinal.kit.JsonKit;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Table;
import com.jfinal.plugin.activerecord.TableMapping;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * EModel封装类
 * 使用固定的命名规约，简化一些数据库操作
 *
 */
public abstract class EModel<M extends EModel> extends Model<M>{

	/**
	 * Each accessor pair below reads or writes one fixed snake_case column, e.g. setCreateUserId
	 * writes create_user_id.
	 */
	public void setId(Integer id) {
		set("id", id);
	}

	public Integer getId() {
		return get("id");
	}

	public void setUuid(String uuid) {
		set("uuid", uuid);
	}

	public String getUuid() {
		return get("uuid");
	}

	public void setCreateUserId(Integer createUserId) {
		set("create_user_id", createUserId);
	}

	public Integer getCreateUserId() {
		return get("create_user_id");
	}

	public void setCreateUserName(String createUserName) {
		set("create_user_name", createUserName);
	}

	public String getCreateUserName() {
		return get("create_user_name");
	}

	public void setCreateTime(Date createTime) {
		set("create_time", createTime);
	}

	public Date getCreateTime(){
		return (Date)get("create_time");
	}

	public void setCreateIp(String createIp) {
		set("create_ip", createIp);
	}

	public String getCreateIp(){
		return get("create_ip");
	}

	public void setUpdateUserId(Integer updateUserId) {
		set("update_user_id", updateUserId);
	}

	public Integer getUpdateUserId() {
		return get("update_user_id");
	}

	public void setUpdateUserName(String updateUserName) {
		set("update_user_name", updateUserName);
	}

	public String getUpdateUserName() {
		return get("update_user_name");
	}

	public void setUpdateTime(Date updateTime) {
		set("update_time", updateTime);
	}

	public Date getUpdateTime(){
		return (Date)get("update_time");
	}

	public void setUpdateIp(String updateIp) {
		set("update_ip", updateIp);
	}

	public String getUpdateIp(){
		return get("update_ip");
	}


	public void setVersion(Integer version) {
		set("version", version);
	}

	public Integer getVersion() {
		return get("version");
	}

	/**
	 * Lazily filled caches that are not recomputed once set; setFields is the only other writer of
	 * selectSql.
	 */
	private Table table;
	private String tableName,modelName;
	private String[] primaryKey;
	private String selectSql,selectField,fromSql,updateSql,deleteSql,logicDeleteSql,dropSql,countSql;
	
	protected static String blank =" ";
	public EModel(){
	}
	
	
	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}
	
	/**
	 * Read only by the DataBaseKit.use calls below; the inherited find and paginate calls do not
	 * pass it.
	 */
	public String configName = "main";
	

	/**
	 * 获取当前对象的属性
	 * @return
	 */
	public Set<Map.Entry<String, Object>> getAttrsEntrySet(){
		return getAttrs().entrySet();
	}
	
	/**
	 * 获取当前对象的属性，使用比getAttrsEntrySet更方便
	 * @return
	 */
	public Map<String,Object> getAttrs(){
		return super.getAttrs();
	}
	/**
	 * 将EModel转换成Json
	 * @return
	 */
	public String getJson(){
		return JsonKit.toJson(this);
	}
	
	public List<M> findAll(){
		return find(getSelectSql()+getFromSql());
	}
	
	public List<M> findBy(String where,Object... paras){
		return find(getSelectSql()+getFromSql()+getWhere(where),paras);
	}
	
	public List<M> findTopBy(int topNumber,String where,Object... paras){
		// Takes page 1 with page size topNumber, so at most topNumber rows come back.
		return paginate(1,topNumber,getSelectSql(),getFromSql()+getWhere(where),paras).getList();
	}
	
	public M findFirstBy(String where,Object... paras){
		return findFirst(getSelectSql()+getFromSql()+getWhere(where),paras);
	}
	
	public Page<M> paginateAll(int pageNumber, int pageSize) {
		return paginate(pageNumber, pageSize, getSelectSql(),getFromSql());
	}
	
	public Page<M> paginateBy(int pageNumber, int pageSize,String where,Object... paras) {
		return paginate(pageNumber, pageSize,getSelectSql(),getFromSql()+getWhere(where),paras);
	}
	
	public boolean updateAll(String set,Object... paras){
		// True only when at least one row changed. For example, updateAll("status=?",1) runs "
		// UPDATE <table> <alias>  SET status=?" against every row.
		if(DataBaseKit.use(getConfigName()).update(this.getUpdateSql()+getSet(set),paras)>0){
			return true;
		}
		return false;
	}
	public boolean updateBy(String set,String where,Object... paras){
		if(DataBaseKit.use(getConfigName()).update(this.getUpdateSql()+getSet(set)+getWhere(where),paras)>0){
			return true;
		}
		return false;
	}
	
	public boolean deleteAll(){
		if(DataBaseKit.use(getConfigName()).update(getDeleteSql())>0){
			return true;
		}
		return false;
	}
	
	/**
	 * Marks rows through the alias's is_del column instead of removing them, so the table needs
	 * that column.
	 */
	public boolean logicDeleteAll(){
		if(DataBaseKit.use(getConfigName()).update(getLogicDeleteSql())>0){
			return true;
		}
		return false;
	}
	
	public boolean deleteBy(String where,Object... paras){
		// Copies the varargs into a fresh array of the same length before handing it to update.
		Object[] realParas = new Object[paras.length];
		for(int i=0;i<paras.length;i++){
			realParas[i] = paras[i];
		}
		if(DataBaseKit.use(getConfigName()).update(getDeleteSql()+getWhere(where),realParas)>0){
			return true;
		}
		return false;
	}
	
	public boolean logicDeleteAll(String where,Object... paras){
		Object[] realParas = new Object[paras.length];
		for(int i=0;i<paras.length;i++){
			realParas[i] = paras[i];
		}
		if(DataBaseKit.use(getConfigName()).update(getLogicDeleteSql()+getWhere(where),realParas)>0){
			return true;
		}
		return false;
	}
	
	public boolean dropAll(){
		// Uses the same DELETE text as getDeleteSql, so this removes every row of the table.
		if(DataBaseKit.use(getConfigName()).update(getDropSql())>0){
			return true;
		}
		return false;
	}
	
	public boolean dropBy(String where,Object... paras){
		if(DataBaseKit.use(getConfigName()).update(getDropSql()+getWhere(where),paras)>0){
			return true;
		}
		return false;
	}

	public Long countAll(){
		// queryFirst returns the first column of the first row, here the COUNT(*) value.
		return DataBaseKit.use(getConfigName()).queryFirst(getCountSql());
	}
	
	public Long countBy(String where,Object... paras){
		return DataBaseKit.use(getConfigName()).queryFirst(getCountSql()+getWhere(where),paras);
	}
	
	protected String getSet(String set){
		// Null or empty text comes back unchanged, and text already starting with SET (any case,
		// after trimming) is kept. Otherwise " SET " is prepended, e.g. "a=?" becomes " SET a=?".
		if(set==null || set.isEmpty()){
		}else if(!set.trim().toUpperCase().startsWith("SET")){
			set = " SET "+set;
		}
		return set;
	}
	
	public String getWhere(String where){
		// Same rule as getSet with WHERE: "id>?" becomes " WHERE id>?", while " where id>?" is
		// kept as is.
		if(where==null || where.isEmpty()){
		}else if(!where.trim().toUpperCase().startsWith("WHERE")){
			where = " WHERE "+where;
		}
		return where;
	}
	
	public Table getTable() {
		if (table == null) {
			Class clazz = this.getClass();
			// Looks the class up in the ActiveRecord table mapping and keeps the result in table.
			table = TableMapping.me().getTable(clazz);
		}
		return table;
	}
	
	public String[] getPrimaryKey(){
		// An empty cached array counts as unset, so the lookup repeats until the table yields a
		// key.
		if (primaryKey == null || primaryKey.length == 0) {
			primaryKey = getTable().getPrimaryKey();
		}
		return primaryKey;
	}
	
	public String getTableName() {
		if (tableName == null) {
			tableName = getTable().getName();
		}
		return tableName;
	}
	public String getModelName(){
		if(modelName==null){
			Class clazz = this.getClass();
			byte[] items = clazz.getSimpleName().getBytes();
			// Adding 32 to the first byte turns an ASCII capital into lowercase, so class UserInfo
			// gets alias userInfo.
			items[0] = (byte)((char)items[0]+32);
			modelName = new String(items);
		}
		return modelName;
	}

	/**
	 * select field
	 * @return
	 */
	public String getSelectSql(){

		if(selectSql ==null){
			// Selects all columns through the alias, the same alias that getFromSql places after
			// the table name.
			selectSql =" SELECT "+this.getModelName()+".* ";
		}
		return selectSql;
	}

	/**
	 * select field
	 * @return
	 */
	public String getSelectField(){

		if(selectField ==null){
			selectField = this.getModelName()+".*";
		}
		return selectField;
	}
	
	public void setFields(String ...field){
		if(field!=null&& field.length>0){
			// Replaces the cached select prefix for this instance, so later finds return only
			// these columns. Null entries are skipped, e.g. ("id",null,"name") gives " SELECT
			// id,name".
			selectSql = " SELECT "+Joiner.on(",").skipNulls().join(field);
		}
	}
	
	/**
	 * select from field
	 * @return
	 */
	public String getFromSql(){
		if(fromSql ==null){
			fromSql =" FROM "+this.getTableName()+" "+this.getModelName()+" ";
		}
		return fromSql;
	}
	
	/**
	 * update field
	 * @return
	 */
	public String getUpdateSql(){
		if(updateSql ==null){
			updateSql =" UPDATE "+this.getTableName()+" "+this.getModelName()+" ";
		}
		return updateSql;
	}
	
	/**
	 * get Logic Delete  Field
	 * @return
	 */
	public String getLogicDeleteSql(){
		if(logicDeleteSql ==null){
			// The SET clause names the alias, so where text passed with it may refer to columns
			// through the alias too.
			logicDeleteSql =" UPDATE "+this.getTableName()+" "+this.getModelName()+" SET "+this.getModelName()+".is_del=1" +" ";
		}
		return logicDeleteSql;
	}
	
	/**
	 * get Delete  Field
	 * @return
	 */
	public String getDeleteSql(){
		if(deleteSql ==null){
			// No alias follows the table name, so where text for deleteBy must use bare or
			// table-qualified column names.
			deleteSql =" DELETE FROM "+this.getTableName()+" ";
		}
		return deleteSql;
	}
	
	/**
	 * get Delete Field real sql
	 * @return
	 */
	public String getDropSql(){
		if(dropSql ==null){
			dropSql =" DELETE FROM "+this.getTableName()+" ";
		}
		return dropSql;
	}
	
	public String getCountSql(){
		if(countSql ==null){
			countSql =" SELECT COUNT(*) count FROM "+this.getTableName()+" "+this.getModelName()+" ";
		}
		return countSql;
	}
	
	public String getNextSql(String where){
		// Matches the row whose key equals the smallest key satisfying where; the inner table is
		// aliased as an underscore plus the alias. For example, alias user, key id, table t and
		// where "_user.id>?" give " WHERE user.id=(SELECT MIN(_user.id) FROM t _user WHERE
		// _user.id>?)", the row after the given id.
		String nextSql = " WHERE "+this.getModelName()+"."+this.getPrimaryKey()[0]+"=(SELECT MIN(_"+this.getModelName()+"."+this.getPrimaryKey()[0]+") FROM "+this.getTableName()+" _"+this.getModelName()+getWhere(where)+")";
		return nextSql;
	}
	
	public String getPreviousSql(String where){
		// Mirror of getNextSql using MAX, so a where such as "_user.id<?" selects the preceding
		// row.
		String previousSql = " WHERE "+this.getModelName()+"."+this.getPrimaryKey()[0]+"=(SELECT MAX(_"+this.getModelName()+"."+this.getPrimaryKey()[0]+") FROM "+this.getTableName()+" _"+this.getModelName()+getWhere(where)+")";
		return previousSql;
	}
	
	
	public EModel leftJoin(final EModel model) {
		System.out.println(this.getSelectField()+model.getSelectField());
		System.out.println(this.getFromSql()+ " left join "+model.getTableName());
		return this;
	}
	
	public EModel on() {
		return this;
	}
	
	public M findByUUID(String uuid){
		// Loads every column of the first row whose uuid matches, or null when none does.
		return findByUUIDLoadColumns(new Object[]{ uuid },"*");
	}
	
	public M findByUUIDLoadColumns(Object idValue,String columns) {
		return findByUUIDLoadColumns(new Object[]{idValue},columns);
	}
	
	public M findByUUIDLoadColumns(Object[] idValues,String columns) {
		StringBuilder sql = new StringBuilder("select ").append(columns).append(" from ");
		sql.append(getTableName());
		sql.append(" where uuid=? ");
		// All matching rows are fetched and only the first is returned.
		List<M> result = find(sql.toString(), idValues);
		return result.size() > 0 ? result.get(0) : null ;
	}
	
	public boolean saveOrUpdate(M model) {
		 Serializable id = model.getId();
		 // A null, zero or negative id takes the insert branch after the id attribute is removed.
		 // For example, id 0 inserts and id 7 updates.
		 if(id!=null&& NumberUtils.toInt(id.toString())>0){
			 return model.update();
		 }else{
			 model.remove("id");
			 return model.save();
		 }
	}
	
	/**
	 * int批量保存
	 * @param modelList
	 * @param batchSize
	 * @return
	 */
	public int[] batchSave(List<M> modelList, int batchSize) {
		// Delegates to the static batchSave reached through DataBaseKit, sending modelList in
		// chunks of batchSize.
		return DataBaseKit.batchSave(modelList, batchSize);
	}
	
	/**
	 * int属性的批量更新操作
	 * @param modelList
	 * @param batchSize
	 * @return
	 */
	public int[] batchUpdate(List<M> modelList, int batchSize) {
		return  DataBaseKit.batchUpdate(modelList, batchSize);
	}
	
	/**
	 * Model Or 属性的批量更新操作
	 * @param modelList
	 * @param batchSize
	 * @return
	 */
	public boolean batchSaveOrUpdate(List<? extends EModel<?>> modelList, int batchSize) {
		List<EModel> update = Lists.newArrayList();
		List<EModel> save = Lists.newArrayList();
		for(EModel m:modelList){
			// Unlike saveOrUpdate, any non-null id goes to the update batch, including 0 or
			// negative ids.
			if(m.getId()!=null){
				update.add(m);
			}else{
				save.add(m);
			}
		}
		if(update.size()>0){
		 DataBaseKit.batchUpdate(update, batchSize);
		}
		if(save.size()>0){
		 	 DataBaseKit.batchSave(save, batchSize);
		}
		// Returns true without looking at the counts the batch calls return.
		return true;
	}
}
