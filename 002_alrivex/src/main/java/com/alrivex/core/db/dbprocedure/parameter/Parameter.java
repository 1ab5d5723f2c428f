/*
 * A mutable holder for one parameter. By default it has an empty name, position 0, UNKOWN
 * direction, type Types.CHAR and a null value, so any field a caller never sets keeps these. For
 * catalog types and directions it does not map, Helper leaves the defaults in place.
 */
package com.alrivex.core.db.dbprocedure.parameter;

import java.sql.Types;

public class Parameter implements IParameter{
	
	private String name = "";
	
	private int pos = 0;
	
	private int direction = IParameter.UNKOWN;
	
	private int type = Types.CHAR;
	
	private Object value = null;
	
	public Parameter() {
		super();
	}
	
	/**
	 * Stores each argument exactly as given, with no checks on position, direction or type.
	 */
	public Parameter(String name,int pos,int direction,int type,Object value) {
		super();
		this.name = name;
		this.pos = pos;
		this.direction = direction;
		this.type = type;
		this.value = value;
	}

	@Override
	public int getDirection() {
		return direction;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getPos() {
		return pos;
	}


	@Override
	public int getType() {
		return type;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setDirection(int direction) {
		this.direction = direction;

	}

	@Override
	public void setName(String name) {
		this.name = name;

	}

	@Override
	public void setPos(int pos) {
		this.pos = pos;

	}


	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setValue(Object value) {
		this.value = value;
	}

}
