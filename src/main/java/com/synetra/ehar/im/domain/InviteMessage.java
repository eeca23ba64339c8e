/*
 * Holds one invite record: sender, reason, time, a status, and an id that has no setter.
 * ChatDb.saveInviteMessages writes the sender, reason, time and status ordinal, and the table
 * assigns the id.
 */
package com.synetra.ehar.im.domain;

/**
 * 本地聊天数据库中的好友/群组邀请
 */
public class InviteMessage {
    private int id;
    private String from;
    private String reason;
    private long time;
    /**
     * Must be set before saving, since saveInviteMessages calls ordinal() on it.
     */
    private InviteMesageStatus status;

    public InviteMessage() {
    }

    public int getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    /**
     * Stored in the database by ordinal, so inserting or reordering constants changes which status
     * an existing stored number means; only appending keeps old rows' meaning.
     */
    public enum InviteMesageStatus {
        BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
    }
}
