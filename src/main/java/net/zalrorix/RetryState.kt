/*
 * Pairs a mutable retry count with a retry-status flag; copyRetryConfig copies both fields.
 */
package net.zalrorix

class RetryState(var retryTime: Int, var isRetryStatus: Boolean = false)
