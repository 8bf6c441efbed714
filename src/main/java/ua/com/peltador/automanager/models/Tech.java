/*
 * Sugar ORM record for a maintenance entry: its cost, odometer reading, type, timestamp and
 * notification flags. Setting the timestamp also fills the day, month and year fields, which
 * UtilsDatabase filters on by month and year. The notification flags read as false while unset.
 */
package ua.com.peltador.automanager.models;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Calendar;

public class Tech extends SugarRecord<Tech> implements Serializable {


    private Double sum;
    private Long totalCounter;
    private TechType techType;
    /**
     * Epoch milliseconds; setDate keeps day, month and year derived from it.
     */
    private Long date;
    private Boolean notifyEnable;
    private Boolean notified;
    /**
     * Zero-based as taken from Calendar.MONTH, so January is stored as 0.
     */
    private Integer month;
    private Integer year;
    private Integer day;

    public Long getDate() {
        return date;
    }

    /**
     * A null date leaves day, month and year at their previous values.
     */
    public void setDate(Long date) {
        this.date = date;
        if (date!= null) {
            // Calendar.getInstance uses the device's default time zone, so a timestamp near
            // midnight UTC can land on a different local day.
            Calendar mydate = Calendar.getInstance();
            mydate.setTimeInMillis(date);
            //получаем день
            setDay(mydate.get(Calendar.DAY_OF_MONTH));
            //получаем месяц
            setMonth(mydate.get(Calendar.MONTH));
            //получаем год
            setYear(mydate.get(Calendar.YEAR));
        }
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public TechType getTechType() {
        return techType;
    }

    public void setTechType(TechType techType) {
        this.techType = techType;
    }

    public Long getTotalCounter() {
        return totalCounter;
    }

    public void setTotalCounter(Long totalCounter) {
        this.totalCounter = totalCounter;
    }

    public Boolean getNotifyEnable() {
        // Null reads as false so callers can unbox without a null check.
        return notifyEnable == null ? false : notifyEnable;
    }

    public void setNotifyEnable(Boolean notifyEnable) {
        this.notifyEnable = notifyEnable;
    }

    public Boolean getNotified() {
        return notified == null ? false : notified;
    }

    public void setNotified(Boolean notified) {
        this.notified = notified;
    }

    public Integer getMonth() {
        return month;
    }

    /**
     * Calling this or setDay/setYear directly can leave them out of step with date.
     */
    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }
}
