/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.CosXmlServiceConfig (cos-android), which
 * Maven Central does not serve: the region and protocol of the bucket's host.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    final String region;
    final boolean isHttps;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.isHttps = builder.isHttps;
    }

    public static class Builder {
        private String region;
        private boolean isHttps = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            this.isHttps = isHttps;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
