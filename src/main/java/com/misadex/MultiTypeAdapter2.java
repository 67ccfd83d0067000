package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * 支持多布局的adapter
 */
public abstract class MultiTypeAdapter2 extends BaseAdapter {

	/**
	 * 多少中类型（相同类型完全相同）
	 */
	public abstract int getTypeCount();

	/**
	 * 根据position返回 所要绑定的viewType
	 */
	public abstract int getViewType(int position);

	/**
	 * 绑定具体的View
	 *
	 */
	public abstract View newView(int position, int viewType, LayoutInflater v);

	/**
	 * 头位置 绑定具体的View
	 *
	 */
	public abstract View newHeaderView(int viewType, LayoutInflater v);

	/**
	 * 底位置 绑定具体的View
	 *
	 */
	public abstract View newFooterView(int viewType, LayoutInflater v);

}
