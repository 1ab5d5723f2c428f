/*
 * Grows or extends arrays of any component type through reflection, so one method serves String[],
 * int[] and others; callers cast the Object result back. A null array comes back as null, and a
 * non-array argument raises ClassCastException.
 */
package com.alrivex.util.array;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * 数组操作助手
 */
public class ArrayHelper {
	

	public static Object expand(Object array, int newSize) {
	    if(array == null)
		return null;
	    Class c = array.getClass();

		if (c.isArray()) {
			int len = Array.getLength(array);
			// When the array is already long enough, the caller gets the same instance back, so
			// this never shrinks and never copies in that case.
			if (len >= newSize)
				return array;
			Class cc = c.getComponentType();
			Object newArray = Array.newInstance(cc, newSize);
			// Expanding a length-2 array to 5 copies slots 0-1 and leaves 2-4 at the component
			// default, null or zero.
			System.arraycopy(array, 0, newArray, 0, len);
			array = newArray;
		} else {
			throw new java.lang.ClassCastException("need  array");
		}
		return array;
	}

	public static Object append(Object array, Object value, boolean isTop) {
	    if(array == null)
		return null;
	    Class c = array.getClass();

		if (c.isArray()) {
			int len = Array.getLength(array);
			Class cc = c.getComponentType();
			Object newArray = Array.newInstance(cc, len + 1);
			// Top insertion shifts every element right by one: {A1,A2} with X gives {X,A1,A2},
			// otherwise {A1,A2,X}.
			if (isTop) {
			    System.arraycopy(array, 0, newArray, 1, len);
			    Array.set(newArray, 0, value);
			} else {
			    System.arraycopy(array, 0, newArray, 0, len);
			    Array.set(newArray, len, value);
			}
			array = newArray;
		} else {
			throw new java.lang.ClassCastException("need  array");
		}
		return array;
	}

    public static void main(String[] args) throws Exception {
	String[] queries = new String[] {"A1", "A2"};
	for (int i = 0; i < queries.length; i++)
	    System.out.print(" " + queries[i]);
	System.out.println("1:" + queries);
	
	queries = (String[])append(queries, "1", false);
	queries = (String[])append(queries, "2", false);
	queries = (String[])append(queries, "3", false);

	for (int i = 0; i < queries.length; i++)
	    System.out.print(" " + queries[i]);
	System.out.println("2:" + queries);
    }
    
    
    public static boolean isEmpty(Collection list) {
	// Null counts as empty, so callers need no separate null check.
	if (list == null)
	    return true;
	return list.isEmpty();
    }
}
