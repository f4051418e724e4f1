/*
 * Nests the schedule as data, then one DataBean per date, then one EveryHourBean per slot. Only
 * the isSelect flags have setters, so the screen marks its choices while currentDate, hour and
 * isBook stay as received.
 */
package com.norvarix.palm.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * A staff member's duty schedule: one entry per date, each with its hour slots. isBook true means
 * the slot is free to book; isSelect is the screen's own selection state.
 */
public class DutyTime extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String currentDate;
        private boolean isSelect;
        private List<EveryHourBean> everyHour;

        public String getCurrentDate() {
            return currentDate;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Flips only this date's flag. Keeping a single date selected means clearing the others,
         * e.g. choosing the second date also calls setSelect(false) on the first.
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public List<EveryHourBean> getEveryHour() {
            return everyHour;
        }

        public static class EveryHourBean {

            /**
             * "HH:mm:ss"
             */
            private String hour;
            private boolean isBook;
            private boolean isSelect;

            public String getHour() {
                return hour;
            }

            public boolean isBook() {
                return isBook;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The same rule as the date flag applies: only this slot changes, so the caller clears
             * the other slots' flags.
             */
            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
