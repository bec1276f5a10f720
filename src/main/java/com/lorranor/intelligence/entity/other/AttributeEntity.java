/*
 * Wraps the property-query reply: only a data object whose result field is itself JSON text.
 * Reading the properties therefore takes a second parse of getData().getResult(). Unlike the other
 * reply entities, it has no code, msg or reqId field.
 */
package com.lorranor.intelligence.entity.other;

/**
 * Reply of the IoT property query: {"data":{"result":"<properties JSON>"}}.
 */
public class AttributeEntity {

    private DataDTO data;

    @Override
    public String toString() {
        return "AttributeEntity{" +
                "data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * The device properties as a JSON string (see ResultEntity).
         */
        private String result;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "result='" + result + '\'' +
                    '}';
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
