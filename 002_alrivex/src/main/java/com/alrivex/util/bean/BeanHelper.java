/*
 * Copies bean properties between objects and builds typed copies of single objects or collections.
 * copyProperties picks the engine by type: Spring's BeanUtils when the target's class is the
 * source's class or a supertype of it, otherwise Commons BeanUtils, which converts values through
 * the converters registered in the static block. copyAs creates the destination with its no-arg
 * constructor and delegates to copyProperties, per element for collections.
 */
package com.alrivex.util.bean;

import com.alrivex.core.exception.exception.BusinessException;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;

/**
 * 数据转换工具类
 * <p>
 * Description:复制属性
 * </p>
 */
public class BeanHelper {
    static {
        // These registrations go into Commons ConvertUtils' shared registry, so they also shape
        // other conversions using it, such as ConvertHelper's.
        ConvertUtils.register(new DateTimeConverter(), Date.class);
        ConvertUtils.register(new StringConverter(), String.class);
        // A null default makes values that cannot become a BigDecimal come out as null instead of
        // raising an error.
        ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
    }

    public static void copyProperties(Object toObject, Object fromObject) throws BusinessException {
        try {
            if (toObject == null)
                throw new BusinessException("copyProperties函数错误，toObject不可为空！");
            if (fromObject == null)
                throw new BusinessException("copyProperties函数错误，fromObject不可为空！");

            Class fromObjectClass = fromObject.getClass();
            Class toObjectClass = toObject.getClass();
            // Argument order differs: Spring takes (source, target), Commons takes (destination,
            // origin). Copying a TestObj1 into a TestObj3, its subclass, takes the Commons branch,
            // since TestObj3 is not assignable from TestObj1.
            if(toObjectClass.isAssignableFrom(fromObjectClass)){
            	org.springframework.beans.BeanUtils.copyProperties(fromObject, toObject);
            }else{
            	org.apache.commons.beanutils.BeanUtils.copyProperties(toObject, fromObject);
            }
            
        } catch (Exception e) {
            // Null arguments and copy failures alike reach the caller as BusinessException.
            throw new BusinessException(e);
        }
    }
    
    public static void main(String[] args) throws Throwable{
    	TestObj1 from = new TestObj1();
    	TestObj3 to = new TestObj3();
    	from.setA("TTTT");
    	Class fromObjectClass = from.getClass();
        Class toObjectClass = to.getClass();
        if(toObjectClass.isAssignableFrom(fromObjectClass)){
        	org.springframework.beans.BeanUtils.copyProperties(from, to);
        }else{
        	org.apache.commons.beanutils.BeanUtils.copyProperties(to, from);
        }
        
        System.out.println(to);
    }
    
    /**
     * 将source对象copy到destType类型对象中,并返回
     * @param source
     * @param destType
     * @return
     * @exception BusinessException
     */
    public static <T> T copyAs(Object source, Class<T> destType) throws BusinessException {
    	if(source==null)
    		return null;
    	try {
			// destType needs an accessible no-arg constructor; any failure here or in
			// copyProperties comes out wrapped in a RuntimeException.
			T dest = destType.newInstance();
			copyProperties(dest, source);
			return dest;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    /**
     * 将source中对象copy到destType类型的list中,并返回
     * @param source
     * @param destType
     * @return
     * @exception BusinessException
     */
    public static <T> List<T> copyAs(Collection<?> source, Class<T> destType) throws BusinessException {
    	if(source==null)
    		return null;
    	List<T> result = new ArrayList<T>();
    	for(Object object : source) {
    		// Null elements become null entries, so the result keeps the source's size and
    		// iteration order.
    		result.add(copyAs(object,destType));
    	}
    	
    	return result;
    }

    /**
     * 获取不需要进行属性复制的属性名称
     *
     * @param obj
     * @return
     */
    private static String[] getIgnoreProperties(Object obj, List<String> copyPropertiesList) {
        String ignorePropertiesArr[] = null;
        //获取属性
        PropertyDescriptor[] objPds = org.springframework.beans.BeanUtils.getPropertyDescriptors(obj.getClass());
        List<String> ignorePropertiesList = new ArrayList<String>();
        for (PropertyDescriptor objPd : objPds) {
            //存在可写方法，并且复制列表中不存在此属性，则将属性加入到忽略列表
            if (objPd.getWriteMethod() != null && copyPropertiesList != null && !copyPropertiesList.isEmpty() && !copyPropertiesList.contains(objPd.getName())) {
                ignorePropertiesList.add(objPd.getName());
            }
        }
        if (ignorePropertiesList != null && !ignorePropertiesList.isEmpty()) {
            int size = ignorePropertiesList.size();
            ignorePropertiesArr = ignorePropertiesList.toArray(new String[size]);
        }
        return ignorePropertiesArr;
    }

    private static void copyPartProperties(Object source, Object target, List<String> copyPropertiesList) {
        //获取目标类的属性值
        String[] arr = getIgnoreProperties(target, copyPropertiesList);
        //复制源类中目标类存在的属性值
        org.springframework.beans.BeanUtils.copyProperties(source, target, arr);
    }
}
