/*
 * Value object for one makeup asset: id, display name, file path and whether its key points must
 * be flipped.
 */
package com.misadex;

public class MakeupItem {
    public int id;
    public String name;//名称
    public String filePath;//文件路径
    public boolean needFlipPoints;//是否需要翻转关键点

    public MakeupItem(int id, String name, String filePath, boolean needFlipPoints) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
        this.needFlipPoints = needFlipPoints;
    }

    public MakeupItem(MakeupItem makeupItem) {
        // Copy constructor; it shares the string references, which cannot change because String is
        // immutable.
        this(makeupItem.id, makeupItem.name, makeupItem.filePath, makeupItem.needFlipPoints);
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        // The id is left out of this text form.
        return "Makeup{" +
                "name='" + name + '\'' +
                ", filePath='" + filePath + '\'' +
                ", isNeedFlipPoints=" + needFlipPoints +
                '}';
    }

}
