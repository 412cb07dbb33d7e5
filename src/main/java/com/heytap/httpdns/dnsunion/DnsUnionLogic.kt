/*
 * Resolves a host name to a list of IPs through an HTTP DNS server and keeps the results in memory
 * caches and the database. resolveDnsIndex is the entry point. It finds the host's unit set and
 * reads IPs through lookupFromCache, whose status code (0 hit, 1 miss, 2 all expired) decides
 * whether to refresh now, refresh in the background or do nothing. A refresh goes refreshHost →
 * requestAddressIps → resolveAddress → requestDnsFromServer, then saveDnUnitSet and mergeIpList
 * write the answer back. The shared pendingHosts set keeps the same host/carrier key from being
 * fetched twice at once.
 */
package com.heytap.httpdns.dnsunion

import com.heytap.common.constant.DnsType
import com.heytap.common.device.CarrierType
import com.heytap.common.util.IpUtils
import com.heytap.common.util.StringUtils
import com.heytap.common.util.TimeUtils
import com.heytap.common.util.WeightedPicker
import com.heytap.common.util.shuffleItems
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.DnsConfig
import com.heytap.httpdns.DnsEnvironment
import com.heytap.httpdns.IpChangeNotifier
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.dnsList.DnsListManager
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitManager
import com.heytap.httpdns.serverHost.ServerHostRequest
import com.heytap.httpdns.serverHost.ServerHostRequester
import com.heytap.httpdns.serverHost.ServerHostSettings
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.httpdns.IpInfo
import core.Logger
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * serverHostRequester and statHelper may be null. With no requester, requestDnsFromServer returns
 * null, so every refresh yields nothing and the caches are never filled from the server. With no
 * statHelper, reports are skipped.
 */
class DnsUnionLogic(
    private val dnsEnv: DnsEnvironment,
    private val dnsConfig: DnsConfig,
    private val deviceResource: DeviceResource,
    private val databaseHelper: DatabaseHelper,
    private val serverHostRequester: ServerHostRequester?,
    private val statHelper: HttpStatHelper?
) {
    /**
     * Owns the in-memory unit-set cache, which saveDnUnitSet edits directly through keyFor and
     * cache().editor().
     */
    private val domainUnitManager = DomainUnitManager(
        dnsConfig,
        deviceResource,
        databaseHelper,
        statHelper
    )
    /**
     * Owns the in-memory IP-list cache, keyed by keyFor(host, carrier). mergeIpList and
     * lookupFromCache write to it, and findAddressInfo reads from it.
     */
    private val dnsListManager = DnsListManager(dnsConfig, deviceResource, databaseHelper)
    private val logger: Logger by lazy { deviceResource.logger() }

    /**
     * Holds the keyFor(host, carrier) keys whose server request is in flight. While a key is
     * present, resolveAddress returns null at once instead of starting a second request.
     */
    private val pendingHosts = ConcurrentSkipListSet<String>()

    /**
     * The new AddressInfo made on a cache miss is not stored here. It reaches the cache and
     * database only when mergeIpList gets a non-empty answer for it.
     */
    fun getOrCreateAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo().carrier()
        return findAddressInfo(host)
                ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), StringUtils.nonNull(carrier))
    }

    fun getDeviceResource(): DeviceResource {
        return deviceResource
    }

    fun getDnsConfig(): DnsConfig {
        return dnsConfig
    }

    fun getDatabaseHelper(): DatabaseHelper {
        return databaseHelper
    }


    /**
     * Makes no network call. It only wraps the set read from the response's first line, together
     * with the host, augmentation and adg id, into an entity.
     */
    fun requestDomainUnitEntity(host: String, dnUnitSet: String): DomainUnitEntity? {
        logger.info(
            "DnsUnionLogic",
            "requestDnUnitSetThread success. host:$host, dnUnitSet:$dnUnitSet"
        )
        return DomainUnitEntity(dnUnitSet, 0, host, dnsConfig.augmentation(),deviceResource.deviceInfo().adgId())
    }


    /**
     * A null entity changes nothing and returns null. A blank set removes the host's cache entry
     * and its database row. Any other set replaces the cache entry with a one-item list and is
     * saved. The return value is the set, or null when it is blank, so "  " clears the stored set
     * and returns null.
     */
    fun saveDnUnitSet(info: AddressInfo, entity: DomainUnitEntity?): String? {
        if (entity != null) {
            val key = domainUnitManager.keyFor(info.host)
            domainUnitManager.cache().editor().apply {
                remove(key)
                if (!entity.dnUnitSet.isBlank()) {
                    put(key, listOf(entity))
                }
            }
            if (entity.dnUnitSet.isBlank()) {
                databaseHelper.deleteDomainUnit(info.host, dnsConfig.augmentation())
            } else {
                databaseHelper.saveDomainUnit(entity)
            }
        }
        return if (entity?.dnUnitSet.isNullOrBlank()) {
            null
        } else {
            entity?.dnUnitSet
        }
    }

    /**
     * Reads through the unit-set manager's cache. A null result makes resolveDnsIndex take the
     * synchronous first-fetch path.
     */
    fun findDnUnitSet(host: String): String? = domainUnitManager.findDnUnitSet(host)

    /**
     * An empty answer returns unchanged and leaves the cache, the database, info and listeners
     * untouched. Cached entries that failed recently and share an ip with the new answer are kept,
     * with the new expire and weight, and added after the new entries so their failure state
     * survives the refresh. For example, new [A, B] with A failed in the cache gives [A, B, old
     * A].
     */
    fun mergeIpList(cacheKey: String, info: AddressInfo, list: List<IpInfo>): List<IpInfo> {
        var ipList = list
        if (ipList.isNotEmpty()) {
            val failIpList = mutableListOf<IpInfo>()
            val cacheEditor = dnsListManager.cache().editor()
            cacheEditor.get(cacheKey).firstOrNull()?.let { addressInfo ->
                addressInfo.ipList.forEach { oldIpInfo ->
                    if (oldIpInfo.isFailedRecently()) {
                        ipList.forEach { latestIpInfo ->
                            if (latestIpInfo.ip == oldIpInfo.ip) {
                                oldIpInfo.expire = latestIpInfo.expire
                                oldIpInfo.weight = latestIpInfo.weight
                                failIpList.add(oldIpInfo)
                            }

                        }
                    }
                }
            }

            ipList = ipList.toMutableList().apply { addAll(failIpList) }
            // info's own list is refilled in place, and that same object is then put in the cache
            // and saved.
            info.ipList.clear()
            info.ipList.addAll(ipList)
            // Cleared so the next lookupFromCache cannot take the last-used-IP fast path with an
            // address from before the refresh.
            info.latelyIp = null
            cacheEditor.put(cacheKey, listOf(info))
            databaseHelper.saveAddressInfo(info)
            logger.debug("DnsUnionLogic", "notify ${info.host} ip list change to client for evict the connection ")
            // Listeners get the ips of the incoming answer, not the merged list that includes the
            // kept failed entries.
            IpChangeNotifier.notifyIpChange(info.host, list.map { info -> info.ip })
            return info.ipList
        }
        return ipList
    }

    /**
     * Orders literal addresses first and shuffled host-like entries after them, resolves them, and
     * keeps only entries whose inetAddressList ends up non-null and non-empty. An empty input
     * returns as is.
     */
    fun filterResolvedIps(list: List<IpInfo>): List<IpInfo> {
        var cnameList = list
        if (cnameList.isNotEmpty()) {
            //解析IPInfo 的 ip地址
            val matchedIps = list.filter { IpUtils.isIpAddress(it.ip) }.toMutableList()
            matchedIps.addAll(list.filter { !IpUtils.isIpAddress(it.ip) }.toMutableList().shuffleItems())
            resolveInetAddresses(matchedIps)
            cnameList = matchedIps.filter {
                var result = false
                // The let block always yields true. Only result, which records whether the list is
                // empty, decides the filter.
                it.inetAddressList.let { list -> result = !list.isNullOrEmpty()
                true}
                result
            }
        }
        return cnameList
    }
    /**
     * resolveInetAddress returns true only from its getAllByName branch, so numeric entries and
     * entries handled by getByName never stop the loop.
     */
    fun resolveInetAddresses(list: List<IpInfo>?) {
        // stops at the first entry that resolves successfully
        list?.any { ipInfo ->
            resolveInetAddress(ipInfo)
        }
    }

    /**
     * Returns null when the key is already pending or the server gives no usable answer. Otherwise
     * it returns the saved set (null if blank) and the merged IP list.
     */
    fun resolveAddress(addressInfo: AddressInfo, delay: Boolean, refreshSet: Boolean):Pair<String?, List<IpInfo>>? {
        val key = dnsListManager.keyFor(addressInfo.host, addressInfo.carrier)
        var result: Pair<String?, List<IpInfo>>? = null
        if (pendingHosts.contains(key)) {
            return result
        }
        pendingHosts.add(key)
        try {
            val pair = requestDnsFromServer(addressInfo, delay, refreshSet)
            pair?.let {
                val setId = saveDnUnitSet(addressInfo, pair.first)
                val mergeList = mergeIpList(key, addressInfo, pair.second)
                result = Pair(setId, mergeList)
            }
        } finally {
            // removed however the request or the merge ends, so later calls refresh the key again
            pendingHosts.remove(key)
        }
        return result
    }

    /**
     * Always returns a pair. The set part is "" when the host still has no unit set after a
     * synchronous fetch, and in lookupFromCache an empty set matches IPs of any set.
     */
    fun resolveDnsIndex(dnsIndex: DnsIndex): Pair<String, List<IpInfo>> {
        var dnList: Pair<String, List<IpInfo>>
        val unitSetId = findDnUnitSet(dnsIndex.host)
        if (unitSetId != null) {
            logger.info(
                "DnsUnionLogic",
                "dns unit cache hit ${this} for ${dnsIndex.host}, start lookup from cache"
            )
            val (status, ipList, onComplete) = lookupFromCache(
                dnsIndex,
                unitSetId
            )
            var finalIpList = ipList
            when (status) {
                0 -> { }
                // All matching IPs are expired but still returned. The refresh runs on the
                // executor after a 1s delay, and onComplete, which saves the expired-pruned entry
                // to the database, runs first.
                2 -> {
                    logger.debug("DnsUnionLogic", "ip list async refresh")
                    refreshHost(dnsIndex.host, true, false, false, onComplete)
                }
                // Nothing usable is cached, so it fetches synchronously with a forced set refresh
                // and reads the cache again.
                1 -> {
                    logger.debug("DnsUnionLogic", "ip list refresh now")
                    refreshHost(dnsIndex.host, false, true, true)
                    finalIpList = lookupFromCache(
                        dnsIndex,
                        unitSetId
                    ).second
                }
            }
            dnList = Pair(unitSetId, finalIpList)
        } else {
            // No unit set is known yet: it fetches synchronously first, because the cache lookup
            // needs the set the server returns.
            refreshHost(dnsIndex.host, false, true, true)
            logger.info("DnsUnionLogic", "pull dns unit and ip list sync")
            val setId = findDnUnitSet(dnsIndex.host) ?: ""
            dnList = Pair(setId, lookupFromCache(dnsIndex, setId).second)
        }
        return dnList
    }
    /**
     * Returns (status, IPs, deferred action). Status 0 means usable data, 1 means nothing usable
     * is cached, and 2 means only expired matches remain. The action is empty except for status 2.
     */
    fun lookupFromCache(
        dnsIndex: DnsIndex,
        dnUnitSet: String
    ): Triple<Int, List<IpInfo>, () -> Unit> {
        var emptyAction: () -> Unit = {}
        var status = 0
        var ipList: MutableList<IpInfo> = mutableListOf()
        val carrier = deviceResource.deviceInfo().carrier()
        //查询上次成功的ip缓存
        val lastSuccess = findAddressInfo(dnsIndex.host)
                ?: AddressInfo(dnsIndex.host, DnsType.TYPE_HTTP.value(), StringUtils.nonNull(carrier))
        // Fast path: the last used IP is returned alone when it is usable on the requested port
        // (80 if none is given) and not expired. It skips name resolution in this case.
        val currentIp = lastSuccess.latelyIp
        if (currentIp != null) {
            val desPort = dnsIndex.port ?: 80
            if (currentIp.isUsableIp(desPort , dnUnitSet, carrier)) {
                ipList.add(currentIp)
                if (!currentIp.isExpire && ipList.size > 0) {
                    logger.debug("DnsUnionLogic", "late Ip cache hit :$ipList")
                    return Triple(0, ipList, emptyAction)
                }
            }
        }

        //将可用的ip按当前查询的端口复制，添加到寻址结果里
        ipList.clear()
        // Collects per-port copies of entries stored with port 0, because isUsableIp(0, …)
        // requires this.port == 0.
        var chooseIpList = mutableListOf<IpInfo>()

        lastSuccess.ipList
                .forEach { ipInfo ->
                    if (ipInfo.isUsableIp(0 , dnUnitSet, carrier)) {
                        val chooseIp: IpInfo = IpInfo(
                            ipInfo.host,
                            ipInfo.dnsType,
                            ipInfo.ttl,
                            ipInfo.carrier,
                            ipInfo.ip,
                            dnsIndex.port ?: 80,
                            ipInfo.weight,
                            ipInfo.dnUnitSet,
                            ipInfo.failCount,
                            ipInfo.failTime,
                            ipInfo.failMsg,
                            ipInfo.expire,
                            ipInfo.inetAddress,
                            ipInfo.inetAddressList
                        )
                        chooseIpList.add(chooseIp)
                        //如果已有就跳过
                        lastSuccess.ipList.forEach { lastIpInfo ->
                            if (lastIpInfo.isSameIpEntry(ipInfo.ip , dnsIndex.port ?: 80,dnUnitSet, carrier)) {
                                chooseIpList.remove(chooseIp)
                            }
                        }
                    }
                }
        //如果chose里有，需要合并则持久化到数据库和缓存
        if (chooseIpList.size != 0) {
            // The stored list grows by one copy for each newly requested port, and the change is
            // written through to the database and the cache at once.
            lastSuccess.ipList.addAll(chooseIpList)
            //保存到数据库
            databaseHelper.saveAddressInfo(lastSuccess)
            //保存到缓存
            val key = dnsListManager.keyFor(lastSuccess.host, lastSuccess.carrier)
            dnsListManager.cache().editor().put(key, listOf(lastSuccess))
        }
        // Keeps only entries for the requested port, carrier and set that have not failed in the
        // window isUsableIp checks.
        ipList = lastSuccess.ipList
                .filter { ipInfo -> ipInfo.isUsableIp(dnsIndex.port ?: 80 , dnUnitSet, carrier) }
                .toMutableList()
        val availableIp = ipList.filter { !it.isExpire }
        // Picks by weight among the unexpired entries. If none are unexpired, it picks among all
        // the usable but expired ones. It is null only when nothing is usable. If the picker
        // returns null, the first entry is used.
        val ipInfo =
                when {
                    availableIp.isNotEmpty() -> {
                        WeightedPicker.pick(availableIp) ?: availableIp.first()
                    }
                    ipList.isEmpty() -> {
                        null
                    }
                    else -> {
                        WeightedPicker.pick(ipList) ?: ipList.first()
                    }
                }
        // The picked entry goes first and the other usable entries follow in stored order, expired
        // ones included.
        chooseIpList = ArrayList()
        if (ipInfo != null) {
            chooseIpList.add(ipInfo)
            for (info in ipList) {
                if (ipInfo != info) {
                    chooseIpList.add(info)
                }
            }
        }
        // Expired entries are dropped from the cache now but are still returned this time. The
        // database write is put off into the action, which resolveDnsIndex runs just before the
        // background refresh.
        if (chooseIpList.isNotEmpty() && availableIp.isEmpty()) {
            logger.debug("DnsUnionLogic", "all match ip expire:$ipList")
            //使用当前过期记录，然异步刷新
            status = 2

            //移除过期的没用ip
            val expiredList = lastSuccess.ipList
                    .filter { TimeUtils.currentTime() > it.expire }
            lastSuccess.ipList.removeAll(expiredList)
            val key = dnsListManager.keyFor(lastSuccess.host, lastSuccess.carrier)
            dnsListManager.cache().editor().put(key, listOf(lastSuccess))
            emptyAction = {
                //保存到数据库
                databaseHelper.saveAddressInfo(lastSuccess)
            }
        }
        val result: Triple<Int, List<IpInfo>, () -> Unit>

        // If name resolution leaves the list empty, the status stays 0 (or 2), so resolveDnsIndex
        // starts no synchronous refresh and returns an empty list.
        if (chooseIpList.isNotEmpty()) {
            logger.debug("DnsUnionLogic", "ip list cache hit :ip info ${chooseIpList}")
            //将cname解析为ip
            val cnameList = filterResolvedIps(chooseIpList)
            if (cnameList.isEmpty()) {
                logger.debug("DnsUnionLogic", "cname list can not be explained")
            }
            result = Triple(status, cnameList, emptyAction)
        } else {
            logger.debug("DnsUnionLogic", "ip list cache not hit")
            result = Triple(1, emptyList(), emptyAction)
        }
        return result
    }

    fun parseIpInfo(host: String, carrier: String, line: String, dnUnitSet: String?): IpInfo? {
        var ipInfo: IpInfo? = null

        if (line.isEmpty()) {
            logger.debug("DnsUnionLogic", "parseIpInfo empty line.")
            return null
        } else {
            // A line of only whitespace trims to "". Its single empty field is dropped by
            // dropLastWhile, so the fields.isEmpty() check returns null.
            val trimmed: String = line.trim { it <= ' ' }
            val fields: Array<String> = trimmed.split(",".toRegex())
                    .dropLastWhile {
                        it.isEmpty()
                    }
                    .toTypedArray()
            if (fields.isEmpty()) {
                return null
            }
            if (fields.size < 5) {
                //只有ip
                val ip = fields[0]
                if (ip.isEmpty()) {
                    return null
                }
                return IpInfo(
                    host,
                    DnsType.TYPE_HTTP.value(),
                    3600,
                    carrier,
                    ip
                )
            }
            val ip = fields[0]
            try {
                val ttl = fields[1].toLong()
                val weight = fields[2].toInt()
                ipInfo = IpInfo(
                    host,
                    DnsType.TYPE_HTTP.value(),
                    ttl,
                    carrier,
                    ip,
                    weight = weight,
                    dnUnitSet = dnUnitSet
                )
                logger.debug("DnsUnionLogic", "parseIpInfo--line:$line, info:$ipInfo")
            } catch (t: Throwable) {
                logger.error("DnsUnionLogic", "parseIpInfo--Exception:", t)
            }
        }

        return ipInfo
    }

    /**
     * Sends the failure report with region, adg id and augmentation, and does nothing when
     * statHelper is null.
     */
    private fun reportHttpDnsFailure(url: String, host: String, requestId: String?) {
        statHelper?.reportHttpDns(false, url, host, dnsEnv.region(), deviceResource.deviceInfo().adgId(), dnsConfig.augmentation(), requestId)
    }

    private fun reportHttpDnsSuccess(url: String, host: String, requestId: String?) {
        statHelper?.reportHttpDns(true, url, host, dnsEnv.region(), deviceResource.deviceInfo().adgId(), dnsConfig.augmentation(), requestId)
    }

    /**
     * In synchronous mode it returns true only when the answer has a non-null set and a non-empty
     * list. In asynchronous mode the work is queued on the executor and it returns false at once,
     * whatever the outcome.
     */
    fun requestAddressIps(addressInfo: AddressInfo, delay: Boolean,useSync: Boolean, refreshSet: Boolean, actionBeforeRequest: () -> Unit = {}): Boolean {
        val function = {
            val pair= resolveAddress(addressInfo, delay, refreshSet)
            pair != null && pair.first != null && pair.second.isNotEmpty()
        }
        return if (useSync) {
            actionBeforeRequest()
            function()
        } else {
            deviceResource.executor().execute {
                actionBeforeRequest()
                function()
            }
            return false
        }
    }

    fun updateDomainUnitCache(host: String, dnUnitSet: String, ttl: Long, type: String, broadCast: Boolean): Boolean{
        return domainUnitManager.updateCache(host, dnUnitSet, ttl, type, broadCast)
    }

    /**
     * force becomes refreshSet, which is sent to the server as the refreshSet parameter.
     */
    fun refreshHost(host: String, delay: Boolean,useSync: Boolean, force: Boolean, actionBeforeRequest: () -> Unit = {}): Boolean {
        val addressInfo = getOrCreateAddressInfo(host)
        return requestAddressIps(addressInfo, delay, useSync, force, actionBeforeRequest)
    }

    /**
     * Numeric addresses are turned into an InetAddress with no lookup and fill only empty fields.
     * Names accepted by isResolvableByName go through getByName and get an empty list if none is
     * set. Anything else goes through getAllByName, which overwrites both fields and is the only
     * branch that returns true. An UnknownHostException returns false.
     */
    fun resolveInetAddress(info: IpInfo): Boolean {
        try {
            if (IpUtils.isNumericAddress(info.ip)) {
                val inetAddress = InetAddress.getByAddress(
                        info.host,
                        IpUtils.toAddressBytes(info.ip)
                )
                if (info.inetAddress == null) {
                    info.inetAddress = inetAddress
                }
                if (info.inetAddressList == null) {
                    info.inetAddressList =
                            CopyOnWriteArrayList(listOf(inetAddress))
                }
            } else if (IpUtils.isResolvableByName(info.ip)) {
                val inetAddress = InetAddress.getByName(info.ip)
                if (info.inetAddress == null) {
                    info.inetAddress = inetAddress
                }
                if (info.inetAddressList == null) {
                    info.inetAddressList = CopyOnWriteArrayList(emptyList())
                }
            } else {
                val addresses = InetAddress.getAllByName(info.ip)
                if (addresses != null) {
                    val addressList = addresses.toList()
                    if (addressList.isNotEmpty()) {
                        info.inetAddress = addressList.first()
                        info.inetAddressList =
                                CopyOnWriteArrayList(addressList)
                        return true
                    } else {
                        return false
                    }
                }
            }
        } catch (e: UnknownHostException) {
            logger.error("DnsUnionLogic", "create inetAddress fail " + info.ip)
            return false
        }
        return false
    }

    /**
     * Usable means no failure within the 1800000 window, the same port, a carrier equal ignoring
     * case, and a set that matches. The sets match when either side is empty or blank, or when
     * they are equal ignoring case, so an empty unitSet accepts every entry.
     */
    fun IpInfo.isUsableIp(
            port: Int,
            unitSet: String?,
            carrier: String?
    ): Boolean {
        val failedRecently = isFailedRecently(1800000L)
        val matchPort = port == this.port
        val matchCarrier = this.carrier.equals(StringUtils.nonNull(carrier), true)
        val matchUnitSet = unitSet.isNullOrEmpty() ||
                dnUnitSet.isNullOrBlank() || StringUtils.nonNull(dnUnitSet).equals(unitSet, true)
        return !failedRecently && matchPort && matchCarrier && matchUnitSet
    }

    /**
     * Same matching as isUsableIp plus an exact ip match, but it ignores failures, so a recently
     * failed entry still counts as existing.
     */
    fun IpInfo.isSameIpEntry(
            ip: String?,
            port: Int,
            unitSet: String?,
            carrier: String?
    ): Boolean {
        val matchIp = ip == this.ip
        val matchPort = port == this.port
        val matchCarrier = this.carrier.equals(StringUtils.nonNull(carrier), true)
        val matchUnitSet = unitSet.isNullOrEmpty() ||
                dnUnitSet.isNullOrBlank() || StringUtils.nonNull(dnUnitSet).equals(unitSet, true)
        return matchIp && matchPort && matchCarrier && matchUnitSet
    }

    /**
     * Reads only the in-memory IP-list cache, not the database.
     */
    fun findAddressInfo(host: String): AddressInfo? = dnsListManager.cachedAddressInfo(host)

    /**
     * Returns null when there is no requester, when the body is missing or all blank, or when the
     * requester returns null. Otherwise the first body line is the unit set and each later line is
     * parsed by parseIpInfo, with unparseable lines dropped.
     */
    fun requestDnsFromServer(
        info: AddressInfo,
        delay: Boolean,
        refreshSet: Boolean
    ): Pair<DomainUnitEntity?, List<IpInfo>>? {
        var carrier = deviceResource.deviceInfo().carrier()
        // Delays background refreshes by 1 second before the request is built.
        if (delay) {
            Thread.sleep(1000)
        }
        val host = info.host
        val url = ServerHostSettings.ServerHostDefaults.defaultUrl()
        val request = ServerHostRequest<Pair<DomainUnitEntity?, List<IpInfo>>>(url, true)
        request.setValidator { response ->
            response != null && response.first != null && response.second.isNotEmpty()
        }
        val handledRequest = request.withHandler {
            // When the device carrier is the default value, the carrier from this header replaces
            // it both for parsing and on info itself.
            val headerValue = it?.headers()?.get("TAP-GSLB-KEY")
            if (carrier == CarrierType.DEFAULT.value() && !headerValue.isNullOrEmpty()) {
                carrier = headerValue
                info.carrier = headerValue
            }
            val isSuccess = it?.success() ?: false
            if (isSuccess) {
                reportHttpDnsSuccess(url, info.host, it?.requestId())
            } else {
                reportHttpDnsFailure(url, info.host, it?.requestId())
            }
            val body = it?.body()
            body?.let {
                val bodyList = it.lines()
                if (bodyList.filter { line -> !line.isBlank() }.isEmpty()) {
                    logger.debug("DnsUnionLogic", "body is empty")
                    null
                } else {
                    val dnUnitSet = bodyList[0]
                    val unitEntity = requestDomainUnitEntity(info.host, dnUnitSet)
                    Pair(unitEntity, bodyList.drop(1).
                        mapNotNull { ip -> parseIpInfo(host, StringUtils.nonNull(carrier), ip, unitEntity?.dnUnitSet) }
                            .map { ipInfo ->
                                if (!dnsConfig.isDnUnitSetEnabled()) {
                                    ipInfo.dnUnitSet = DomainUnitManager.defaultSet()
                                }
                                ipInfo
                            })
                }
            } ?: run {
                logger.warn("DnsUnionLogic", "response is empty")
                null
            }
        }
        handledRequest.addParam("dn", StringUtils.nonNull(host))
        handledRequest.addParam("region", dnsEnv.region())
        handledRequest.addParam("adg", deviceResource.deviceInfo().adgId())
        // Sends the host's known unit set, or the default set when none is cached.
        handledRequest.addParam("set", if (domainUnitManager.findDnUnitSet(StringUtils.nonNull(host)).isNullOrEmpty())
            DomainUnitManager.defaultSet() else "${domainUnitManager.findDnUnitSet(StringUtils.nonNull(host))}")
        handledRequest.addParam("refreshSet", refreshSet.toString())
        val augmentation = dnsConfig.augmentation()
        // The aug parameter is sent only when augmentation is non-empty.
        if (augmentation.isNotEmpty()) {
            handledRequest.addParam("aug", augmentation)
        }
        return serverHostRequester?.request(handledRequest)
    }

    companion object
}
