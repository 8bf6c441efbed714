/*
 * Builds the form for a new fuel record, with date and time pickers, litres, odometer reading, sum
 * and a save button. onCreateView inflates the layout, looks up the current odometer total and
 * wires the controls. The date and time pickers, shown by MainActivity, call back into onDateSet
 * and onTimeSet, which edit the shared calendar and refresh the date label. saveFuelRecord reads
 * that calendar and the three fields, stores the record, passes it on for notification checks and
 * pops the back stack. The context is cast to MainActivity, so the fragment has to be hosted by
 * that activity.
 */
package ua.com.peltador.automanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.utils.LocalCredentialStore;
import ua.com.peltador.automanager.utils.UtilsDatabase;
import ua.com.peltador.automanager.utils.UtilsDate;

public class NewFuelFragment extends Fragment implements View.OnClickListener, TimePickerFragment.ITimeSetListener, DatePickerFragment.IDateSet {
    protected Context context;
    protected View v;
    protected TextView dateTextView;
    protected Button dateButton, timeButton;
    protected Calendar calendar;
    protected Long date, odometerTotal;
    protected EditText litresEditText;
    protected EditText kmEditText;
    protected EditText sumEditText;
    protected FloatingActionButton saveAndCloseButton;
    /**
     * Static, so one reference is shared by every instance of this class; each onCreateView
     * reassigns it from the container's context.
     */
    static SharedPreferences prefs = null;
    LocalCredentialStore localCredentialStore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_new_fuel, container, false);
        // This context is later cast to MainActivity for the pickers and the back stack, so the
        // fragment must be placed in a container inside MainActivity.
        context = container.getContext();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        localCredentialStore = new LocalCredentialStore(prefs);
        // Descending order puts the largest total_counter first. With stored readings 12000 and
        // 15500, fuels.get(0) gives 15500. With no fuel rows, the start value kept in preferences
        // is used instead.
        List<Fuel> fuels = Fuel.findWithQuery(Fuel.class, "SELECT * FROM Fuel ORDER BY total_counter DESC", null);
        if (fuels.size() > 0) {
            Fuel fuel = fuels.get(0);
            odometerTotal = fuel.getTotalCounter();
        } else {
            odometerTotal = localCredentialStore.getOdometrStartCalc();
        }

        // The calendar starts at the current moment and then carries the chosen date and time.
        // Saving reads the calendar directly, not the date field set below.
        calendar = Calendar.getInstance();
        date = calendar.getTimeInMillis();
        dateTextView = (TextView) v.findViewById(R.id.dateFuelTextView);
        litresEditText = (EditText) v.findViewById(R.id.fuelOrderedEditText);
        kmEditText = (EditText) v.findViewById(R.id.kmEditText);
        sumEditText = (EditText) v.findViewById(R.id.sumEditText);
        saveAndCloseButton = (FloatingActionButton) v.findViewById(R.id.saveAndCloseButton);
        dateButton = (Button) v.findViewById(R.id.dateButton);
        timeButton = (Button) v.findViewById(R.id.timeButton);
        dateButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        updateDateTextView();

        saveAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFuelRecord(v);
            }
        });
        return v;
    }

    private void updateDateTextView() {
        dateTextView.setText(UtilsDate.getDateInFormat(calendar.getTimeInMillis(), context));
    }

    public void updateTotalOdometer(String value) {
        Long valueLong = Long.valueOf(value);


    }

    public void saveFuelRecord(View v) {
        if (checkFields()) {
            Fuel fuel = new Fuel();

            fuel.setDate(calendar.getTimeInMillis());
            // The odometer reading is taken as typed. Unlike litres and sum, it has no range or
            // zero check.
            Long valueTotalKmLong = Long.valueOf(kmEditText.getText().toString());

            Double valueSum = Double.valueOf(sumEditText.getText().toString());
            Double valueLitres = Double.valueOf(litresEditText.getText().toString());
            // Both values must be non-zero after parsing. For example, litres 0 with sum 500 goes
            // to the else branch, which shows the message and saves nothing.
            if (valueLitres != 0 && valueSum != 0) {
                fuel.setSum(valueSum);
                fuel.setTotalCounter(valueTotalKmLong);
                fuel.setLitres(valueLitres);
                fuel.save();
                // Called only after save(). Popping the back stack afterwards closes this form and
                // returns to the screen below it.
                UtilsDatabase.checkAndPrepareNotifications(fuel, context);
                ((MainActivity) context).getSupportFragmentManager().popBackStack();
            } else {
                showInfo(v);
            }
        } else {
            showInfo(v);
        }
    }

    private void showInfo(View v) {
        Snackbar.make(v, getResources().getString(R.string.match_all_fields), Snackbar.LENGTH_SHORT).show();
    }

    private boolean checkFields() {

        // True only when all four texts are non-empty; a field holding only spaces counts as
        // filled.
        return !(dateTextView.getText().toString().equals("") ||
                litresEditText.getText().toString().equals("") ||
                kmEditText.getText().toString().equals("") ||
                sumEditText.getText().toString().equals(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateButton:
                ((MainActivity) context).showDatePickerDialog(this);
                break;
            case R.id.timeButton:
                ((MainActivity) context).showTimePickerDialog(this);
                break;
        }
    }

    @Override
    public void onTimeSet(int hourOfDay, int minutes) {
        // Only hour and minute change; seconds and milliseconds stay as Calendar.getInstance() set
        // them. Picking 09:30 on a form opened at 14:05:42 therefore stores 09:30:42.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minutes);
        updateDateTextView();
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Calendar.MONTH counts January as 0, and the value is stored unchanged. The hour and
        // minute already chosen are kept.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDateTextView();
    }

}
