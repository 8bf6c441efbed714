/*
 * Shows a date picker dialog that opens at today's date and passes the chosen year, zero-based
 * month and day to a listener fragment. The listener is also stored as the dialog's target
 * fragment, so it can be recovered when the dialog is rebuilt after the screen is recreated.
 */
package ua.com.peltador.automanager.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    IDateSet listener;

    public void setListener(IDateSet listener) {
        this.listener = listener;
        // Passing a listener that is not a Fragment fails here with a ClassCastException.
        setTargetFragment((Fragment) listener, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is read again from the target because this field is not restored after
        // recreation, while the target fragment is.
        listener = (IDateSet) getTargetFragment();
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        listener.onDateSet(year, monthOfYear, dayOfMonth);
    }

    public interface IDateSet {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }
}
