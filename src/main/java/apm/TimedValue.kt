/*
 * Pairs an arbitrary value, possibly null, with a TimeSource instance.
 */
package apm

class TimedValue(val value: Any?, val timeCapture: TimeSource)
