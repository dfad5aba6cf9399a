/*
 * Contract for objects that can reload their data when asked.
 */
package app.home;

public interface Refreshable {
    void refreshData();
}
