/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.model.LubanOptions, which Maven Central does not
 * serve: the bounds of Luban compression.
 */
package com.jph.takephoto.model;

public class LubanOptions {

    private int maxSize;
    private int maxWidth;
    private int maxHeight;

    private LubanOptions() {
    }

    /** 压缩后的最大字节数 */
    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
