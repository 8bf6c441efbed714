/*
 * Wraps SharedPreferences to store, read and clear one Long odometer start value under a single
 * key; writes use commit, so they run synchronously.
 */
package ua.com.peltador.automanager.utils;

import android.content.SharedPreferences;

public class LocalCredentialStore {

    private SharedPreferences prefs;

    /**
     * Public and non-final, so reassigning it changes the key all three methods use on this
     * instance.
     */
    public String ODOMETR_START_CALC = "ODOMETR_START_CALC";

    public LocalCredentialStore(final SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    public void clear(){
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.remove(ODOMETR_START_CALC);
        prefsPrivateEditor.commit();
    }

    /**
     * A null argument throws on unboxing into putLong.
     */
    public void saveOdometrStartCalc(final Long odometr_start_calc){
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putLong(ODOMETR_START_CALC, odometr_start_calc);
        prefsPrivateEditor.commit();
    }

    public Long getOdometrStartCalc() {
        // Reads 0 when nothing was saved or after clear.
        return prefs.getLong(ODOMETR_START_CALC, 0);
    }
}
