/*
 * Shared request code and string keys named for the tech type, fuel and tech models.
 */
package ua.com.peltador.automanager.utils;

public class Constants {
    public static final int TECH_TYPE_REQUEST_CODE = 1;

    public static final String TECH_TYPE = "TECH_TYPE";
    public static final String FUEL = "FUEL";
    public static final String TECH = "TECH";
}
