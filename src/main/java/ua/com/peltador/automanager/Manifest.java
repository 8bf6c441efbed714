package ua.com.peltador.automanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name constants; the value is the package name plus the permission suffix.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="ua.com.peltador.automanager.permission.C2D_MESSAGE";
  }
}
