// Stand-in for com.qihoo.local.logger (the vendor's local file logger, not served by any registry):
// decides whether one log line is printed or written.
package com.qihoo.local.logger;

public interface ILogStrategy {
    boolean isLoggable(int priority, String tag);
}
