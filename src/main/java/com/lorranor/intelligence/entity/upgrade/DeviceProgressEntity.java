/*
 * Holds an upgrade progress report in the code, msg, reqId and data envelope. data names a record
 * by upRecordId, gives its upState and upFailReason, and nests an UpProgressDTO with progress,
 * timing and networkState values. Printing the outer object walks all three levels through their
 * toString methods. Every field is a wrapper type or String and is null until set.
 */
package com.lorranor.intelligence.entity.upgrade;

public class DeviceProgressEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "DeviceProgressEntity{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    /**
     * Boxed Integer; null when the code was never set.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * upState and upFailReason are separate Strings; nothing here requires upFailReason to be set
     * only in some states.
     */
    public static class DataDTO {

        private String upFailReason;
        private UpProgressDTO upProgress;
        private String upRecordId;
        private String upState;

        /**
         * Quotes surround upFailReason and upState but not upRecordId. For example, with only
         * upState 'run' set, this prints DataDTO{upFailReason='null', upProgress=null,
         * upRecordId=null, upState='run'}.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "upFailReason='" + upFailReason + '\'' +
                    ", upProgress=" + upProgress +
                    ", upRecordId=" + upRecordId +
                    ", upState='" + upState + '\'' +
                    '}';
        }

        public String getUpFailReason() {
            return upFailReason;
        }

        public void setUpFailReason(String upFailReason) {
            this.upFailReason = upFailReason;
        }

        /**
         * Returns the stored UpProgressDTO itself, so setters called on the result also change
         * this DataDTO's progress.
         */
        public UpProgressDTO getUpProgress() {
            return upProgress;
        }

        public void setUpProgress(UpProgressDTO upProgress) {
            this.upProgress = upProgress;
        }

        public String getUpRecordId() {
            return upRecordId;
        }

        public void setUpRecordId(String upRecordId) {
            this.upRecordId = upRecordId;
        }

        public String getUpState() {
            return upState;
        }

        public void setUpState(String upState) {
            this.upState = upState;
        }

        /**
         * progress is a Double while estimatedSurplusTimes and useTimes are Integers; this class
         * puts no range on any of them.
         */
        public static class UpProgressDTO {

            private Integer estimatedSurplusTimes;
            private String networkState;
            private Double progress;
            private Integer useTimes;

            @Override
            public String toString() {
                return "UpProgressDTO{" +
                        "estimatedSurplusTimes=" + estimatedSurplusTimes +
                        ", networkState='" + networkState + '\'' +
                        ", progress=" + progress +
                        ", useTimes=" + useTimes +
                        '}';
            }

            public Integer getEstimatedSurplusTimes() {
                return estimatedSurplusTimes;
            }

            public void setEstimatedSurplusTimes(Integer estimatedSurplusTimes) {
                this.estimatedSurplusTimes = estimatedSurplusTimes;
            }

            public String getNetworkState() {
                return networkState;
            }

            public void setNetworkState(String networkState) {
                this.networkState = networkState;
            }

            /**
             * Returns null if progress was never set, so unboxing it to a double must be guarded;
             * a value of 0.5 prints as progress=0.5 in toString.
             */
            public Double getProgress() {
                return progress;
            }

            public void setProgress(Double progress) {
                this.progress = progress;
            }

            public Integer getUseTimes() {
                return useTimes;
            }

            public void setUseTimes(Integer useTimes) {
                this.useTimes = useTimes;
            }
        }
    }
}
