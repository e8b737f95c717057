package com.prinono.cloud.core.channel.tcp;

/**
 * One frame of the long link. On the wire, big-endian: int length of what follows, int msgType,
 * long sourceId, int requestSeqId, int responseSeqId, int error, then the body. Sent frames carry
 * the target's id in sourceId (0 is the server); the server hands them on with the sender's id.
 */
public class TCPResponse {
    private final int msgType;
    private final long sourceId;
    private final int requestSeqId;
    private final int responseSeqId;
    private final int error;
    private final byte[] body;

    public TCPResponse(int msgType, long sourceId, int requestSeqId, int responseSeqId, int error, byte[] body) {
        this.msgType = msgType;
        this.sourceId = sourceId;
        this.requestSeqId = requestSeqId;
        this.responseSeqId = responseSeqId;
        this.error = error;
        this.body = body;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getSourceId() {
        return sourceId;
    }

    public int getRequestSeqId() {
        return requestSeqId;
    }

    public int getResponseSeqId() {
        return responseSeqId;
    }

    public int getError() {
        return error;
    }

    public byte[] body() {
        return body;
    }
}
