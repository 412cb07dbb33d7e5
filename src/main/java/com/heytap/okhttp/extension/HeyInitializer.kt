/*
 * Builds and wires a HeyCenter from a HeyConfig, and can build an optional cloud config for it.
 * createHeyCenter returns null for a null config. Otherwise it sets up logging, registers
 * class-level services with HeyCenter.addService and per-center components with regComponent, and
 * may replace the builder's trace interceptor. It then queues DNS and general startup tasks on the
 * chosen executor and finally sets the user agent and the unexpected-error callback.
 * createCloudConfig builds a CloudConfig only for a non-blank product id, and when one is built it
 * hooks it into the center's response and request header handling.
 */
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.info.ContextInfo
import com.heytap.common.info.DeviceInfo
import com.heytap.common.info.StorageInfo
import com.heytap.common.util.StringUtils
import com.heytap.httpdns.ApiEnvHelper
import com.heytap.httpdns.DnsEnvironment
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.HttpDnsManager
import com.heytap.httpdns.env.ApiEnv
import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.cloudconfig.DefaultProvider
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.bean.ApkBuildInfo
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.okhttp.trace.TraceInterceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.stat.task.StatUploadTask
import com.heytap.nearx.tap.CoreService
import com.heytap.nearx.tap.DefaultRequestHandler
import com.heytap.nearx.tap.HttpConfigService
import com.heytap.nearx.tap.QuicManager
import com.heytap.nearx.tap.TapConfigService
import com.heytap.nearx.tap.TraceSettings
import com.heytap.nearx.tap.Version
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import iinterface.IContextInfo
import iinterface.ICoreService
import iinterface.IDeviceInfo
import iinterface.IHttpDns
import iinterface.IRequestHandler
import iinterface.UnexpectedHandler
import iinterface.UserAgentHelper
import log.Logger

object HeyInitializer {
    val gslbKey = "GSLB"
    val retryUrlKey = "RetryUrl"
    val httpdnsKey = "Httpdns"

    /**
     * 创建 HeyCenter 实例
     *
     * @param builder 原始的 OkHttpClient.Builder，用于添加拦截器
     * @param config  配置信息
     * @return HeyCenter 实例，config 为 null 时返回 null
     */
    fun createHeyCenter(builder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        // This stays null only when config is null, which is the only case that returns null.
        var result: HeyCenter? = null

        // A null application context fails fast with IllegalArgumentException before any logger or
        // center is created.
        config?.let { config ->
            config.context ?: throw IllegalArgumentException("ensure you have set correct application Context !!")
            // 1. 初始化日志系统
            val logger = Logger(config.logLevel).apply {
                config.logHook?.let { setLogHook(it) }
            }

            // 2. 创建 HeyCenter 实例
            val heyCenter = HeyCenter(config.context, logger)
            result = heyCenter
            logger.info("HeyTap init", "config is $config")

            // 3. 注册核心服务
            HeyCenter.addService(ICoreService::class.java, CoreService())
            // These addService calls are made on the HeyCenter class rather than on this instance,
            // and they run again for each center created.
            HeyCenter.addService(IRequestHandler::class.java, DefaultRequestHandler(config.dnsTimeConfig))
            HeyCenter.addService(IContextInfo::class.java, ContextInfo(config.context, logger))
            // 4. 注册组件
            val deviceInfo = DeviceInfo(config.context, logger, StringUtils.orEmpty(config.heyTapId), config.allUseGlsbKey)
            heyCenter.regComponent(IDeviceInfo::class.java, deviceInfo)

            // An empty appId stays empty, and any other appId gets an underscore prefix, so appId
            // "news" gives "_news". The result is used as the component id for HttpDnsDao.create.
            val componentId = if (config.appId.isEmpty()) {
                config.appId
            } else {
                "_${config.appId}"
            }

            // 6. 获取存储信息并初始化
            val storageInfo = StorageInfo(config.context, logger, config.appId)
            // The preferences and database names come from StorageInfo keyed by appId. The
            // preferences go to the stat helper and the HTTPDNS manager, and the DAO goes to the
            // manager and its init task.
            val preferences = config.context.getSharedPreferences(storageInfo.spName(), Context.MODE_PRIVATE)
            val httpDnsDao = HttpDnsDao.create(config.context, heyCenter.logger, storageInfo.dbName(), componentId)
            // HttpStatHelper is registered only when stats are enabled, and CallErrorHandler and
            // StatEventListenerFactory both treat it as nullable.
            if (config.statConfig.enable) {
                heyCenter.regComponent(
                    HttpStatHelper::class.java,
                    HttpStatHelper(heyCenter, config.statConfig, preferences, deviceInfo)
                )
            }

            // 7. 选择线程池
            val executor = if (config.threadPool != null) {
                config.threadPool
            } else {
                HeyCenter.getIOExcPool()
            }

            //IPv6切换器
            val switcher = com.heytap.ipswitcher.IpSwitcher.factory.getInstance()
            // The switcher is always fetched and later handed to HeyInitTask, and only interceptor
            // registration depends on the IPv6 flag.
            if (config.iPv6Config.useIpv6Switcher) {
                //开启IPv6自动切换制
                switcher.registerInterceptors(heyCenter)
            }

            // This stays null when tracing is off and is then passed as null to the HTTPDNS
            // manager and DnsInitTask, which is why tracing is set up before HTTPDNS.
            var tracer: com.heytap.trace.TraceManager? = null
            // 9. 链路追踪
            if (config.appTraceConfig.enabled()) {
                tracer = com.heytap.trace.TraceManager(
                        TraceSettings.create(config.cloudProductId, logger)
                )
                // 移除已添加的 TraceInterceptor
                val iterator = builder.interceptors().iterator()
                while (iterator.hasNext()) {
                    val interceptor = iterator.next()
                    if (interceptor is TraceInterceptor) {
                        iterator.remove();
                    }
                }

                builder.addInterceptor(TraceInterceptor(logger, tracer))
            }

            // 8. 创建并初始化 HTTPDNS 管理器
            if (config.httpDnsConfig.enabled() || config.extDnsConf.enabled()) {
                val httpDnsManager = HttpDnsManager(
                    heyCenter,
                    DnsEnvironment(config.apiEnv, config.httpDnsConfig.region()),
                    config.httpDnsConfig,
                    config.extDnsConf,
                    httpDnsDao,
                    preferences,
                    tracer,
                    executor
                )

                // The manager's start is queued on the executor, but the manager is registered
                // right below, so it can be reached before the queued task has run.
                executor.execute(DnsInitTask(httpDnsManager, config, heyCenter, httpDnsDao, preferences, tracer, executor, logger))

                heyCenter.regComponent(IHttpDns::class.java, httpDnsManager)
            }


            // 10. 创建QUIC链路管理
            if (config.enableQuic) {
                // Any Throwable from creating QuicManager is logged as a warning and leaves QUIC
                // unregistered, and initialization continues.
                try {
                    heyCenter.regComponent(QuicManager::class.java, QuicManager())
                } catch (ignore: Throwable) {
                    logger.warn("HeyTap init", StringUtils.orEmpty(ignore.message))
                }
            }

            // This task is submitted to the same executor after the DNS init task.
            executor.execute(HeyInitTask(config, heyCenter, switcher, logger))

            // 12. 设置 UA 处理器
            val ua = if (config.defUserAgent.isNullOrEmpty()) Version.userAgent() else config.defUserAgent
            UserAgentHelper.setUserAgent(heyCenter, ua)

            // 13. 设置未预期回调
            config.unexpectedCallback?.let { UnexpectedHandler.register(heyCenter, it) }

            // 14. 启动统计任务
            // Upload starts only when the task itself reports being enabled.
            if (StatUploadTask.isEnabled()) { //是否定时上传后台
                StatUploadTask.start()
            }
        }

        return result
    }

    /**
     * 构建云控配置构建器
     */
    fun buildCloudConfigBuilder(
        productId: String,
        region: String,
        apiEnv: ApiEnv,
        channelId: String,
        builderNum: String,
        logLevel: LogLevel,
        center: HeyCenter,
        config: HttpStatConfig
    ) = CloudConfig.Builder()
        .productId(productId)
        .provider(DefaultProvider())
        .env(if (ApiEnvHelper.isTest(apiEnv)) Env.TEST else Env.RELEASE)
        .logLevel(logLevel)
        .buildInfo(ApkBuildInfo(channelId, builderNum, region))
        .statistics(StatisticRecorder(config), config.sampleRatio)
        .exceptionHandler(ComponentErrorReporter(center))
        .requestHandler(
            DelegatingExecutor(
                HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
            )
        )

    /**
     * 创建云控配置
     */
    fun createCloudConfig(
        center: HeyCenter,
        config: HeyConfig
    ): CloudConfig? {

        val iPv6Config = config.iPv6Config
        val appTraceConfig = config.appTraceConfig
        val statConfig = config.statConfig
        val apiEnv = config.apiEnv
        val cloudProductId = config.cloudProductId
        val cloudRegion = config.cloudRegion
        val logLevel = config.logLevel
        val channelId = config.channelId
        val builderNum = config.builderNum


        val context = center.context
        // This remains null for a blank cloudProductId. That null is then returned, and the header
        // hooks below are skipped.
        var configManager: CloudConfig?= null

        //2. 初始化云控
        if (cloudProductId.isNotBlank()) {
            val cloudBuilder = buildCloudConfigBuilder(
                cloudProductId, cloudRegion, apiEnv,
                channelId, builderNum, logLevel, center, statConfig
            )
            //注册配置监听
            cloudBuilder.configs(
                ServiceConfigResolver(
                    iPv6Config, appTraceConfig
                ), com.heytap.ipswitcher.config.IpSwitcherConfigService::class.java,
                com.heytap.nearx.okhttp.trace.TraceConfigService::class.java,
                HttpConfigService::class.java, TapConfigService::class.java
            )

            configManager = cloudBuilder.build(context)
        }

        // The response interceptor and the request header provider share this CloudConfig, and
        // each call to createCloudConfig adds one more of each to the center.
        configManager?.run {
            //将云控作为添加header的拦截器
            center.addResponseHeaderInterceptors(
                ConfVersionListener(this, center, cloudProductId)
            )
            //添加请求的header的修改器
            center.addRequestHeaderHandle(
                ConfHeaderProvider(this)
            )
        }

        return configManager
    }

}
