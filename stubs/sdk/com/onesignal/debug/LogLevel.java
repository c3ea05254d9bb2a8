// Stand-in for the OneSignal SDK's LogLevel: how much the SDK logs.
package com.onesignal.debug;

public enum LogLevel { WARN, VERBOSE }
