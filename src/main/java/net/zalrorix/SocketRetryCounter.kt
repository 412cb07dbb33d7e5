/*
 * Holds a mutable count of socket retries, copied between instances by
 * RequestAttachInfo.copyRetryConfig.
 */
package net.zalrorix

class SocketRetryCounter(var retryTime: Int)
