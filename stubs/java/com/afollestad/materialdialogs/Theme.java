package com.afollestad.materialdialogs;

/**
 * Stand-in for Material Dialogs' theme choice (com.afollestad.materialdialogs), because the served
 * versions need the old support library, which no registry serves. LIGHT shows the dialog with
 * the platform's light alert-dialog theme.
 */
public enum Theme {
    LIGHT(android.R.style.Theme_Material_Light_Dialog_Alert);

    final int style;

    Theme(int style) {
        this.style = style;
    }
}
