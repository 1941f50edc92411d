package com.garnorel.main.bean

import com.example.device.FileInfo

class GabageRootBean(var typeName: String, var isChecked: Boolean, var list: MutableList<FileInfo>, var size: Long)
