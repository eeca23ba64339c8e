/*
 * Serializable, mutable record of one tour group. Every field has a getter and a setter, so the
 * record can be built or edited in code and carried as an Intent extra. All twelve fields are
 * Strings, including the member count and status, so numeric use needs parsing.
 */
package com.synetra.ehar.team.entity;

import java.io.Serializable;

/**
 * 旅游团
 */
public class TeamDo implements Serializable {

    private String id;
    private String uid;
    private String open_id;
    /**
     * Kept as the raw string; no date format is checked here.
     */
    private String date;
    private String name;
    /**
     * Text, so parse it, for example with Integer.parseInt, before arithmetic or sorting; as
     * strings "10" sorts before "9".
     */
    private String user_number;
    private String description;
    private String display_name;
    private String avatar;
    private String status;
    private String account;
    private String qrcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
