package androidx.appcompat.app;

/**
 * Stand-in for androidx.appcompat.app.ActionBarDrawerToggle. HomeActivity only declares a field
 * of this type and never makes or calls one, so nothing else is needed.
 */
public class ActionBarDrawerToggle {
}
