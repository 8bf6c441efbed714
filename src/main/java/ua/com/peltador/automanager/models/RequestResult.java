/*
 * The two outcomes a Response can carry; Response starts at ERROR.
 */
package ua.com.peltador.automanager.models;

public enum RequestResult {

    SUCCESS,
    ERROR

}
