package com.garnorel.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.device.AppInfo
import com.example.device.SizeUtils

/** Installed apps with check boxes, none checked at first. */
class FileApplicationAdapter : RecyclerView.Adapter<FileHolder>() {
    interface OnCheckedListener {
        fun onCheckedChanged()
    }

    val data = mutableListOf<AppInfo>()
    val selected = mutableListOf<AppInfo>()
    private var listener: OnCheckedListener? = null

    fun setCheckedListener(listener: OnCheckedListener) { this.listener = listener }

    fun addNewData(list: List<AppInfo>) {
        data.clear()
        data.addAll(list)
        selected.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileHolder(parent)

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val app = data[position]
        holder.icon.setImageDrawable(app.icon)
        holder.name.text = app.appName
        holder.size.text = SizeUtils.transFormat(app.byteSize ?: 0)
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = app in selected
        holder.check.setOnCheckedChangeListener { _, c ->
            if (c) selected.add(app) else selected.remove(app)
            listener?.onCheckedChanged()
        }
    }
}
