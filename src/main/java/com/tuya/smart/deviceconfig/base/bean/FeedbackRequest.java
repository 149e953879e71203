/*
 * Wraps the feedback fields in the nested JsonInputBean. The outer class has no fields of its own,
 * so a caller builds and fills a JsonInputBean directly.
 */
package com.tuya.smart.deviceconfig.base.bean;

import java.util.List;

/**
 * The body of a pairing failure feedback.
 */
public class FeedbackRequest {

    /**
     * Static, so it can be created without an outer FeedbackRequest instance.
     */
    public static class JsonInputBean {
        private String hdId;
        private int hdType;
        /**
         * The list is stored as given, not copied, and may be null.
         */
        private List<Integer> fbCategoryIds;
        private String content;
        private String contact;
        private long occurTime;

        public String getHdId() {
            return hdId;
        }

        public void setHdId(String hdId) {
            this.hdId = hdId;
        }

        public int getHdType() {
            return hdType;
        }

        public void setHdType(int hdType) {
            this.hdType = hdType;
        }

        public List<Integer> getFbCategoryIds() {
            return fbCategoryIds;
        }

        public void setFbCategoryIds(List<Integer> fbCategoryIds) {
            this.fbCategoryIds = fbCategoryIds;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public long getOccurTime() {
            return occurTime;
        }

        public void setOccurTime(long occurTime) {
            this.occurTime = occurTime;
        }
    }
}
