/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.TransferConfig (cos-android),
 * which Maven Central does not serve. The real SDK splits large uploads into parts by these
 * values; the stand-in always puts an object with one request, so they change nothing.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {

        /** 超过这个大小的文件分块上传（替身不分块） */
        public Builder setDivisionForUpload(long divisionForUpload) {
            return this;
        }

        /** 分块上传时每块的大小（替身不分块） */
        public Builder setSliceSizeForUpload(long sliceSizeForUpload) {
            return this;
        }

        public Builder setForceSimpleUpload(boolean forceSimpleUpload) {
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
