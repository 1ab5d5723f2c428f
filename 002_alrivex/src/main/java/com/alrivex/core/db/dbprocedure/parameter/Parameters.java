/*
 * Keeps parameters in insertion order and derives everything from that order. getInParameters and
 * getOutParameters filter by direction, and IN_OUT parameters appear in both. The bulk setters
 * walk the same filtered order: they first check that the list size equals the number of matching
 * parameters, then give the i-th value to the i-th match. getParameter counts from 1, so position
 * numbers match the call's placeholders.
 */
package com.alrivex.core.db.dbprocedure.parameter;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Parameters implements IParameters{

	private List<IParameter> parameters = new ArrayList<IParameter>();
	
	public Parameters() {
		super();
	}
	
	/**
	 * The elements go into this object's own list, so later changes to the array passed in do not
	 * alter it; the parameter objects themselves are shared.
	 */
	public Parameters(IParameter[] parameters) {
		super();
		this.parameters.addAll(Arrays.asList(parameters));
	}
	
	public Parameters(List<IParameter> parameters) {
		super();
		this.parameters.addAll(parameters);
	}

	@Override
	public void addParameter(IParameter parameter) {
		parameters.add(parameter);
	}

	/**
	 * Returns a new array each call. Parameters with UNKOWN direction appear neither here nor in
	 * getOutParameters.
	 */
	@Override
    public IParameter[] getInParameters() {
		IParameter p;
		List<IParameter> rs = new ArrayList<IParameter>();		
        Iterator<IParameter> itor = parameters.iterator();
        while(itor.hasNext())
        {
        	p = itor.next();
            if(p.getDirection() == IParameter.IN ||
            		p.getDirection() == IParameter.IN_OUT)
            {
                rs.add(p);
            }
        }
        IParameter ips[] = new IParameter[rs.size()];
        int index = 0;
	    Iterator<IParameter> itor1 = rs.iterator();
	    while(itor1.hasNext())
	    {
	    	ips[index] = itor1.next();
	    	index++;
	    }
	    return ips;
    }

	/**
	 * RETURN parameters count as output here, alongside OUT and IN_OUT.
	 */
	@Override
    public IParameter[] getOutParameters() {
		IParameter p;
		List<IParameter> rs = new ArrayList<IParameter>();		
        Iterator<IParameter> itor = parameters.iterator();
        while(itor.hasNext())
        {
        	p = itor.next();
            if(p.getDirection() == IParameter.OUT ||
            		p.getDirection() == IParameter.IN_OUT ||
            		p.getDirection() == IParameter.RETURN)
            {
                rs.add(p);
            }
        }
        IParameter ops[] = new IParameter[rs.size()];
        int index = 0;
	    Iterator<IParameter> itor1 = rs.iterator();
	    while(itor1.hasNext())
	    {
	    	ops[index] = itor1.next();
	    	index++;
	    }
	    return ops;
    }
	
	/**
	 * Returns a new array holding every parameter in insertion order; changing the array does not
	 * change the stored list.
	 */
	@Override
	public IParameter[] getParameters() {
		IParameter[] ps=new IParameter[parameters.size()];
		int index=0;
		Iterator<IParameter> itor = parameters.iterator();
		while(itor.hasNext()){
			ps[index]=itor.next();
			index++;
		}
		return ps;
	}

	/**
	 * Example: for parameters [OUT placeholder, IN a, IN_OUT b], a two-value list [x, y] sets a to
	 * x and b to y. A null list is accepted only when there are no input parameters; otherwise
	 * this throws BusinessException with the expected count and an actual count of 0.
	 */
	@Override
	public void setInParametersValue(List<Object> inParametersValue)
			throws BusinessException {
		int inParametersNumber = getInParametersNumber();
		if(inParametersValue == null){
			if(inParametersNumber != 0){
				throw new BusinessException("存储过程调用,传入的参数个数不正确〖参数个数:"+inParametersNumber+";实际传入:0〗！");
			}
			return;
		}
		
		if(inParametersValue.size() != inParametersNumber){
			throw new BusinessException("存储过程调用,传入的参数个数不正确〖参数个数:"+inParametersNumber+";实际传入:"+inParametersValue.size()+"〗！");
		}
		
		IParameter p = null;
		int index = 0;
		Iterator<IParameter> itor = parameters.iterator();
		while(itor.hasNext())
        {
        	p = itor.next();
            if(p.getDirection() == IParameter.IN ||
            		p.getDirection() == IParameter.IN_OUT)
            {
                p.setValue(inParametersValue.get(index));
                index++;
            }
        }
	}

	/**
	 * With the same parameters, the expected output count is 2. The placeholder gets the first
	 * value and b gets the second, which overwrites b's input value.
	 */
	@Override
	public void setOutParametersValue(List<Object> outParametersValue)
			throws BusinessException {
		int outParametersNumber = getOutParametersNumber();
		if(outParametersValue == null){
			if(outParametersNumber != 0){
				throw new BusinessException("存储过程调用,传出的参数个数不正确〖参数个数:"+outParametersNumber+";实际传出:0〗！");
			}
			return;
		}
		
		if(outParametersValue.size() != outParametersNumber){
			throw new BusinessException("存储过程调用,传出的参数个数不正确〖参数个数:"+outParametersNumber+";实际传出:"+outParametersValue.size()+"〗！");
		}
		
		IParameter p = null;
		int index = 0;
		Iterator<IParameter> itor = parameters.iterator();
		while(itor.hasNext())
        {
        	p = itor.next();
            if(p.getDirection() == IParameter.OUT ||
            		p.getDirection() == IParameter.IN_OUT ||
            		p.getDirection() == IParameter.RETURN)
            {
                p.setValue(outParametersValue.get(index));
                index++;
            }
        }		
	}

	private int getInParametersNumber(){
		int index = 0;
		int parametersNumber = 0;
		IParameter iparameter = null;
		Iterator<IParameter> itor = parameters.iterator();
		while(itor.hasNext()){
			iparameter = itor.next();
			if(iparameter.getDirection() == IParameter.IN ||
					iparameter.getDirection() == IParameter.IN_OUT ){
				parametersNumber++;
			}
			index++;
		}
		return parametersNumber;
	}
	
	private int getOutParametersNumber(){
		int index = 0;
		int parametersNumber = 0;
		IParameter iparameter = null;
		Iterator<IParameter> itor = parameters.iterator();
		while(itor.hasNext()){
			iparameter = itor.next();
			if(iparameter.getDirection() == IParameter.OUT ||
					iparameter.getDirection() == IParameter.IN_OUT ||
					iparameter.getDirection() == IParameter.RETURN){
				parametersNumber++;
			}
			index++;
		}
		return parametersNumber;
	}
	
	@Override
	public Iterator<IParameter> iterator() {
		return parameters.iterator();
	}
	
	/**
	 * Index 1 returns the first parameter. An index greater than the size throws BusinessException
	 * naming the size and the requested index.
	 */
	@Override
	public IParameter getParameter(int index) throws BusinessException{
		if(index > parameters.size()){
			throw new BusinessException("参数个数超出范围〖参数个数:"+parameters.size()+";实际取值位置:"+index+"〗！");
		}
		return parameters.get(index-1);
	}
}
