package com.jalvimex.testing

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.ClassUtils
import java.io.File
import java.net.JarURLConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/*
 * Both shadows are switched on for every test by src/test/resources/robolectric.properties (shadows=...).
 * Main code is untouched: CommonBaseApplication.onCreate() still calls ARouter.init(this).
 */

/**
 * ARouter.init() finds the generated route classes (ARouter$$Root$$*, ARouter$$Providers$$*,
 * ARouter$$Interceptors$$*, its own included) by scanning the APK's dex files, which do not exist
 * under Robolectric. This answers the same question from the JVM class path; the rest of ARouter
 * (cache in SharedPreferences, version check, loading into its Warehouse) runs unchanged.
 */
@Implements(ClassUtils::class)
class ShadowARouterClassUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
            val path = packageName.replace('.', '/')
            val names = sortedSetOf<String>()
            for (url in ClassUtils::class.java.classLoader!!.getResources(path)) {
                when (url.protocol) {
                    "file" -> File(url.toURI()).listFiles()?.forEach {
                        if (it.name.endsWith(".class")) names += "$packageName.${it.name.removeSuffix(".class")}"
                    }
                    "jar" -> (url.openConnection() as JarURLConnection).apply { useCaches = false }.jarFile.use { jar ->
                        for (e in jar.entries()) {
                            val n = e.name
                            if (n.startsWith("$path/") && n.endsWith(".class") && n.indexOf('/', path.length + 1) < 0)
                                names += n.removeSuffix(".class").replace('/', '.')
                        }
                    }
                }
            }
            return names
        }
    }
}

/**
 * Robolectric gives every test a new Application but keeps static state, so without this the second
 * test's ARouter.init() is skipped and ARouter keeps navigating from the first test's Application.
 * Forget the previous init (public LogisticsCenter.suspend() clears the route tables), then run the real init.
 */
@Implements(ARouter::class)
class ShadowARouter {
    companion object {
        @JvmStatic
        @Implementation
        fun init(application: Application) {
            LogisticsCenter.suspend()
            ReflectionHelpers.setStaticField(ARouter::class.java, "hasInit", false)
            reflector(ARouterReflector::class.java).init(application)
        }
    }

    @ForType(ARouter::class)
    interface ARouterReflector {
        @Static @Direct
        fun init(application: Application)
    }
}
