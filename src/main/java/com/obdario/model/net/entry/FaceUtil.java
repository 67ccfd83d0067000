/*
 * Holds two static, insertion-ordered maps from a face key to an integer value and hands one back
 * by face type. toExpressionImageList can turn a map into a list of ExpressionImageInfo in the
 * map's iteration order. Both maps start empty and nothing here fills them, so a lookup returns
 * whatever entries have been put into these shared, process-wide maps. FaceType also converts
 * integer codes back into constants.
 */
package com.obdario.model.net.entry;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaceUtil {

    /**
     * The 60 is only an initial capacity. LinkedHashMap keeps insertion order, and that order
     * becomes the order of the list built by toExpressionImageList.
     */
    public static LinkedHashMap<String, Integer> bigFace1Map = new LinkedHashMap<>(60);
    public static LinkedHashMap<String, Integer> bigFace2Map = new LinkedHashMap<>(60);

    public static HashMap<String, Integer> getFaceMap(FaceType faceType){
        return selectFaceMap(faceType);
    }

    public static List<ExpressionImageInfo> toExpressionImageList(HashMap<String,Integer> map){
        List<ExpressionImageInfo> expressions = new ArrayList<>(map.size());
        for (Map.Entry<String,Integer> entry : map.entrySet()) {
            expressions.add(new ExpressionImageInfo(entry.getKey(),entry.getValue()));
        }
        return expressions;
    }

    /**
     * Only BigFace_1 and BigFace_2 map to a table. NONE, DefaultFace and DefaultGifFace all yield
     * null, so getFaceMap callers must handle null. A null faceType throws NullPointerException at
     * the switch.
     */
    public static LinkedHashMap<String,Integer> selectFaceMap(FaceType faceType){
        switch (faceType){
            case NONE:
                return null;
            case BigFace_1:
                if(bigFace1Map != null && bigFace1Map.size() > 0){
                    return bigFace1Map;
                }
                return bigFace1Map;
            case BigFace_2:
                if(bigFace2Map != null && bigFace2Map.size() > 0){
                    return bigFace2Map;
                }
                return bigFace2Map;

        }
        return null;
    }

    public enum FaceType{
        NONE(-1),
        DefaultFace(0),
        BigFace_1(1),
        BigFace_2(2),
        DefaultGifFace(3),
        ;

        public int code = -1;
        FaceType(int code){
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear scan of the constants by code. An unmatched value, for example 7, falls back to
         * NONE instead of throwing as Enum.valueOf would.
         */
        public static FaceType valueOfDefault(int value){
            FaceType[] all = FaceType.values();
            for (FaceType faceType : all){
                if(faceType.getCode() == value){
                    return faceType;
                }
            }
            return NONE;
        }
    }


}
