/*
 * Test helpers that run MainActivity under Robolectric and wait on the main looper for fragments,
 * lists and Snackbars to settle. They also drive forms and picker dialogs and save starting
 * records directly through the models. The waiting helpers poll through idleUntil, so a wrong
 * expectation fails after about five seconds instead of hanging.
 */
package ua.com.peltador.automanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import ua.com.peltador.automanager.fragments.DatePickerFragment;
import ua.com.peltador.automanager.fragments.TimePickerFragment;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.models.TechType;

/** Drives MainActivity as a person does, and saves the records a test starts from. */
final class Ui {

    /**
     * setupActivity takes the activity through create, start and resume before returning it.
     */
    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Runs the main looper (loaders post their results to it) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 tries with a 20 ms sleep give the loaders about five seconds of wall time.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen did not reach the expected state in time");
    }

    /**
     * Returns only once the container holds a fragment of the given type, so it also waits out
     * pending replace transactions.
     */
    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) throws InterruptedException {
        idleUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    static RecyclerView rows(View root, int listId, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        // Waiting for the child count as well as the item count means the rows are laid out, which
        // row depends on.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // call rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted, such as fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog(MainActivity activity, Class<? extends DialogFragment> type) {
        // The tag is the class name that MainActivity shows the dialog under.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    static void pickDate(MainActivity activity, int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog(activity, DatePickerFragment.class);
        // The month is zero-based as in Calendar. Pressing the positive button is what fires
        // onDateSet.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void pickTime(MainActivity activity, int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog(activity, TimePickerFragment.class);
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps save and checks that the form shows the "match all fields" Snackbar, then lets it go. */
    static void saveIsRefused(MainActivity activity, View form) {
        click(form, R.id.saveAndCloseButton);
        assertEquals(activity.getString(R.string.match_all_fields), snackbar(activity));
        // Five idle seconds let the Snackbar time out, so the next check starts with none shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(snackbar(activity));
    }

    private static String snackbar(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        // null means no Snackbar is on screen.
        return view == null ? null : view.getText().toString();
    }

    static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so stored dates compare exactly. The month
        // is zero-based, so at(2024, 4, 17, 10, 30) is 17 May 2024 10:30 local time.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    static Fuel saveFuel(long date, double litres, long counter, double sum) {
        Fuel fuel = new Fuel();
        fuel.setDate(date);
        fuel.setLitres(litres);
        fuel.setTotalCounter(counter);
        fuel.setSum(sum);
        fuel.save();
        return fuel;
    }

    static TechType saveTechType(String name, int standardKM) {
        TechType techType = new TechType();
        techType.setName(name);
        techType.setStandardKM(standardKM);
        // The description is derived from the name, for example "Oil change".
        techType.setDescription(name + " change");
        techType.save();
        return techType;
    }

    static Tech saveTech(TechType techType, long date, long counter, double sum, boolean notify, boolean notified) {
        Tech tech = new Tech();
        tech.setTechType(techType);
        tech.setDate(date);
        tech.setTotalCounter(counter);
        tech.setSum(sum);
        tech.setNotifyEnable(notify);
        tech.setNotified(notified);
        tech.save();
        return tech;
    }
}
