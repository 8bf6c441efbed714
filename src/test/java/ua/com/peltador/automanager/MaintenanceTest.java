/*
 * Drives the maintenance screens end to end. It covers adding and editing work types, adding works
 * of a type chosen in a dialog, and refusing incomplete forms. It also checks that dialog results
 * survive screen recreation, the work list's notify columns and edit button, editing a work in
 * place, and the monthly total queries. Each test starts from records saved through Ui and checks
 * both what the screens show and what ends up in the database. The private helpers at the end open
 * the new-work form and pick the single saved type from the type dialog.
 */
package ua.com.peltador.automanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import ua.com.peltador.automanager.fragments.EditTechTypeFragment;
import ua.com.peltador.automanager.fragments.EditTechWorkFragment;
import ua.com.peltador.automanager.fragments.NewTechTypeFragment;
import ua.com.peltador.automanager.fragments.NewTechWorkFragment;
import ua.com.peltador.automanager.fragments.SelectWorkTypeDialogFragment;
import ua.com.peltador.automanager.fragments.TechTypeListFragment;
import ua.com.peltador.automanager.fragments.TechWorkListFragment;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.models.TechType;
import ua.com.peltador.automanager.utils.UtilsDatabase;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    @Test
    public void addsAndEditsWorkTypesFromTheirList() throws Exception {
        MainActivity activity = Ui.start();
        shadowOf(activity).clickMenuItem(R.id.techTypeListItem);
        Ui.click(Ui.shown(activity, TechTypeListFragment.class).getView(), R.id.newTechTypeButton);
        View form = Ui.shown(activity, NewTechTypeFragment.class).getView();
        Ui.type(form, R.id.nameEditText, "Oil");
        // Only the name is filled in at this point, so the save is refused; the km and description
        // follow.
        Ui.saveIsRefused(activity, form);
        Ui.type(form, R.id.kmEditText, "10000");
        Ui.type(form, R.id.descriptionEditText, "engine oil");
        Ui.click(form, R.id.saveAndCloseButton);

        // Saving returns to the list, which now has exactly one row.
        RecyclerView list = Ui.rows(Ui.shown(activity, TechTypeListFragment.class).getView(), R.id.techTypeRecyclerView, 1);
        assertEquals("Oil", Ui.text(Ui.row(list, 0), R.id.nameTextView));
        assertEquals("10000", Ui.text(Ui.row(list, 0), R.id.standardKmTextView));
        assertEquals("engine oil", Ui.text(Ui.row(list, 0), R.id.descriptionTextView));

        Ui.click(Ui.row(list, 0), R.id.editTechTypeButton);
        form = Ui.shown(activity, EditTechTypeFragment.class).getView();
        assertEquals("Oil", Ui.text(form, R.id.nameEditText));
        // Clearing the km field makes the edit form refuse to save as well.
        Ui.type(form, R.id.kmEditText, "");
        Ui.saveIsRefused(activity, form);
        Ui.type(form, R.id.kmEditText, "8000");
        Ui.click(form, R.id.saveAndCloseButton);

        list = Ui.rows(Ui.shown(activity, TechTypeListFragment.class).getView(), R.id.techTypeRecyclerView, 1);
        assertEquals("8000", Ui.text(Ui.row(list, 0), R.id.standardKmTextView));
        // The edit changed the single stored type instead of adding a second one.
        assertEquals(8000, (int) TechType.listAll(TechType.class).get(0).getStandardKM());
    }

    @Test
    public void addsAWorkOfTheTypeChosenInTheDialog() throws Exception {
        Ui.saveTechType("Oil", 10000);
        MainActivity activity = Ui.start();
        View form = openNewWork(activity);

        // Choosing the type fills in both its name and its standard km on the form.
        chooseType(activity, form);
        assertEquals("Oil", Ui.text(form, R.id.techTypeTextView));
        assertEquals("10000", Ui.text(form, R.id.standardKMEditText));
        Ui.type(form, R.id.kmEditText, "20000");
        Ui.type(form, R.id.sumEditText, "500");
        ((SwitchCompat) form.findViewById(R.id.notifyEnabledSwitch)).setChecked(true);
        Ui.click(form, R.id.saveAndCloseButton);

        Ui.rows(Ui.shown(activity, TechWorkListFragment.class).getView(), R.id.techWorksRecyclerView, 1);
        // The saved work links to the chosen type and starts as not yet notified.
        Tech tech = Tech.listAll(Tech.class).get(0);
        assertEquals("Oil", tech.getTechType().getName());
        assertEquals(20000L, (long) tech.getTotalCounter());
        assertEquals(500.0, tech.getSum(), 0);
        assertTrue(tech.getNotifyEnable());
        assertFalse(tech.getNotified());
    }

    @Test
    public void aWorkWithNoTypeOrAnEmptyFieldIsNotSaved() throws Exception {
        Ui.saveTechType("Oil", 10000);
        MainActivity activity = Ui.start();
        View form = openNewWork(activity);

        // Both fields are filled in but no type is chosen, so the first save is refused.
        Ui.type(form, R.id.kmEditText, "20000");
        Ui.type(form, R.id.sumEditText, "500");
        Ui.saveIsRefused(activity, form);
        chooseType(activity, form);
        // Even with a type chosen, an empty sum still blocks saving.
        Ui.type(form, R.id.sumEditText, "");
        Ui.saveIsRefused(activity, form);

        // Nothing was stored, and the form is still the screen shown.
        assertEquals(0, Tech.count(Tech.class, null, null));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewTechWorkFragment);
    }

    @Test
    public void theTypeDateAndTimeDialogsStillFillTheFormAfterTheScreenIsRecreated() throws Exception {
        Ui.saveTechType("Oil", 10000);
        // setup() takes the activity to the resumed state. Each later recreate() destroys and
        // rebuilds it while a dialog is open, as a rotation does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Tapping the type field opens the type dialog. The activity is then recreated before a
        // type is picked, so the choice must reach the restored form.
        Ui.click(openNewWork(controller.get()), R.id.techTypeTextView);
        pickType(controller.recreate().get());
        View form = Ui.shown(controller.get(), NewTechWorkFragment.class).getView();
        assertEquals("Oil", Ui.text(form, R.id.techTypeTextView));

        Ui.click(form, R.id.dateButton);
        // The date is picked as 2024, 4, 17 with a zero-based month, so it is shown as 17.05.24.
        Ui.pickDate(controller.recreate().get(), 2024, 4, 17);
        form = Ui.shown(controller.get(), NewTechWorkFragment.class).getView();
        // Only the date at the start of the label is checked here.
        assertTrue(Ui.text(form, R.id.dateTechTextView).startsWith("17.05.24 "));

        Ui.click(form, R.id.timeButton);
        Ui.pickTime(controller.recreate().get(), 10, 30);
        form = Ui.shown(controller.get(), NewTechWorkFragment.class).getView();
        // The chosen 10:30 appears in the time part of the same label.
        assertTrue(Ui.text(form, R.id.dateTechTextView).contains(" 10:30:"));
    }

    @Test
    public void workListShowsEachWorkWithItsNotifyStatus() throws Exception {
        // Three works of one type cover the three notify states: enabled and not yet notified,
        // enabled and notified, and disabled.
        TechType oil = Ui.saveTechType("Oil", 10000);
        Ui.saveTech(oil, Ui.at(2024, 4, 17, 10, 30), 5000L, 300.0, true, false);
        Ui.saveTech(oil, Ui.at(2024, 5, 1, 9, 0), 6000L, 350.0, true, true);
        Ui.saveTech(oil, Ui.at(2024, 6, 1, 9, 0), 7000L, 400.0, false, false);

        MainActivity activity = Ui.start();
        shadowOf(activity).clickMenuItem(R.id.techWorkListItem);
        // Row 0 holds the first saved work, as its date and values show.
        RecyclerView list = Ui.rows(Ui.shown(activity, TechWorkListFragment.class).getView(), R.id.techWorksRecyclerView, 3);

        View active = Ui.row(list, 0);
        assertEquals("Oil", Ui.text(active, R.id.techTypeTextView));
        // Ui.at(2024, 4, 17, 10, 30) is 17 May, so the date reads 17.05.24 10:30:00.
        assertEquals("17.05.24 10:30:00", Ui.text(active, R.id.dateTextView));
        assertEquals("300.0", Ui.text(active, R.id.sumTextView));
        assertEquals("5000", Ui.text(active, R.id.totalCounterTextView));
        assertEquals(activity.getString(R.string.notify_enabled), Ui.text(active, R.id.notifyEnabledTextView));
        // Enabled and not notified reads as active, and enabled and notified reads as notified. A
        // disabled work leaves the status text empty.
        assertEquals(activity.getString(R.string.active), Ui.text(active, R.id.notifiedTextView));
        assertEquals(activity.getString(R.string.notify_enabled), Ui.text(Ui.row(list, 1), R.id.notifyEnabledTextView));
        assertEquals(activity.getString(R.string.notified), Ui.text(Ui.row(list, 1), R.id.notifiedTextView));
        assertEquals(activity.getString(R.string.notify_disabled), Ui.text(Ui.row(list, 2), R.id.notifyEnabledTextView));
        assertEquals("", Ui.text(Ui.row(list, 2), R.id.notifiedTextView));

        View latest = Ui.row(list, 2);
        // Only the last position shows the edit button. Binding that same row at position 0 hides
        // it, so the visibility is set from the position on every bind.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.editImageButton).getVisibility());
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(latest), 0);
        assertEquals(View.INVISIBLE, latest.findViewById(R.id.editImageButton).getVisibility());
    }

    @Test
    public void editsTheLatestWorkInPlace() throws Exception {
        long date = Ui.at(2024, 4, 17, 10, 30);
        Tech tech = Ui.saveTech(Ui.saveTechType("Oil", 10000), date, 5000L, 300.0, true, false);

        MainActivity activity = Ui.start();
        shadowOf(activity).clickMenuItem(R.id.techWorkListItem);
        RecyclerView list = Ui.rows(Ui.shown(activity, TechWorkListFragment.class).getView(), R.id.techWorksRecyclerView, 1);
        Ui.click(Ui.row(list, 0), R.id.editImageButton);
        View form = Ui.shown(activity, EditTechWorkFragment.class).getView();

        // Every field is filled in from the stored work, with the date formatted as day.month.year
        // hours:minutes:seconds.
        assertEquals("17.05.24 10:30:00", Ui.text(form, R.id.dateTechTextView));
        assertEquals("Oil", Ui.text(form, R.id.techTypeTextView));
        assertEquals("5000", Ui.text(form, R.id.kmEditText));
        assertEquals("300.0", Ui.text(form, R.id.sumEditText));
        SwitchCompat notifySwitch = (SwitchCompat) form.findViewById(R.id.notifyEnabledSwitch);
        assertTrue(notifySwitch.isChecked());
        Ui.type(form, R.id.kmEditText, "5500");
        notifySwitch.setChecked(false);
        Ui.click(form, R.id.saveAndCloseButton);

        Ui.rows(Ui.shown(activity, TechWorkListFragment.class).getView(), R.id.techWorksRecyclerView, 1);
        List<Tech> all = Tech.listAll(Tech.class);
        // There is still one row, with the same id, the new counter and switch, and the original
        // date. So the edit updated the record in place.
        assertEquals(1, all.size());
        assertEquals(tech.getId(), all.get(0).getId());
        assertEquals(5500L, (long) all.get(0).getTotalCounter());
        assertFalse(all.get(0).getNotifyEnable());
        assertEquals(date, (long) all.get(0).getDate());
    }

    @Test
    public void monthlyTotalsSumThatMonthsRecords() {
        // Refuels: 900 and 1100 in May 2024, 500 in June 2024, and 700 in May 2023 (month 4 is
        // May).
        Ui.saveFuel(Ui.at(2024, 4, 1, 9, 0), 30.0, 10000L, 900.0);
        Ui.saveFuel(Ui.at(2024, 4, 20, 9, 0), 35.0, 10400L, 1100.0);
        Ui.saveFuel(Ui.at(2024, 5, 1, 9, 0), 20.0, 10800L, 500.0);
        Ui.saveFuel(Ui.at(2023, 4, 1, 9, 0), 25.0, 5000L, 700.0);
        TechType oil = Ui.saveTechType("Oil", 10000);
        // Works: 300 (Oil) and 200 (Filter) in May 2024, and 100 (Oil) in June 2024.
        Ui.saveTech(oil, Ui.at(2024, 4, 3, 9, 0), 10100L, 300.0, false, false);
        Ui.saveTech(Ui.saveTechType("Filter", 20000), Ui.at(2024, 4, 3, 9, 0), 10100L, 200.0, false, false);
        Ui.saveTech(oil, Ui.at(2024, 5, 3, 9, 0), 10900L, 100.0, false, false);

        // 2000 matches 900 + 1100, the May 2024 refuels. 2700 matches those plus the 700 from May
        // 2023. 300 matches the single Oil work of May 2024.
        assertEquals(2000f, UtilsDatabase.getTotalAmountByMonth2(4, "2024"), 0);
        assertEquals(2700f, UtilsDatabase.getTotalAmountByMonth(4), 0);
        assertEquals(300f, UtilsDatabase.getTotalAmountByMonthAndTechType(4, "2024", oil), 0);
    }

    /**
     * Opens the work list from the menu, taps new and returns the view of the new-work form.
     */
    private static View openNewWork(MainActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.techWorkListItem);
        Ui.click(Ui.shown(activity, TechWorkListFragment.class).getView(), R.id.newTechButton);
        return Ui.shown(activity, NewTechWorkFragment.class).getView();
    }

    private static void chooseType(MainActivity activity, View form) throws InterruptedException {
        Ui.click(form, R.id.techTypeTextView);
        pickType(activity);
    }

    /**
     * Finds the type dialog by its class-name tag, taps its only row and waits until the dialog is
     * gone, so the choice has reached the form.
     */
    private static void pickType(MainActivity activity) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectWorkTypeDialogFragment.class.getName());
        RecyclerView types = Ui.rows(dialog.getView(), R.id.techTypeRecyclerView, 1);
        Ui.row(types, 0).performClick();
        Ui.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(SelectWorkTypeDialogFragment.class.getName()) == null);
    }
}
