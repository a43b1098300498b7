/*
 * Sorts a list in place by a named property, read by reflection. sort builds a comparator that
 * calls getValue on both elements for each comparison. getValue tries a public getter first and
 * then a declared field up the class chain, and the comparator places null values last.
 */
package com.aldemex.fxj.app.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {

    /**
     * 按对象的某个字段排序（取getXxx()的值，没有getter时直接取字段），值为空的排在最后。
     * 例如 sort(list, false, "updateTime") 按更新时间倒序，第一个就是最新的。
     *
     * @param list      列表
     * @param isAsc     true 升序，false 降序
     * @param fieldName 字段名
     */
    public static <T> void sort(List<T> list, final boolean isAsc, final String fieldName) {
        // A null list or one with fewer than two elements has nothing to reorder, so it returns
        // unchanged.
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, new Comparator<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(T o1, T o2) {
                // Every non-null value must be Comparable and of types that compare with one
                // another; otherwise the cast or compareTo throws during the sort.
                Comparable v1 = (Comparable) getValue(o1, fieldName);
                Comparable v2 = (Comparable) getValue(o2, fieldName);
                if (v1 == null && v2 == null) {
                    return 0;
                }
                // Null handling does not depend on isAsc, so nulls stay last both ways: values 3,
                // null, 1 sort to 1, 3, null ascending and to 3, 1, null descending.
                if (v1 == null) {
                    return 1;
                }
                if (v2 == null) {
                    return -1;
                }
                return isAsc ? v1.compareTo(v2) : v2.compareTo(v1);
            }
        });
    }

    private static Object getValue(Object obj, String fieldName) {
        if (obj == null) {
            return null;
        }
        try {
            // For "updateTime" this looks up getUpdateTime(); getMethod finds only public methods,
            // inherited ones included.
            String getter = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Method method = obj.getClass().getMethod(getter);
            return method.invoke(obj);
        } catch (Exception e) {
            // 没有getter时直接读字段
        }
        // getDeclaredField sees only fields of that exact class, so the loop walks up to the
        // superclasses; if no class declares the field, the method returns null.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (Exception e) {
                // 在父类中继续找
            }
        }
        return null;
    }
}
