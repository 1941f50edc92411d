package com.garnorel.main.ui

import com.example.device.FileInfo
import com.example.device.SizeUtils
import com.garnorel.main.adapter.FileApplicationAdapter
import kotlin.jvm.internal.Ref

/** Keeps the checked apps as FileInfo and their total size. */
class ApplicationCheckListener(
    private val selectFileInfo: ArrayList<FileInfo>,
    private val adapter: FileApplicationAdapter,
    private val totalSize: Ref.LongRef
) : FileApplicationAdapter.OnCheckedListener {
    override fun onCheckedChanged() {
        selectFileInfo.clear()
        adapter.selected.forEach { app ->
            selectFileInfo.add(FileInfo().apply {
                name = app.appName
                size = app.byteSize ?: 0
                formatSize = SizeUtils.transFormat(size!!)
            })
        }
        totalSize.element = selectFileInfo.sumOf { it.size!! }
    }
}
