/*
 * A reply body with one ListBean per message type. Every field is a string, the unread count
 * included, so a caller wanting a number must parse it. Only unRead has a setter, so a caller can
 * overwrite a type's count in place after the reply arrives, while every other field stays as
 * received.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

/**
 * messageType's reply: the message types with their latest message and unread count.
 */
public class MessageTypeModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String typeName;
        private String typeIcon;
        private String latestMessage;
        private String unRead;
        private String url;

        public String getTypeName() {
            return typeName;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public String getLatestMessage() {
            return latestMessage;
        }

        public String getUnRead() {
            return unRead;
        }

        public void setUnRead(String unRead) {
            this.unRead = unRead;
        }

        public String getUrl() {
            return url;
        }
    }
}
