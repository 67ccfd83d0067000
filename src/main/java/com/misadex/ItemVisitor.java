/*
 * Callback given a ListIterator over TreeNode items, with which it can walk the list and, where
 * the list allows, change it in place.
 */
package com.misadex;

import java.util.ListIterator;

public interface ItemVisitor
{
	void visit(ListIterator<TreeNode> listIterator );
}
