/*
 * Describes one join to another model class and renders its SQL pieces. getLink gives the join
 * keyword, getTable the mapped table name plus an alias, getFields the alias-qualified column
 * list, and getOn the parenthesized condition. The alias defaults to the class's simple name with
 * a lowercase first letter and is cached once computed. Columns and alias can be set fluently.
 */
package com.alrivex.core.model;

import com.alrivex.kit.StrKit;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.plugin.activerecord.Table;
import com.jfinal.plugin.activerecord.TableMapping;

import java.util.List;

public class RelationInfo {
	private  RelationType type;
	private  String condition;
	private  String modelAlias;
	private  Class<? extends Model<?>> model;
	private  String columns;
	private  String alias;
	
	public RelationInfo(Class<? extends Model<?>> model,String condition,RelationType type) {
		this.type = type;
		this.condition = condition;
		this.model = model;
	}
	
	/**
	 * Defaults the relation to ONE2MANY, which renders as a left join.
	 */
	public RelationInfo(Class<? extends Model<?>> model,String condition) {
		this.type = RelationType.ONE2MANY;
		this.condition = condition;
		this.model = model;
	}

	public RelationType getType() {
		return type;
	}

	public void setType(RelationType type) {
		this.type = type;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public Class<? extends Model<?>> getModel() {
		return model;
	}

	public void setModel(Class<? extends Model<?>> model) {
		this.model = model;
	}

	public String getModelAlias() {
		return modelAlias;
	}

	public void setModelAlias(String modelAlias) {
		this.modelAlias = modelAlias;
	}
	
	public void setColumns(String columns) {
		this.columns = columns;
	}

	public String getColumns() {
		return columns;
	}
	
	public RelationInfo columns(String columns) {
		this.columns = columns;
		return this;
	}
	
	public RelationInfo alias(String alias) {
		this.setAlias(alias);
		return this;
	}
	
	public String getAlias() {
		if(StrKit.isBlank(alias)){
			 alias = com.jfinal.kit.StrKit.firstCharToLowerCase(model.getSimpleName());
		}
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLink(){
		// Only ONE2ONE gives an inner join; ONE2MANY and a null type both fall through to left
		// join.
		if(type!=null){
			if(RelationType.ONE2ONE.equals(type)){
				return " join ";
			}else if(RelationType.ONE2MANY.equals(type)){
			}
		}
		return " left join ";
	}
	
	public String getTable(){
		Table tableinfo = TableMapping.me().getTable(model);
		return " "+tableinfo.getName()+" "+this.getAlias()+" ";
	}
	
	public String getFields(){
		if(StrKit.isBlank(columns)){
			// Blank columns are written back as "* ", so the field holds that value afterwards and
			// the result is "<alias>.* ".
			columns = "* ";
		}
		// Splits on commas without trimming, so "id,name" with alias dept gives
		// "dept.id,dept.name", while "id, name" gives "dept.id,dept. name".
		List<String> list = Splitter.on(",").splitToList(columns);
		list = Lists.transform(list, new Function<String,String>(){

			@Override
			public String apply(String f) {
				return RelationInfo.this.getAlias()+"."+f;
			}
			
		});
		return Joiner.on(",").join(list);
	}
	
	public String getOn() {
		return " on ("+this.getCondition()+") ";
	}
}
