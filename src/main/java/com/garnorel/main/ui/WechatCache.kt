package com.garnorel.main.ui

import android.os.Environment
import com.example.device.FileInfo
import com.example.device.SizeUtils
import com.garnorel.main.bean.GabageRootBean
import java.io.File

/** Adds one group per kind of WeChat cache found on external storage (kinds with files only). */
fun loadWechatCache(list: ArrayList<GabageRootBean>) {
    val root = Environment.getExternalStorageDirectory()
    val kinds = linkedMapOf<String, MutableList<FileInfo>>()
    for (dir in listOf(File(root, "tencent/MicroMsg"), File(root, "Android/data/com.tencent.mm"))) {
        dir.walk().filter { it.isFile }.forEach { f ->
            val kind = when (f.extension.lowercase()) {
                "jpg", "jpeg", "png", "gif", "webp" -> "图片缓存"
                "mp4", "3gp", "mov" -> "视频缓存"
                "amr", "silk", "mp3", "aud" -> "语音缓存"
                else -> "其他缓存"
            }
            kinds.getOrPut(kind) { mutableListOf() }.add(FileInfo().apply {
                name = f.name
                path = f.path
                size = f.length()
                formatSize = SizeUtils.transFormat(f.length())
                isCheck = true
            })
        }
    }
    kinds.forEach { (k, v) -> list.add(GabageRootBean(k, true, v, v.sumOf { it.size!! })) }
}
