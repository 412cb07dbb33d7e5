/*
 * Holds a mutable count of connection retries, copied between instances by
 * RequestAttachInfo.copyRetryConfig.
 */
package net.zalrorix

class ConnectRetryCounter(var retryTime: Int)
