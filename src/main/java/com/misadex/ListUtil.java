/*
 * Null-safe emptiness check across strings, collections, maps and object arrays.
 */
package com.misadex;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ListUtil {

    /* 判断集合是否为空 true：为空 false: 有数据*/
    public static boolean isEmpty(Object list){
        if(null == list){
            return true;
        } else {
            // Whitespace-only text counts as empty, so "  " gives true.
            if (list instanceof String) {
                String temp = list.toString().trim();
                return "".equals(temp);
            } else if(list instanceof Collection<?>){
                return ((Collection<?>)list).size() == 0 ;
            } else if(list instanceof Map<?, ?>){
                return ((Map<?,?>)list).size() == 0 ;
            } else if(list instanceof Object[]){
                return Array.getLength(list) == 0;
            } else {
                // Any other non-null object counts as having data.
                return false ;
            }
        }
    }

    public static boolean isNotEmpty(Object list) {
        return !isEmpty(list);
    }
}
