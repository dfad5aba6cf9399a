/*
 * Three constant raw identifiers, 2131034112 through 2131034114, rising by one in declaration
 * order.
 */
package com.bridalia.youfan;

public final class R$raw {
    public static final int data = 2131034112;
    public static final int nine_rect = 2131034113;
    public static final int umeng_push_notification_default_sound = 2131034114;

    public R$raw() {
    }
}
