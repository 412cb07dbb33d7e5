/*
 * Holds a single mutable flag marking whether a request is in retry status.
 */
package net.zalrorix

class RetryFlag(var isRetryStatus: Boolean = false)
