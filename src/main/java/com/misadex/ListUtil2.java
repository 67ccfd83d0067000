/*
 * Tests loosely typed values for emptiness: null, a string that is blank after trimming, and a
 * collection, map or object array with no elements all count as empty.
 */
package com.misadex;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ListUtil2 {
    public static boolean isEmpty(Object obj){
        if(obj == null){
            return  true ;
        }
        if (obj instanceof String) {
            obj.toString().trim().length();
            return "".equals(obj.toString().trim());
        }

        if (obj instanceof Collection) {
            return ((Collection)obj).size() == 0;
        }

        if (obj instanceof Map) {
            return ((Map) obj).size() == 0;
        }

        if (obj instanceof Object[]) {
            return (Array.getLength(obj)) == 0;
        }

        // Any other type, including primitive arrays such as int[], is reported as not empty.
        return false ;
    }

    public static boolean isNotEmpty(Object obj){
        return !isEmpty(obj);
    }
}
