/*
 * Drives the refuel screens end to end. It covers the list's order and edit button, adding a
 * refuel with a picked date and time, and refusing incomplete input. It also covers the
 * maintenance notifications a refuel triggers and editing the latest refuel in place. Records are
 * saved through Ui beforehand, and results are read back from the views, the database and
 * Robolectric's notification manager.
 */
package ua.com.peltador.automanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ua.com.peltador.automanager.fragments.EditFuelFragment;
import ua.com.peltador.automanager.fragments.FuelListFragment;
import ua.com.peltador.automanager.fragments.NewFuelFragment;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.models.TechType;
import ua.com.peltador.automanager.utils.UtilsDatabase;

@RunWith(RobolectricTestRunner.class)
public class RefuelTest {

    @Test
    public void listShowsRefuelsNewestFirstWithEditOnTheLatestOnly() throws Exception {
        // Two refuels are saved oldest first: 1 May and 17 May 2024, using zero-based months.
        Ui.saveFuel(Ui.at(2024, 4, 1, 8, 0), 30.0, 10000L, 900.0);
        Ui.saveFuel(Ui.at(2024, 4, 17, 10, 30), 40.5, 10500L, 1200.0);

        MainActivity activity = Ui.start();
        RecyclerView list = Ui.rows(Ui.shown(activity, FuelListFragment.class).getView(), R.id.fuelRecyclerView, 2);

        View newest = Ui.row(list, 1);
        View oldest = Ui.row(list, 0);
        // Adapter position 1, the newer record, is drawn above position 0, so the list shows the
        // newest at the top.
        assertTrue(newest.getTop() < oldest.getTop());
        assertEquals("1200.0", Ui.text(newest, R.id.sumTextView));
        assertEquals("10500", Ui.text(newest, R.id.totalCounterTextView));
        assertEquals("40.5", Ui.text(newest, R.id.litresTextView));
        assertEquals("17.05.24 10:30:00", Ui.text(newest, R.id.dateTextView));
        // Only the newest row offers edit. Rebinding its holder at position 0 hides the button, so
        // the visibility follows the bound position.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.editImageButton).getVisibility());
        assertEquals(View.INVISIBLE, oldest.findViewById(R.id.editImageButton).getVisibility());

        list.getAdapter().onBindViewHolder(list.getChildViewHolder(newest), 0);
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.editImageButton).getVisibility());
    }

    @Test
    public void addsARefuelWithThePickedDateAndReturnsToTheList() throws Exception {
        MainActivity activity = Ui.start();
        Ui.click(Ui.shown(activity, FuelListFragment.class).getView(), R.id.newFuelButton);
        View form = Ui.shown(activity, NewFuelFragment.class).getView();

        Ui.click(form, R.id.dateButton);
        // Month 4 is May, so after both picks the label reads 17.05.24 10:30.
        Ui.pickDate(activity, 2024, 4, 17);
        Ui.click(form, R.id.timeButton);
        Ui.pickTime(activity, 10, 30);
        assertTrue(Ui.text(form, R.id.dateFuelTextView).startsWith("17.05.24 10:30"));

        Ui.type(form, R.id.fuelOrderedEditText, "35.5");
        Ui.type(form, R.id.kmEditText, "12345");
        Ui.type(form, R.id.sumEditText, "1800");
        Ui.click(form, R.id.saveAndCloseButton);

        RecyclerView list = Ui.rows(Ui.shown(activity, FuelListFragment.class).getView(), R.id.fuelRecyclerView, 1);
        assertEquals("12345", Ui.text(Ui.row(list, 0), R.id.totalCounterTextView));
        // The stored day, month and year columns come from Fuel.setDate, where the month is still
        // zero-based. So 17 May is found as day 17, month 4.
        List<Fuel> saved = Fuel.find(Fuel.class, "day = ? and month = ? and year = ?", "17", "4", "2024");
        assertEquals(1, saved.size());
        assertEquals(35.5, saved.get(0).getLitres(), 0);
        assertEquals(1800.0, saved.get(0).getSum(), 0);
    }

    @Test
    public void anEmptyFieldOrZeroLitresShowsTheSnackbarAndSavesNothing() throws Exception {
        MainActivity activity = Ui.start();
        Ui.click(Ui.shown(activity, FuelListFragment.class).getView(), R.id.newFuelButton);
        View form = Ui.shown(activity, NewFuelFragment.class).getView();

        // With litres left empty, the save is refused. Litres of 0 is then refused too, so zero is
        // treated like a missing value.
        Ui.type(form, R.id.kmEditText, "12345");
        Ui.type(form, R.id.sumEditText, "1800");
        Ui.saveIsRefused(activity, form);
        Ui.type(form, R.id.fuelOrderedEditText, "0");
        Ui.saveIsRefused(activity, form);

        // Neither attempt stored a row, and the form stays on screen.
        assertEquals(0, Fuel.count(Fuel.class, null, null));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewFuelFragment);
    }

    @Test
    public void savingARefuelNotifiesEachDueWorkOnce() throws Exception {
        // Standard km is 10000 and the refuel is at 15000. The work at 5000 is expected to be due
        // (5000 + 10000 = 15000), and the one at 9000 is not (19000). The one at 1000 has notify
        // switched off.
        TechType oil = Ui.saveTechType("Oil", 10000);
        Tech due = Ui.saveTech(oil, Ui.at(2024, 0, 10, 9, 0), 5000L, 300.0, true, false);
        Tech notYetDue = Ui.saveTech(oil, Ui.at(2024, 2, 10, 9, 0), 9000L, 300.0, true, false);
        Tech notifyOff = Ui.saveTech(oil, Ui.at(2023, 2, 10, 9, 0), 1000L, 300.0, false, false);

        MainActivity activity = Ui.start();
        Ui.click(Ui.shown(activity, FuelListFragment.class).getView(), R.id.newFuelButton);
        View form = Ui.shown(activity, NewFuelFragment.class).getView();
        Ui.type(form, R.id.fuelOrderedEditText, "40");
        Ui.type(form, R.id.kmEditText, "15000");
        Ui.type(form, R.id.sumEditText, "1500");
        Ui.click(form, R.id.saveAndCloseButton);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted, and its text is the tech_work_text string plus a
        // space and the type name.
        assertEquals(1, notifications.size());
        assertEquals(activity.getString(R.string.tech_work_text) + " Oil",
                notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Only the notified work is flagged, which keeps it from being notified again.
        assertTrue(Tech.findById(Tech.class, due.getId()).getNotified());
        assertFalse(Tech.findById(Tech.class, notYetDue.getId()).getNotified());
        assertFalse(Tech.findById(Tech.class, notifyOff.getId()).getNotified());

        // A second refuel at 16000 is checked directly. The flagged work is skipped, and 9000 +
        // 10000 = 19000 is still ahead, so the count stays at one.
        UtilsDatabase.checkAndPrepareNotifications(Ui.saveFuel(Ui.at(2024, 5, 1, 9, 0), 40.0, 16000L, 1500.0), activity);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void editsTheLatestRefuelInPlaceKeepingItsDate() throws Exception {
        long date = Ui.at(2024, 4, 17, 10, 30);
        Fuel fuel = Ui.saveFuel(date, 30.0, 10000L, 900.0);

        MainActivity activity = Ui.start();
        RecyclerView list = Ui.rows(Ui.shown(activity, FuelListFragment.class).getView(), R.id.fuelRecyclerView, 1);
        Ui.click(Ui.row(list, 0), R.id.editImageButton);
        View form = Ui.shown(activity, EditFuelFragment.class).getView();

        // The form is filled in from the stored refuel, with doubles shown to one decimal place
        // and the counter shown without decimals.
        assertEquals("17.05.24 10:30:00", Ui.text(form, R.id.dateFuelTextView));
        assertEquals("30.0", Ui.text(form, R.id.fuelOrderedEditText));
        assertEquals("10000", Ui.text(form, R.id.kmEditText));
        assertEquals("900.0", Ui.text(form, R.id.sumEditText));
        Ui.type(form, R.id.sumEditText, "950");
        Ui.click(form, R.id.saveAndCloseButton);

        Ui.rows(Ui.shown(activity, FuelListFragment.class).getView(), R.id.fuelRecyclerView, 1);
        List<Fuel> all = Fuel.listAll(Fuel.class);
        // There is one row, with the same id, the new sum and the unchanged date, so the edit
        // updated the record instead of adding one.
        assertEquals(1, all.size());
        assertEquals(fuel.getId(), all.get(0).getId());
        assertEquals(950.0, all.get(0).getSum(), 0);
        assertEquals(date, (long) all.get(0).getDate());
    }
}
