/*
 * Models the version-check response as a result code plus an UpdateData payload describing the
 * offered build. No setters exist, so these fields are filled only by deserialization.
 */
package app.update;

import java.util.List;

public class NewAppEntity {

    private Integer code;
    private UpdateData data;

    public Integer getCode() {
        return code;
    }

    public UpdateData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NewAppEntity{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Only detail, update type, version code and version name are exposed. The remaining fields
     * appear only in toString.
     */
    public static class UpdateData {

        private String androidUrl;
        /**
         * This is a raw List, so its element type is whatever the deserializer produces.
         */
        private List channels;
        private Integer intentType;
        private String versionName;
        /**
         * These boxed Integer fields stay null when the response omits them, so callers must check
         * them before unboxing.
         */
        private Integer versionCode;
        private Integer updateType;
        private String detail;

        public String getDetail() {
            return detail;
        }

        public Integer getUpdateType() {
            return updateType;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "android_url='" + androidUrl + '\'' +
                    ", channel=" + channels +
                    ", intent_type=" + intentType +
                    ", version_name='" + versionName + '\'' +
                    ", version_code=" + versionCode +
                    ", update_type=" + updateType +
                    ", detail='" + detail + '\'' +
                    '}';
        }
    }
}
