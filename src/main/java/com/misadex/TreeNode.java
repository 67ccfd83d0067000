package com.misadex;

import java.util.List;

/**
 * 实现树的节点及相关内容
 */
public interface TreeNode {

    /**
     * 获取节点显示key
     * @return 节点显示key
     */
    String getName();

    /**
     * 获取关联的节点，包括父级节点及子级节点
     * @param parentNode 父级节点列表
     * @param childrenNode 子级节点列表
     */
    void linkNodes(List<TreeNode> parentNode, List<TreeNode> childrenNode);
}
