/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.compress.CompressConfig, which Maven Central does
 * not serve: how a picked picture is compressed, either by size and pixel bounds or by Luban
 * options.
 */
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

public class CompressConfig {

    /** 长边的最大像素 */
    private int maxPixel = 1200;
    /** 压缩后的最大字节数 */
    private int maxSize = 100 * 1024;
    private LubanOptions lubanOptions;

    private CompressConfig() {
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        return config;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** Null unless made by ofLuban. */
    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
