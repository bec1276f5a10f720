/*
 * Models the reply listing a device's supported push events: data holds a select list of
 * SelectBean entries, each pairing an event_type string with a name. Reaching the list takes
 * getData().getSelect(), and either call returns null when that part was absent.
 */
package com.lorranor.intelligence.entity.other;

import java.util.List;

/**
 * The push events a device supports (IoT reply): data.select lists each event type and its name.
 */
public class EventEntity {

    private DataBean data;

    @Override
    public String toString() {
        return "EventEntity{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The setter stores the list and the getter returns that same object.
         */
        private List<SelectBean> select;

        @Override
        public String toString() {
            return "DataBean{" +
                    "select=" + select +
                    '}';
        }

        public List<SelectBean> getSelect() {
            return select;
        }

        public void setSelect(List<SelectBean> select) {
            this.select = select;
        }

        public static class SelectBean {

            /**
             * The underscore name matches the event_type key described on the class. A mapper that
             * binds JSON keys by field or getter name would stop filling it if the field were
             * renamed.
             */
            private String event_type;
            private String name;

            @Override
            public String toString() {
                return "SelectBean{" +
                        "event_type='" + event_type + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getEvent_type() {
                return event_type;
            }

            public void setEvent_type(String event_type) {
                this.event_type = event_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
