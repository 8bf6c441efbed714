/*
 * Application class built on SugarApp; obtainDatabase publicly returns what getDatabase gives.
 */
package ua.com.peltador.automanager;

import com.orm.Database;
import com.orm.SugarApp;

public class AutoManagerApp extends SugarApp {
    public Database obtainDatabase() {
        return getDatabase();
    }
}
