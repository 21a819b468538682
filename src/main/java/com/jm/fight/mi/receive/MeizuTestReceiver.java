/*
 * Subclasses MeizuPushReceiver unchanged, inheriting all of its push handling.
 */
package com.jm.fight.mi.receive;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
