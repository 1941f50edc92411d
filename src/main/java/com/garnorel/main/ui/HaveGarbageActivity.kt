/*
 * Shows one of four cleanup screens, chosen by the routed `type` extra, in a single RecyclerView
 * with a bottom action button. Each mode installs an adapter and fills it. It keeps a running
 * selected size and a selected-file list, which the adapter's callback rebuilds from the check
 * state, and it wires the button to act on that selection. The first-launch and smart modes build
 * two groups from a random number of name-filtered third-party apps: one uses each app's
 * `byteSize`, the other a random size per app. Smart mode prefers a previously saved JSON list
 * when it parses. The application mode hands selection to ApplicationCheckListener, and the Wechat
 * mode loads its groups in a coroutine and deletes the chosen files after confirmation.
 */
package com.garnorel.main.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.device.AppInfo
import com.example.device.FileInfo
import com.example.device.SizeHelper
import com.example.device.SizeUtils
import com.example.device.utils.ApplicationUtils
import com.example.device.utils.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.library.arouter.helper.MainLooper
import com.garnorel.main.DialogUtils
import com.garnorel.main.R
import com.garnorel.main.adapter.FileApplicationAdapter
import com.garnorel.main.adapter.WechatCacheRootAdapter
import com.garnorel.main.bean.GabageRootBean
import com.garnorel.main.databinding.MainActivityHavegarbageBinding
import com.garnorel.main.event.NotifySmartEvent
import com.garnorel.main.viewmodel.HaveGarbageViewModel
import com.jalvimex.base.AppClearTimeHelp
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.livedatabus.LiveDataBus
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.network.LogUtils
import com.jalvimex.utilslibrary.utils.DrawableUtils
import com.jalvimex.utilslibrary.utils.LogUtil
import com.jalvimex.utilslibrary.utils.ToastUtil
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ARouter opens this activity from "/main/HaveGarbage". Callers must supply the `type` string that
 * initView branches on.
 */
@Route(path = "/main/HaveGarbage")
class HaveGarbageActivity : MvvmBaseLiveDataActivity<MainActivityHavegarbageBinding, HaveGarbageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the screen adaptation is already in effect when the
        // base activity's own creation steps run.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // The status-bar setup rides on getLayoutId, so it runs whenever the base class asks for
        // the layout.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_havegarbage
    }

    override fun initView() {
        LogUtil.e("devuser   time:${System.currentTimeMillis()}")
        // Must run before `type` is read: `type` is lateinit and only set by this injection, so
        // reading it earlier throws UninitializedPropertyAccessException.
        ARouter.getInstance().inject(this)
        // A `type` matching none of these branches leaves the list, texts and button listeners
        // unset.
        when (type) {
            //微信缓存
            "grabage_wechat" -> {
                mDataBinding.titleBarBack.setOnClickListener {
                    finish()
                }
                setWechatData()
            }
            //垃圾清理——引导页
            "grabage_frist" -> {
                // This branch sets no back listener here; setFirstData installs one that opens
                // "/main/Main" instead of finishing.
                setFirstData()
            }
            //智能分析
            "grabage_smart" -> {
                mDataBinding.titleBarBack.setOnClickListener {
                    finish()
                }
                setSmartData()
            }
            //应用加速
            "grabage_application" -> {
                mDataBinding.titleBarBack.setOnClickListener {
                    finish()
                }
                setApplicationData()
            }
        }


    }

    /**
     * Filled by ARouter.inject from the extra named "type"; accepted values are the four strings
     * matched in initView.
     */
    @Autowired
    lateinit var type: String

    /**
     * 首次进入软件，引导页面的逻辑
     */
    private fun setFirstData() {
        // Navigating without finish() leaves this screen on the back stack beneath "/main/Main".
        mDataBinding.titleBarBack.setOnClickListener {
            ARouter.getInstance().build("/main/Main").navigation()
        }
        mDataBinding.tvClear.text = "清理"
        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        val cacheRootAdapter = WechatCacheRootAdapter()
        mDataBinding.cacheRecycle.adapter = cacheRootAdapter
        // A var captured by the callback and the click listener below, so both see the latest
        // total the callback wrote.
        var totalSize: Long = 0
        val selectFileInfo= arrayListOf<FileInfo>()
        selectFileInfo.clear()

        //设置数据
        val data=buildData()
        cacheRootAdapter.addNewData(data)
        data.forEach {
            // The starting total adds up the group sizes. buildData sets each group's size to the
            // sum of its files, and every file starts checked, so this equals the per-file sum.
            totalSize+=it.size
            it.list.forEach {
                selectFileInfo.add(it)
            }
        }

        mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(totalSize)}"
        //设置底部已选择的文本,监听
        mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(totalSize)}"
        mDataBinding.tvGrabageSize.text = SizeUtils.transFormat(totalSize)
        // Rebuilds the selection from scratch on every callback. A file counts only if its own
        // isCheck is true and its group's isChecked is true, so unchecking a group drops all its
        // files whatever their flags.
        cacheRootAdapter.setCarListener(object : WechatCacheRootAdapter.OnCarListener {
            override fun onRefreshOrder() {
                selectFileInfo.clear()
                totalSize = 0
                cacheRootAdapter.data?.forEach {
                    if (it.isChecked) {
                        it.list.forEach { b ->
                            if (b.isCheck == true) {
                                totalSize += b.size ?: 0
                                selectFileInfo.add(b)
                            }
                        }
                    }
                }
                mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(totalSize)}"
                mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(totalSize)}"
            }
        })
        mDataBinding.titleBarTitle.text = "垃圾清理"
        mDataBinding.tvClear.setOnClickListener {
            // Only the emptiness of the selection is tested. Nothing in this handler passes
            // selectFileInfo on or touches any file.
            if (selectFileInfo.isNotEmpty()) {
                ProgressUtils.showProgress(this, "正在清理中")
                // The runnable fires 5000 ms later on MainLooper. It closes the progress dialog,
                // shows the toast, opens "/main/Main" and then finishes this screen.
                MainLooper.getInstance().postDelayed({
                    ProgressUtils.cancleProgress()

                    com.jalvimex.base.utils.ToastUtil.show(this, "清理完成")
                    ARouter.getInstance().build("/main/Main").navigation()
                    finish()
                },5000)
            } else {
                ToastUtil.show("请选择您要清理的文件", this)
            }
        }
    }

    /**
     * Returns two groups built from the same randomly sized subset of
     * ApplicationUtils.thridAppList. Every app scanned must have a non-null appName, because each
     * check uses `!!`.
     */
    private fun buildData(): MutableList<GabageRootBean> {
        val mutableList = mutableListOf<GabageRootBean>()


        val tempAppList = mutableListOf<AppInfo>()
        // nextInt's upper bound is exclusive, so the target count is 5 to 14 apps.
        val randomNum = Random.nextInt(5, 15)

        // Apps whose name contains any listed substring are skipped. The rest are taken in list
        // order until the target count is reached, or fewer if the list runs out.
        for (it in ApplicationUtils.thridAppList) {
            if (it.appName!!.contains("支付宝")) continue
            if (it.appName!!.contains("微信")) continue
            if (it.appName!!.contains("淘宝")) continue
            if (it.appName!!.contains("京东")) continue
            if (it.appName!!.contains("北京")) continue
            if (it.appName!!.contains("西瓜")) continue
            if (it.appName!!.contains("小米")) continue
            if (it.appName!!.contains("米家")) continue
            if (it.appName!!.contains("网易")) continue
            if (it.appName!!.contains("哔哩哔哩")) continue
            if (it.appName!!.contains("宝宝巴士")) continue
            if (it.appName!!.contains("钉钉")) continue
            if (it.appName!!.contains("平安")) continue
            if (it.appName!!.contains("买单吧")) continue
            if (it.appName!!.contains("知乎")) continue
            if (it.appName!!.contains("华为")) continue
            if (it.appName!!.contains("oppo")) continue
            if (it.appName!!.contains("OPPO")) continue
            if (it.appName!!.contains("vivo")) continue
            if (it.appName!!.contains("VIVO")) continue
            if (it.appName!!.contains("荣耀")) continue
            if (it.appName!!.contains("抖音")) continue
            if (it.appName!!.contains("抖店")) continue
            if (it.appName!!.contains("QQ")) continue
            if (it.appName!!.contains("银行")) continue
            if (it.appName!!.contains("国家")) continue
            if (it.appName!!.contains("交管12123")) continue
            if (it.appName!!.contains("交警")) continue
            if (it.appName!!.contains("交警")) continue

            tempAppList.add(it)
            // Checked after adding, so the subset stops at exactly randomNum apps. For example,
            // randomNum = 7 breaks right after the seventh accepted app.
            if (tempAppList.size >= randomNum) {
                break
            }
        }



        //内存加速
        val cacheList = mutableListOf<FileInfo>()
        var cacheTotalSize: Long = 0
        // This group uses each app's real byteSize. A null byteSize leaves the file's size and
        // formatSize null and adds nothing to cacheTotalSize.
        tempAppList.forEach { appInfo ->

            val fileInfo = FileInfo()
            fileInfo.icon2 = DrawableUtils.DrawableToString(appInfo.icon)
            fileInfo.name = appInfo.appName
            fileInfo.isCheck = true
            fileInfo.size = appInfo.byteSize
            val formatSize = appInfo.byteSize?.let {
                SizeUtils.transFormat(it)
            }
            fileInfo.formatSize = formatSize
            appInfo.byteSize?.let {
                cacheTotalSize += it
            }
            LogUtils.e("devuser", "${fileInfo}")
            cacheList.add(fileInfo)
        }

        val gabageRootBean2 = GabageRootBean("内存加速", true, cacheList, cacheTotalSize)

        //应用垃圾
        val applicationList = mutableListOf<FileInfo>()
        var applicationTotalSize: Long = 0
        tempAppList.forEach { appInfo ->

            val fileInfo = FileInfo()
            fileInfo.icon2 = DrawableUtils.DrawableToString(appInfo.icon)
            fileInfo.name = appInfo.appName
            fileInfo.isCheck = true
            // The bounds are Int products that fit in Int (1073741824 is below Int.MAX_VALUE), so
            // each size falls in 10485760 to 1073741823 bytes. Five apps therefore total under 5
            // GiB.
            fileInfo.size = Random.nextLong(10* 1024 * 1024, 1024 * 1024 * 1024)
            val formatSize = fileInfo.size?.let {
                SizeUtils.transFormat(it)
            }
            fileInfo.formatSize = formatSize
            fileInfo.size?.let {
                applicationTotalSize += it
            }
            LogUtils.e("devuser", "${fileInfo}")
            applicationList.add(fileInfo)
        }

        val gabageRootBean = GabageRootBean("应用垃圾", true, applicationList, applicationTotalSize)

        // Order matters to the adapter: the random-size group comes first and the byteSize group
        // second.
        mutableList.add(gabageRootBean)
        mutableList.add(gabageRootBean2)



        return mutableList
    }

    /**
     * Builds the same two groups, with the same filter, target count and sizes, as buildData. Any
     * change to one must be mirrored in the other to keep both screens consistent.
     */
    private fun buildSmartData(): MutableList<GabageRootBean> {
        val mutableList = mutableListOf<GabageRootBean>()


        val tempAppList = mutableListOf<AppInfo>()
        val randomNum = Random.nextInt(5, 15)

        //缓存随机数
        var cacheRandomList= mutableListOf<Long>()
        for (i in 0 until randomNum-1){
            cacheRandomList.add(Random.nextLong())
        }

        // Same name filter as buildData. A null appName here also throws through `!!`.
        for (it in ApplicationUtils.thridAppList) {
            if (it.appName!!.contains("支付宝")) continue
            if (it.appName!!.contains("微信")) continue
            if (it.appName!!.contains("淘宝")) continue
            if (it.appName!!.contains("京东")) continue
            if (it.appName!!.contains("北京")) continue
            if (it.appName!!.contains("西瓜")) continue
            if (it.appName!!.contains("小米")) continue
            if (it.appName!!.contains("米家")) continue
            if (it.appName!!.contains("网易")) continue
            if (it.appName!!.contains("哔哩哔哩")) continue
            if (it.appName!!.contains("宝宝巴士")) continue
            if (it.appName!!.contains("钉钉")) continue
            if (it.appName!!.contains("平安")) continue
            if (it.appName!!.contains("买单吧")) continue
            if (it.appName!!.contains("知乎")) continue
            if (it.appName!!.contains("华为")) continue
            if (it.appName!!.contains("oppo")) continue
            if (it.appName!!.contains("OPPO")) continue
            if (it.appName!!.contains("vivo")) continue
            if (it.appName!!.contains("VIVO")) continue
            if (it.appName!!.contains("荣耀")) continue
            if (it.appName!!.contains("抖音")) continue
            if (it.appName!!.contains("抖店")) continue
            if (it.appName!!.contains("QQ")) continue
            if (it.appName!!.contains("银行")) continue
            if (it.appName!!.contains("国家")) continue
            if (it.appName!!.contains("交管12123")) continue
            if (it.appName!!.contains("交警")) continue
            if (it.appName!!.contains("交警")) continue

            tempAppList.add(it)
            if (tempAppList.size >= randomNum) {
                break
            }
        }



        //内存加速
        val cacheList = mutableListOf<FileInfo>()
        var cacheTotalSize: Long = 0
        tempAppList.forEach { appInfo ->

            val fileInfo = FileInfo()
            fileInfo.icon2 = DrawableUtils.DrawableToString(appInfo.icon)
            fileInfo.name = appInfo.appName
            fileInfo.isCheck = true
            fileInfo.size = appInfo.byteSize
            val formatSize = appInfo.byteSize?.let {
                SizeUtils.transFormat(it)
            }
            fileInfo.formatSize = formatSize
            appInfo.byteSize?.let {
                cacheTotalSize += it
            }
            LogUtils.e("devuser", "${fileInfo}")
            cacheList.add(fileInfo)
        }

        val gabageRootBean2 = GabageRootBean("内存加速", true, cacheList, cacheTotalSize)


        val applicationList = mutableListOf<FileInfo>()
        var applicationTotalSize: Long = 0
        tempAppList.forEach { appInfo ->

            val fileInfo = FileInfo()
            fileInfo.icon2 = DrawableUtils.DrawableToString(appInfo.icon)
            fileInfo.name = appInfo.appName
            fileInfo.isCheck = true
            // Same random range as buildData, 10485760 to 1073741823 bytes per app.
            fileInfo.size = Random.nextLong(10* 1024 * 1024, 1024 * 1024 * 1024)
            val formatSize = fileInfo.size?.let {
                SizeUtils.transFormat(it)
            }
            fileInfo.formatSize = formatSize
            fileInfo.size?.let {
                applicationTotalSize += it
            }
            LogUtils.e("devuser", "${fileInfo}")
            applicationList.add(fileInfo)
        }

        val gabageRootBean = GabageRootBean("应用垃圾", true, applicationList, applicationTotalSize)

        mutableList.add(gabageRootBean)
        mutableList.add(gabageRootBean2)



        return mutableList
    }


    /**
     * 智能分析
     */
    private fun setSmartData() {
        // Smart-analysis mode: shows saved or freshly built groups, and on confirm records the
        // cleared size and opens "/main/Clear".
        mDataBinding.tvClear.text = "清理"
        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        val adapter = WechatCacheRootAdapter()
        mDataBinding.cacheRecycle.adapter = adapter
        var totalSize: Long = 0
        val selectFileInfo= arrayListOf<FileInfo>()
        selectFileInfo.clear()


        //设置数据,从缓存数据中获取
        var data: List<GabageRootBean>? = emptyList()
        // A non-empty stored string is tried as JSON first. An empty one goes straight to
        // buildSmartData.
        val gabageJson=AppClearTimeHelp.getLastSmartClearArray()
        data = if (gabageJson.isNotEmpty()){
            try {
                // The TypeToken keeps the element type, so Gson produces GabageRootBean objects
                // rather than generic maps.
                Gson().fromJson(gabageJson, object : TypeToken<List<GabageRootBean>>() {}.type)
            }catch (e:Exception){
                // Malformed or mismatched JSON is not shown as an error; fresh random groups
                // replace it.
                buildSmartData()
            }
        }else{
            buildSmartData()
        }


        adapter.addNewData(data)
        // Gson may return null, so the totals and size texts are only set when data is non-null.
        data?.let {
            it.forEach {
                it.list.forEach {
                    // The starting total adds every file in every group, whatever its isCheck
                    // flag. The callback below later recomputes it from the actual check state.
                    totalSize +=(it.size?:0)
                    selectFileInfo.add(it)
                }
            }
            mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(totalSize)}"
            //设置底部已选择的文本,监听
            mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(totalSize)}"
            mDataBinding.tvGrabageSize.text = SizeUtils.transFormat(totalSize)

        }


        // Same recomputation as in setFirstData: a file counts only if it and its group are both
        // checked.
        adapter.setCarListener(object : WechatCacheRootAdapter.OnCarListener {
            override fun onRefreshOrder() {
                selectFileInfo.clear()
                totalSize = 0
                adapter.data?.forEach {
                    if (it.isChecked) {
                        it.list.forEach { b ->
                            if (b.isCheck == true) {
                                totalSize += b.size ?: 0
                                selectFileInfo.add(b)
                            }
                        }
                    }
                }
                mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(totalSize)}"
                mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(totalSize)}"
            }
        })
        mDataBinding.titleBarTitle.text = "垃圾清理"
        mDataBinding.tvClear.setOnClickListener {
            if (selectFileInfo.isNotEmpty()) {
                // "/main/Clear" receives the total as a decimal string and an empty "date".
                ARouter.getInstance().build("/main/Clear").withString("size",totalSize.toString()).withString("date","").navigation()
                com.jalvimex.base.AppInfo.setTotalClearSize(totalSize)
                // Notifies observers of "main_event_update_smart" that a smart clear happened.
                // postValue is used, so delivery happens on the main thread afterwards.
                LiveDataBus.get().with("main_event_update_smart").postValue(NotifySmartEvent("1"))
                com.jalvimex.base.AppInfo.setAlreadSmartClear(true)
                // Stores the current time and the cleared total so later smart-clear checks can
                // read them through AppClearTimeHelp.
                AppClearTimeHelp.setLastSmartClearInfo(System.currentTimeMillis(),totalSize.toString(),"")
                finish()

            } else {
                ToastUtil.show("请选择您要清理的文件", this)
            }
        }


    }

    /**
     * 应用加速
     */
    private fun setApplicationData() {
        // Application-acceleration mode: lists every third-party app and passes the count of
        // selected apps and their total to the clear-application route.
        mDataBinding.tvClear.text = "一键加速"
        val adapter = FileApplicationAdapter()
        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        mDataBinding.cacheRecycle.adapter = adapter
        //设置数据
        val data = ApplicationUtils.thridAppList
        data?.let {
            adapter.addNewData(data)
            // Shows the number of listed apps rather than a byte size.
            mDataBinding.tvGrabageSize.text = "${it.size}款"
        }
        mDataBinding.tvWechatSelect.text = "常驻后台软件"
        // shared with the check listener, which updates the selected size
        val totalSize = Ref.LongRef()
        val selectFileInfo = arrayListOf<FileInfo>()

        // The listener receives the very list and LongRef that the click handler reads. A plain
        // local Long could not be shared by reference with another object.
        adapter.setCheckedListener(ApplicationCheckListener(selectFileInfo,adapter,totalSize))

        mDataBinding.tvClear.setOnClickListener {
            if (selectFileInfo.isNotEmpty() ){
                // Passes the mode key, the accumulated total and the number of selected entries as
                // strings, then closes this screen.
                ArouterGo.goToClearApplication("clear_speed","${totalSize.element}","${selectFileInfo.size}")
                finish()
            }else{
                ToastUtil.show("请选择您要清理的应用程序", this)
            }
        }

    }

    /**
     * 微信缓存
     */
    private fun setWechatData() {
        // Wechat mode: groups come from loadWechatCache and appear one by one; confirmed
        // selections go to FileUtils.deleteFileOrFiles.
        LogUtil.e("devuser   time2:${System.currentTimeMillis()}")

        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        val adapter = WechatCacheRootAdapter()
        mDataBinding.cacheRecycle.adapter = adapter
        var totalSize: Long = 0
        val selectFileInfo = arrayListOf<FileInfo>()
        //设置数据
        val gabageRootBeans= arrayListOf<GabageRootBean>()
        // launch returns at once, so the rest of this method, including the listener and texts
        // below, runs before any group is loaded.
        GlobalScope.launch { //协程一：
            // async inherits the launching coroutine's dispatcher, so loadWechatCache fills
            // gabageRootBeans off the main thread.
            var deferred = async { //开启子协程并返回结果
                loadWechatCache(gabageRootBeans)
            }
            // Waiting here guarantees the list is fully filled before the loop below reads it.
            deferred.await() //等待协程执行结束，并获取结果
            LogUtil.e("devuser   time3:${System.currentTimeMillis()}")

            gabageRootBeans.forEach {
                // Adapter updates must run on the main thread, so each add switches context there.
                withContext(Dispatchers.Main){
                    adapter.addData(it)
                }
                // The pause also follows the last group. With three groups, the last appears about
                // 4 s after loading and the coroutine ends about 2 s later.
                delay(2000)
            }


            LogUtil.e("devuser   time5:${System.currentTimeMillis()}")
        }
        // Logged immediately after launch, before the loading coroutine has finished.
        LogUtil.e("devuser   time6:${System.currentTimeMillis()}")





        // selectFileInfo is filled only here, so it stays empty, and the button only shows the
        // toast, until the adapter fires this callback.
        adapter.setCarListener(object : WechatCacheRootAdapter.OnCarListener {
            override fun onRefreshOrder() {
                selectFileInfo.clear()
                totalSize = 0
                adapter.data?.forEach {
                    if (it.isChecked) {
                        it.list.forEach { b ->
                            if (b.isCheck == true) {
                                totalSize += b.size ?: 0
                                selectFileInfo.add(b)
                            }
                        }
                    }
                }
                mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(totalSize)}"
                mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(totalSize)}"
            }
        })
        mDataBinding.titleBarTitle.text = "一键加速"
        // The header size comes from SizeHelper.SIZE_WECHAT_CACHE, not from the groups loaded
        // above.
        mDataBinding.tvGrabageSize.text = SizeUtils.transFormat(SizeHelper.SIZE_WECHAT_CACHE)
        mDataBinding.tvClear.text = "清理"
        mDataBinding.tvClear.setOnClickListener {
            if (selectFileInfo.isNotEmpty()) {
                // Deletion runs only after the user confirms in the dialog.
                DialogUtils.showSureDeleteFile(this) {
                    FileUtils.deleteFileOrFiles(
                        this,
                        files = selectFileInfo,
                        listener = WechatDeleteListener(this,totalSize)
                    )
                }

            } else {
                ToastUtil.show("请选择您要清理的文件", this)
            }
        }
    }


}
