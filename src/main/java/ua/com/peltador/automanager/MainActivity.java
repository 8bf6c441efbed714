/*
 * Hosts every screen of the app as a fragment in the single R.id.container view, and gives
 * fragments the calls they use to move between screens. Menu items swap in one of three list
 * screens without a back-stack entry. The open methods push a new or edit form onto the back
 * stack, so Back returns to the list. Edit forms get their record through fragment arguments under
 * a Constants key. The two picker dialogs are shown with their class name as the tag.
 */
package ua.com.peltador.automanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.io.Serializable;

import ua.com.peltador.automanager.fragments.DatePickerFragment;
import ua.com.peltador.automanager.fragments.EditFuelFragment;
import ua.com.peltador.automanager.fragments.EditTechTypeFragment;
import ua.com.peltador.automanager.fragments.EditTechWorkFragment;
import ua.com.peltador.automanager.fragments.FuelListFragment;
import ua.com.peltador.automanager.fragments.NewFuelFragment;
import ua.com.peltador.automanager.fragments.NewTechTypeFragment;
import ua.com.peltador.automanager.fragments.NewTechWorkFragment;
import ua.com.peltador.automanager.fragments.TechTypeListFragment;
import ua.com.peltador.automanager.fragments.TechWorkListFragment;
import ua.com.peltador.automanager.fragments.TimePickerFragment;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.models.TechType;
import ua.com.peltador.automanager.utils.Constants;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the activity is rebuilt, for example after a rotation, the fragment manager
        // restores the screen that was shown. Adding the fuel list again here would replace that
        // restored screen.
        if (savedInstanceState == null) {
            showFragment(new FuelListFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fuelListItem:
                showFragment(new FuelListFragment());
                return true;
            case R.id.techWorkListItem:
                showFragment(new TechWorkListFragment());
                return true;
            case R.id.techTypeListItem:
                showFragment(new TechTypeListFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replacing without addToBackStack means Back leaves the activity instead of returning to the
     * previous list.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * The back-stack entry is what lets Back or a pop return from a form to the list it was opened
     * from.
     */
    private void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * The fragment manager keeps arguments across recreation, so an edit form still has its record
     * after a rotation. The key must match the one the fragment reads, such as Constants.TECH in
     * EditTechWorkFragment.
     */
    private void openFragment(Fragment fragment, String key, Serializable record) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, record);
        fragment.setArguments(bundle);
        openFragment(fragment);
    }

    public void openNewFuelFragment() {
        openFragment(new NewFuelFragment());
    }

    public void openNewTechFragment() {
        openFragment(new NewTechWorkFragment());
    }

    public void openNewTechTypeFragment() {
        openFragment(new NewTechTypeFragment());
    }

    public void openEditFuelFragment(Fuel fuel) {
        openFragment(new EditFuelFragment(), Constants.FUEL, fuel);
    }

    public void openEditTechTypeFragment(TechType techType) {
        openFragment(new EditTechTypeFragment(), Constants.TECH_TYPE, techType);
    }

    public void openEditTechFragment(Tech tech) {
        openFragment(new EditTechWorkFragment(), Constants.TECH, tech);
    }

    /**
     * The listener must also be a Fragment, because setListener casts it to make it the dialog's
     * target. The class-name tag is how the dialog is found again later.
     */
    public void showDatePickerDialog(DatePickerFragment.IDateSet listener) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(listener);
        datePickerFragment.show(getSupportFragmentManager(), DatePickerFragment.class.getName());
    }

    public void showTimePickerDialog(TimePickerFragment.ITimeSetListener listener) {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setListener(listener);
        timePickerFragment.show(getSupportFragmentManager(), TimePickerFragment.class.getName());
    }
}
