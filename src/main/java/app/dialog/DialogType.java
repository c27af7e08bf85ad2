/*
 * Names the dialog kinds: OK, OK/Cancel, yes/no, list and calendar.
 */
package app.dialog;

public enum DialogType {
    TYPE_OK,
    TYPE_OK_CANCEL,
    TYPE_YES_NO,
    TYPE_LIST,
    TYPE_CALENDAR,
}
