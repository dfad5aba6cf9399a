/*
 * Three constant menu identifiers, 2131623936 through 2131623938, each one greater than the last.
 */
package com.bridalia.youfan;

public final class R$menu {
    public static final int delete_message = 2131623936;
    public static final int menu_picker = 2131623937;
    public static final int menu_preview = 2131623938;

    public R$menu() {
    }
}
