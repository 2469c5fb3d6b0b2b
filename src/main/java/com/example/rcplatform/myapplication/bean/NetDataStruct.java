package com.example.rcplatform.myapplication.bean;

public class NetDataStruct {

    /** One filter of the server's list; status is local: 0 not downloaded, 1 downloading, 2 downloaded. */
    public static class FilterNode {
        private String imgUrl;
        private String resourceUrl;
        private int status;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
