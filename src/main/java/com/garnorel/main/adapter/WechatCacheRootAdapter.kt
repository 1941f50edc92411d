package com.garnorel.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.device.FileInfo
import com.example.device.SizeUtils
import com.garnorel.main.R
import com.garnorel.main.bean.GabageRootBean
import com.jalvimex.utilslibrary.utils.DrawableUtils

class FileHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.main_item_file, parent, false)
) {
    val icon: ImageView = itemView.findViewById(R.id.iv_icon)
    val name: TextView = itemView.findViewById(R.id.tv_name)
    val size: TextView = itemView.findViewById(R.id.tv_size)
    val check: CheckBox = itemView.findViewById(R.id.cb_check)
}

/** Each group row is followed by its file rows; a group check sets all its files. */
class WechatCacheRootAdapter : RecyclerView.Adapter<FileHolder>() {
    interface OnCarListener {
        fun onRefreshOrder()
    }

    val data = mutableListOf<GabageRootBean>()
    private val rows = mutableListOf<Pair<GabageRootBean, FileInfo?>>()
    private var listener: OnCarListener? = null

    fun setCarListener(listener: OnCarListener) { this.listener = listener }

    fun addNewData(list: List<GabageRootBean>?) {
        data.clear()
        list?.let { data.addAll(it) }
        refresh()
    }

    // a newly added group changes the selection
    fun addData(item: GabageRootBean) {
        data.add(item)
        refresh()
        listener?.onRefreshOrder()
    }

    private fun refresh() {
        rows.clear()
        data.forEach { g -> rows.add(g to null); g.list.forEach { rows.add(g to it) } }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileHolder(parent)

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val (g, f) = rows[position]
        holder.icon.visibility = if (f == null) View.GONE else View.VISIBLE
        holder.icon.setImageDrawable(f?.let { DrawableUtils.StringToDrawable(holder.itemView.context, it.icon2) })
        holder.name.text = f?.name ?: g.typeName
        holder.size.text = f?.formatSize ?: SizeUtils.transFormat(g.size)
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = if (f == null) g.isChecked else f.isCheck == true
        holder.check.setOnCheckedChangeListener { _, c ->
            if (f == null) {
                g.isChecked = c
                g.list.forEach { it.isCheck = c }
            } else {
                f.isCheck = c
                g.isChecked = g.list.any { it.isCheck == true }
            }
            notifyDataSetChanged()
            listener?.onRefreshOrder()
        }
    }
}
