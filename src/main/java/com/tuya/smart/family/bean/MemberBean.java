/*
 * Carries one member of a home between the member screens and the models that add, link or update
 * members. Each field is a plain value behind a getter and setter with no checks, so ids stay 0,
 * flags false and strings null until set. Every field is a primitive or a String, so Java
 * serialization writes the whole bean.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;

/**
 * One member of a family as the member screens show it. Role -1 is a custom member whose rights
 * are its rooms and scenes.
 */
public class MemberBean implements Serializable {
    private long homeId;
    private long memberId;
    private String memberName;
    private String headUrl;
    private String countryCode;
    private String account;
    /**
     * role and admin are kept apart: setting one never changes the other, so code that relies on
     * both must set both.
     */
    private int role;
    private boolean admin;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    // The member's user id and status in the home (family settings' member list).
    private String uid;
    private int memberStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }
}
