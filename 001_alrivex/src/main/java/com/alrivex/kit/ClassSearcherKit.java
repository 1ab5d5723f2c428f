/*
 * Wraps JFinal's ClassSearcher so that a search for subclasses of target leaves out interfaces and
 * abstract classes and returns only types that can be instantiated; of is a shorthand for the
 * constructor.
 */
package com.alrivex.kit;

import com.jfinal.ext.kit.ClassSearcher;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 在 classpath 中查找某个类的子类，只返回可以实例化的类（去掉接口和抽象类）
 * 
 */
public class ClassSearcherKit extends ClassSearcher {

    @SuppressWarnings("rawtypes")
    public ClassSearcherKit(Class target) {
        super(target);
    }

    @SuppressWarnings("rawtypes")
    public static ClassSearcherKit of(Class target) {
        return new ClassSearcherKit(target);
    }

    /**
     * Filters the parent's result into a new list in the same order; e.g. if the parent finds an
     * interface, an abstract base and two concrete controllers, only the two controllers remain.
     */
    @Override
    public <T> List<Class<? extends T>> search() {
        List<Class<? extends T>> found = super.search();
        List<Class<? extends T>> list = new ArrayList<Class<? extends T>>();
        for (Class<? extends T> clazz : found) {
            if (!clazz.isInterface() && !Modifier.isAbstract(clazz.getModifiers())) {
                list.add(clazz);
            }
        }
        return list;
    }

}
