/*
 * Edits an existing Fuel record by reusing NewFuelFragment's screen: the parent inflates the
 * layout, then this class re-finds the fields, fills them from the record and points the date and
 * time buttons at itself. The record arrives as a Serializable in the arguments under
 * Constants.FUEL and must be present before onCreateView runs. The inherited calendar starts at
 * the record's stored date and is what gets saved. Saving validates the inputs, writes them into
 * that same record, persists it and pops the back stack, returning to the previous screen.
 */
package ua.com.peltador.automanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.utils.Constants;
import ua.com.peltador.automanager.utils.LocalCredentialStore;
import ua.com.peltador.automanager.utils.UtilsDate;

public class EditFuelFragment extends NewFuelFragment {

    Context context;
    TextView dateTextView;
    EditText litresEditText;
    EditText kmEditText;
    EditText sumEditText;
    FloatingActionButton saveAndCloseButton;
    Fuel currentFuel;

    LocalCredentialStore localCredentialStore;
    static SharedPreferences prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without arguments currentFuel stays null and onCreateView fails when reading its
            // date.
            currentFuel = (Fuel) bundle.getSerializable(Constants.FUEL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the view first; the fields below are then re-bound and overwritten
        // with the record's values.
        v = super.onCreateView(inflater, container, savedInstanceState);
        // The container must be non-null here, as its context is read directly.
        context = container.getContext();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(this.getActivity(), this.getClass().getName(), null);

        // Seeding the calendar from the record means saving without touching date or time keeps
        // the original timestamp.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentFuel.getDate());
        // Stored in a static field, so every instance shares the last preferences obtained.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        localCredentialStore = new LocalCredentialStore(prefs);

        dateTextView = (TextView) v.findViewById(R.id.dateFuelTextView);
        litresEditText = (EditText) v.findViewById(R.id.fuelOrderedEditText);
        kmEditText = (EditText) v.findViewById(R.id.kmEditText);
        sumEditText = (EditText) v.findViewById(R.id.sumEditText);
        saveAndCloseButton = (FloatingActionButton) v.findViewById(R.id.saveAndCloseButton);

        dateTextView = (TextView) v.findViewById(R.id.dateFuelTextView);
        dateButton = (Button) v.findViewById(R.id.dateButton);
        timeButton = (Button) v.findViewById(R.id.timeButton);

        dateButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);

        // Shows the record's stored date; the override below reads currentFuel, not the calendar.
        updateDateTextView();

        litresEditText.setText(String.valueOf(currentFuel.getLitres()));
        sumEditText.setText(String.valueOf(currentFuel.getSum()));
        kmEditText.setText(String.valueOf(currentFuel.getTotalCounter()));


        saveAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFuelRecord(view);
            }
        });

        return v;
    }

    /**
     * Overrides the parent's version to format the edited record's saved date with the current
     * context.
     */
    protected void updateDateTextView() {
        dateTextView.setText(UtilsDate.getDateInFormat(currentFuel.getDate(),context));
    }

    @Override
    public void saveFuelRecord(View v) {

        // checkFields only rejects empty strings; the values are parsed afterwards.
        if (checkFields()) {
            Long counter = Long.valueOf(kmEditText.getText().toString());
            Double sum = Double.valueOf(sumEditText.getText().toString());
            Double litres = Double.valueOf(litresEditText.getText().toString());

            // Unboxed comparison: litres "0" with sum "12.5" is rejected with the snackbar and
            // nothing is saved; a counter of 0 is allowed.
            if (litres != 0 && sum != 0) {
                // Takes the calendar's time, which the date and time buttons may have changed.
                currentFuel.setDate(calendar.getTimeInMillis());
                currentFuel.setSum(sum);
                currentFuel.setTotalCounter(counter);
                currentFuel.setLitres(litres);
                // Saves the same object that came in the arguments, so the existing row is updated
                // rather than a new one added.
                currentFuel.save();

                ((MainActivity) context).getSupportFragmentManager().popBackStack();

            } else {
                showInfo(v);
            }
        } else {
            showInfo(v);
        }
    }

    /**
     * The snackbar is anchored to the view passed in, the clicked save button.
     */
    private void showInfo(View v) {
        Snackbar.make(v, getResources().getString(R.string.match_all_fields), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * True only when all four fields hold at least one character; whitespace alone passes.
     */
    private boolean checkFields() {
        return !dateTextView.getText().toString().equals("")
                && !litresEditText.getText().toString().equals("")
                && !kmEditText.getText().toString().equals("")
                && !sumEditText.getText().toString().equals("");
    }
}
