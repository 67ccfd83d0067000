/*
 * Adapter that reports a huge item count and maps each adapter position back onto the real data,
 * so a RecyclerView can scroll as if the items repeat forever.
 */
package com.obdario.chat.view.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InfiniteLoopAdapter<T>(private var dataList:List<T>, private val layoutResId:Int, private val onBindRealData:((position: Int, item: T , view: View) -> Unit)?) :RecyclerView.Adapter<InfiniteLoopAdapter.LoopViewHolder>(){

    override fun onBindViewHolder(holder: LoopViewHolder, position: Int) {
        if (dataList.isEmpty()) return
        // Wraps the position onto the data, for example 3 items and position 7 give index 1; the
        // empty check above avoids a modulo by zero.
        val realPos = position % dataList.size
        onBindRealData?.invoke(realPos, dataList[realPos], holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return LoopViewHolder(view)
    }

    // An effectively endless count; positions wrap around the real data when bound
    override fun getItemCount(): Int{
        return if (dataList.isEmpty()) 0 else Integer.MAX_VALUE
    }

    class LoopViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
