/*
 * Holds a staff schedule as a list of days, each with a date string and a list of hour slots. Each
 * hour has a book flag from the data and a select flag that defaults to false. DataBean and
 * EveryHourBean each have their own select flag, so marking an hour does not mark its day, and the
 * caller must clear old flags when the choice moves.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * 员工排班：每天的可预约时间段
 */
public class DutyTime extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean select;
        private String currentDate;
        private List<EveryHourBean> everyHour;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public List<EveryHourBean> getEveryHour() {
            return everyHour;
        }

        public void setEveryHour(List<EveryHourBean> everyHour) {
            this.everyHour = everyHour;
        }

        public static class EveryHourBean {

            private boolean select;
            private String hour;
            /**
             * Comes from the data and is independent of select; setting one never changes the
             * other.
             */
            private boolean book;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }
        }
    }
}
