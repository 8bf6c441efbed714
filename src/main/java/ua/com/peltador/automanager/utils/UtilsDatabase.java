/*
 * Static helpers over the Sugar ORM tables: spending totals per month, and a reminder check that
 * raises a notification when a fuel entry's odometer reading passes a maintenance type's standard
 * interval. Month totals come two ways: a raw SQLite statement over FUEL by month only, and ORM
 * queries filtered by month and year that sum in Java. The reminder check marks each matched Tech
 * as notified and saves it, so each reminder fires once. A random opaque colour helper sits
 * alongside.
 */
package ua.com.peltador.automanager.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteStatement;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.orm.Database;
import com.orm.SugarApp;

import java.util.List;
import java.util.Random;

import ua.com.peltador.automanager.AutoManagerApp;
import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.models.TechType;

public class UtilsDatabase {

    /**
     * Sums FUEL's SUM column for one month across every year; SQLite TOTAL gives 0.0 rather than
     * NULL for no rows, and -1 is returned only if the query or parsing fails.
     */
    public static float getTotalAmountByMonth(Integer month){
        float result = -1;
        // The cast requires the Sugar context to be an AutoManagerApp.
        Database db = ((AutoManagerApp)(SugarApp.getSugarContext())).obtainDatabase();
        SQLiteStatement stmt = db.getDB().compileStatement("SELECT TOTAL(SUM) FROM FUEL WHERE MONTH = ?");

        stmt.bindString(1, String.valueOf(month));

        try {
            result = Float.valueOf(stmt.simpleQueryForString());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closing in finally releases the compiled statement even when parsing throws.
            stmt.close();
        }
        return result;
    }

    /**
     * Filters by year as well and sums in Java; no matching rows gives 0.
     */
    public static float getTotalAmountByMonth2(Integer month, String year){
        List<Fuel> fuelList = Fuel.findWithQuery(Fuel.class, "Select * from Fuel where month = ? and year = ?", String.valueOf(month),year);

        Double amount = 0D;
        for (Fuel fuel : fuelList) {
            // Each Fuel's sum must be non-null, since += unboxes it.
            amount += fuel.getSum();
        }

        // Converts through text, e.g. 1234.5 becomes "1234.5" then 1234.5f.
        return Float.valueOf(String.valueOf(amount));
    }

    /**
     * For each Tech with notifications on and not yet sent, compares the distance since that
     * Tech's odometer reading with its type's standard interval; e.g. fuel at 65000, tech at
     * 50000, interval 15000 gives 15000 >= 15000, so a notification fires.
     */
    public static void checkAndPrepareNotifications(Fuel fuel, Context context) {
        // Must be non-null, since the subtraction below unboxes it.
        Long fuel_odometr = fuel.getTotalCounter();
        Long tech_start_odometr = 0L;
        Long calc_odometr = 0L;
        Integer tech_periodical = 0;
        List<Tech> techList = Tech.findWithQuery(Tech.class, "Select * from Tech where notified = 0 and notify_enable = 1");
        for (Tech tech : techList) {
            tech_start_odometr = tech.getTotalCounter();
            tech_periodical = tech.getTechType().getStandardKM();
            calc_odometr = fuel_odometr - tech_start_odometr;
            if (calc_odometr >= tech_periodical) {
                createNotification(tech, context);
                // Saving notified=true drops this Tech from later queries, so it is reminded only
                // once.
                tech.setNotified(true);
                tech.save();
            }
        }
    }

    /**
     * Builds a notification that opens MainActivity and disappears when tapped.
     */
    private static void createNotification(Tech tech, Context context){

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Request code 1 with FLAG_CANCEL_CURRENT means every reminder shares one PendingIntent,
        // cancelled and replaced on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                1, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                // большая картинка
                .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.garage))
                .setTicker(res.getString(R.string.tech_work_ticker))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(res.getString(R.string.tech_work_title))
                // текст уведомления
                .setContentText(res.getString(R.string.tech_work_text) + " " + tech.getTechType().getName());


        Notification n = builder.build();

        // The Tech id is the notification id, so different Techs don't replace each other; an id
        // outside int range throws NumberFormatException.
        nm.notify(Integer.valueOf(String.valueOf(tech.getId())), n);
    }

    /**
     * Sums Tech costs for one month, year and type, matching the type by its id in the tech_type
     * column; no rows gives 0.
     */
    public static float getTotalAmountByMonthAndTechType(int month, String year, TechType techType) {
        List<Tech> techList = Tech.findWithQuery(Tech.class, "Select * from Tech where month = ? and year = ? and tech_type = ?", String.valueOf(month),year, String.valueOf(techType.getId()));

        Double amount = 0D;
        for (Tech tech : techList) {
            amount += tech.getSum();
        }

        return Float.valueOf(String.valueOf(amount));
    }

    /**
     * Alpha is fixed at 255 and each RGB channel is drawn uniformly from 0 to 255.
     */
    public static int getRandomColor(){
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        return color;
    }
}
