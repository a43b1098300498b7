/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage, which Maven Central does not
 * serve: the result of an alias operation.
 */
package cn.jpush.android.api;

public class JPushMessage {

    private final String alias;
    private final int errorCode;
    private final int sequence;

    JPushMessage(String alias, int errorCode, int sequence) {
        this.alias = alias;
        this.errorCode = errorCode;
        this.sequence = sequence;
    }

    /** 0 为成功 */
    public int getErrorCode() {
        return errorCode;
    }

    /** The sequence the app passed to the operation. */
    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
