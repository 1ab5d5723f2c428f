/*
 * Describes one stored procedure parameter: its name, its position in the call, its direction, its
 * java.sql.Types code and its value. The constants are the direction codes; Parameters counts
 * IN_OUT as both input and output, and RETURN as output.
 */
package com.alrivex.core.db.dbprocedure.parameter;

public interface IParameter {
	
	public static final int UNKOWN = 0;//unknow direction    
	public static final int IN = 1;//in direction
	public static final int OUT = 2;//out direction    
	public static final int IN_OUT = 3;//in and out direction    
	public static final int RETURN = 4;//return direction  

	public int getDirection();	
	
	public void setDirection(int direction);
	
	public int getType();
	
	public void setType(int type);
	
	public Object getValue();
	
	public void setValue(Object value);
	
	public String getName();
	
	public void setName(String name);	

	public int getPos();
	
	public void setPos(int pos);

}
