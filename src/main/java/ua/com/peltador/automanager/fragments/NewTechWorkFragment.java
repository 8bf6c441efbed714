/*
 * Form for a new maintenance record, with a work type chosen from a dialog, date and time,
 * odometer reading, sum and a notification switch. onCreateView logs the screen to Firebase
 * Analytics, reads the current odometer total and wires the controls. The date and time pickers,
 * shown by MainActivity, call back into onDateSet and onTimeSet. The type dialog calls back into
 * onSelected. These callbacks fill the calendar and currentTechType, which saveTechRecord reads
 * when it builds the record, saves it and closes the form. The context is cast to MainActivity, so
 * the fragment must be hosted by that activity.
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
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.List;

import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.adapters.TechTypeAdapter;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.models.TechType;
import ua.com.peltador.automanager.utils.LocalCredentialStore;
import ua.com.peltador.automanager.utils.UtilsDate;

public class NewTechWorkFragment extends Fragment implements View.OnClickListener, TimePickerFragment.ITimeSetListener, DatePickerFragment.IDateSet, TechTypeAdapter.ISelectTechTypeListener {
    protected Context context;
    protected View v;
    protected TextView dateTextView;
    protected TextView typeWorkTextView;
    protected TextView notifiedTextView;
    protected TextView notifyEnabledTextView;
    protected Button dateButton, timeButton;
    protected Calendar calendar;
    protected Long date, odometerTotal;
    protected EditText standardKMEditText;
    protected EditText kmEditText;
    protected EditText sumEditText;
    protected FloatingActionButton saveAndCloseButton;
    /**
     * Static, so one reference is shared by every instance; each onCreateView reassigns it.
     */
    static SharedPreferences prefs = null;
    LocalCredentialStore localCredentialStore;
    /**
     * Null until onSelected runs, and saveTechRecord refuses to save while it is null.
     */
    private TechType currentTechType;
    private SwitchCompat notifyEnabledSwitchCompat;
    /**
     * Starts as false and follows the switch only through its change listener.
     */
    private boolean notifyEnabled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_new_tech, container, false);
        context = container.getContext();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), getClass().getName(), null);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        localCredentialStore = new LocalCredentialStore(prefs);
        // Must run after localCredentialStore is created, because the fallback branch reads from
        // it.
        getOdometerTotal();
        // The calendar starts at the current moment. The pickers then change only the fields they
        // set, so seconds and milliseconds stay from this instant.
        calendar = Calendar.getInstance();
        date = calendar.getTimeInMillis();
        dateTextView = (TextView) v.findViewById(R.id.dateTechTextView);
        typeWorkTextView = (TextView) v.findViewById(R.id.techTypeTextView);
        kmEditText = (EditText) v.findViewById(R.id.kmEditText);
        sumEditText = (EditText) v.findViewById(R.id.sumEditText);

        saveAndCloseButton = (FloatingActionButton) v.findViewById(R.id.saveAndCloseButton);
        standardKMEditText = (EditText) v.findViewById(R.id.standardKMEditText);

        notifyEnabledSwitchCompat = (SwitchCompat) v.findViewById(R.id.notifyEnabledSwitch);
        notifyEnabledSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyEnabled = isChecked;
            }
        });

        // Tapping the type label, not a button, opens the selection dialog.
        typeWorkTextView.setOnClickListener(this);
        dateButton = (Button) v.findViewById(R.id.dateButton);
        timeButton = (Button) v.findViewById(R.id.timeButton);
        dateButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        updateDateTextView();

        saveAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTechRecord(v);
            }
        });
        return v;
    }

    private void getOdometerTotal() {
        // Descending order puts the largest total_counter first. With readings 12000 and 15500 the
        // total is 15500; with no fuel rows, the start value from preferences is used.
        List<Fuel> fuels = Fuel.findWithQuery(Fuel.class, "SELECT * FROM Fuel ORDER BY total_counter DESC", null);
        if (fuels.size() > 0) {
            Fuel fuel = fuels.get(0);
            odometerTotal = fuel.getTotalCounter();
        } else {
            odometerTotal = localCredentialStore.getOdometrStartCalc();
        }
    }

    private void updateDateTextView() {
        dateTextView.setText(UtilsDate.getDateInFormat(calendar.getTimeInMillis(), context));
    }

    public void updateTotalOdometer(String string) {
        Long valueTotal = Long.valueOf(string);
    }

    public void saveTechRecord(View v) {
        if (checkFields()) {
            Tech tech = createTechRecord();
            tech.setDate(calendar.getTimeInMillis());
            Long valueTotalKmLong = Long.valueOf(kmEditText.getText().toString());

            Double valueSum = Double.valueOf(sumEditText.getText().toString());
            tech.setTechType(currentTechType);
            // checkFields looks only at the label text. This check makes sure a type was actually
            // delivered through onSelected before anything is stored.
            if (tech.getTechType() == null) {
                showInfo(v);
            } else {
                tech.setSum(valueSum);
                tech.setTotalCounter(valueTotalKmLong);
                tech.setNotifyEnable(notifyEnabled);
                // Each new record starts as not yet notified, whatever the switch says; the switch
                // only sets whether notifications are enabled.
                tech.setNotified(false);
                tech.save();
                ((MainActivity) context).getSupportFragmentManager().popBackStack();
            }
        } else {
            showInfo(v);
        }
    }

    /**
     * The only place the record object is created, so a subclass can override it to supply its own
     * Tech before the fields are filled in.
     */
    protected Tech createTechRecord() {
        return new Tech();
    }

    private void showInfo(View v) {
        Snackbar.make(v, getResources().getString(R.string.match_all_fields), Snackbar.LENGTH_SHORT).show();
    }

    private boolean checkFields() {
        // True only when the date, type label, odometer and sum texts are all non-empty. The
        // standard-km field is not checked.
        return !(dateTextView.getText().toString().equals("") ||
                typeWorkTextView.getText().toString().equals("") ||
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
            case R.id.techTypeTextView:
                openDialogForResult(this);
                break;
        }
    }

    private void openDialogForResult(TechTypeAdapter.ISelectTechTypeListener newTechWorkFragment) {
        SelectWorkTypeDialogFragment selectWorkTypeDialogFragment = new SelectWorkTypeDialogFragment();
        // setListener also makes this fragment the dialog's target, which is how the dialog finds
        // its listener again when its view is built.
        selectWorkTypeDialogFragment.setListener(this);
        selectWorkTypeDialogFragment.setContext(context);
        selectWorkTypeDialogFragment.show(getFragmentManager(), SelectWorkTypeDialogFragment.class.getName());
    }

    @Override
    public void onTimeSet(int hourOfDay, int minutes) {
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

    @Override
    public void onSelected(TechType techType) {
        // Keeps the pick for saving and copies its name and standard km into the form.
        currentTechType = techType;
        updateTechType();
    }

    /**
     * Reads currentTechType without a null check, so it is called only after onSelected has set
     * it.
     */
    private void updateTechType() {
        typeWorkTextView.setText(currentTechType.getName());
        standardKMEditText.setText(String.valueOf(currentTechType.getStandardKM()));
    }
}
