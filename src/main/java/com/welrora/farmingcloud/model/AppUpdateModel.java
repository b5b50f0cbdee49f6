/*
 * Describes an available Android update, nested under an android object. It carries the download
 * and update links, a title, a version name and number, change notes and a force flag. Getters and
 * setters pass values through without checks.
 */
package com.welrora.farmingcloud.model;

public class AppUpdateModel {

    /**
     * apkurl :
     * updateurl :
     * updateTitle :
     * version:
     * updateinfo : 1，打补丁，直接修复；2，修复bug
     */

    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public static class AndroidBean {
        private String apkurl;
        private String updateurl;
        private String updateTitle;
        private String version;
        private String updateinfo;
        /**
         * force is kept as a string; isForce() treats only the exact value "1" as forced, so null,
         * "0" or "true" all mean optional.
         */
        private String force;
        /**
         * This is a primitive int, so an unset value reads as 0 rather than null; compare it
         * numerically, unlike the version string.
         */
        private int versionCode;

        public String getApkurl() {
            return apkurl;
        }

        public String getForce() {
            return force;
        }

        public String getUpdateTitle() {
            return updateTitle;
        }

        public String getUpdateinfo() {
            return updateinfo;
        }

        public String getUpdateurl() {
            return updateurl;
        }

        public String getVersion() {
            return version;
        }

        /**
         * getVersionCode returns the raw number, while getForce returns the raw string that
         * isForce interprets.
         */
        public int getVersionCode() {
            return versionCode;
        }

        public boolean isForce() {
            return "1".equals(force);
        }

        public void setApkurl(String apkurl) {
            this.apkurl = apkurl;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public void setUpdateTitle(String updateTitle) {
            this.updateTitle = updateTitle;
        }

        public void setUpdateinfo(String updateinfo) {
            this.updateinfo = updateinfo;
        }

        public void setUpdateurl(String updateurl) {
            this.updateurl = updateurl;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
