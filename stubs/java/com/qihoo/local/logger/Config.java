// Stand-in for com.qihoo.local.logger (the vendor's local file logger, not served by any registry):
// the logger's settings.
package com.qihoo.local.logger;

public class Config {
    final int methodCount;
    final boolean showThreadInfo;
    final String diskPath;
    final int chunkSize;
    final String tag;
    final ILogStrategy printStrategy;
    final ILogStrategy fileWriterStrategy;

    private Config(Builder b) {
        methodCount = b.methodCount;
        showThreadInfo = b.showThreadInfo;
        diskPath = b.diskPath;
        chunkSize = b.chunkSize;
        tag = b.tag;
        printStrategy = b.printStrategy;
        fileWriterStrategy = b.fileWriterStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int methodCount;
        private boolean showThreadInfo;
        private String diskPath;
        private int chunkSize = 512 * 1024;
        private String tag = "QILocalLogger";
        private ILogStrategy printStrategy;
        private ILogStrategy fileWriterStrategy;

        public Builder methodCount(int count) {
            methodCount = count;
            return this;
        }

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder setDiskPath(String path) {
            diskPath = path;
            return this;
        }

        public Builder setChunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPrintStrategy(ILogStrategy strategy) {
            printStrategy = strategy;
            return this;
        }

        public Builder setFileWriterStrategy(ILogStrategy strategy) {
            fileWriterStrategy = strategy;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
