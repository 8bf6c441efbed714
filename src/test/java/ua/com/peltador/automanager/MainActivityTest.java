/*
 * Checks that a fresh start runs under the app's own Application class and opens on the refuel
 * list. The list should show the odometer reading of a refuel that was already saved.
 */
package ua.com.peltador.automanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.com.peltador.automanager.fragments.FuelListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheRefuelListWithTheSavedRefuels() throws Exception {
        // Saved before start, so the list has exactly one row to load.
        Ui.saveFuel(Ui.at(2024, 4, 17, 10, 30), 40.0, 12000L, 1500.0);

        MainActivity activity = Ui.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AutoManagerApp);
        FuelListFragment fragment = Ui.shown(activity, FuelListFragment.class);
        RecyclerView list = Ui.rows(fragment.getView(), R.id.fuelRecyclerView, 1);
        // The Long 12000 is shown without decimals.
        assertEquals("12000", Ui.text(Ui.row(list, 0), R.id.totalCounterTextView));
    }
}
