package com.common.debug

/**
 * One recorded call (url, request, response) as this version's screens name it: the app's
 * record, which NetLogManager keeps.
 */
typealias NetLog = com.calvoto.wheel.debug.NetWorkLog
