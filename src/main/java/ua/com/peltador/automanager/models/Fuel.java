/*
 * A refuel record stored by Sugar ORM: the sum paid, the odometer reading, the litres and the time
 * in milliseconds. setDate also splits the time into day, month and year fields, so records can be
 * looked up by calendar date.
 */
package ua.com.peltador.automanager.models;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Calendar;

public class Fuel extends SugarRecord<Fuel> implements Serializable {

    private Double sum;
    private Long totalCounter;
    private Double litres;
    private Long date;
    private Integer month;
    private Integer year;
    private Integer day;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
        // Uses the device time zone and Calendar's zero-based month, so 17 May 2024 becomes day
        // 17, month 4, year 2024. A null date leaves the three fields unchanged.
        if (date != null) {
            Calendar mydate = Calendar.getInstance();
            mydate.setTimeInMillis(date);
            day = mydate.get(Calendar.DAY_OF_MONTH);
            month = mydate.get(Calendar.MONTH);
            year = mydate.get(Calendar.YEAR);
        }
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public Long getTotalCounter() {
        return totalCounter;
    }

    public void setTotalCounter(Long totalCounter) {
        this.totalCounter = totalCounter;
    }

    public Double getLitres() {
        return litres;
    }

    public void setLitres(Double litres) {
        this.litres = litres;
    }
}
