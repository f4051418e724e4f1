/*
 * Abstract BroadcastReceiver adding no members; subclasses must still implement onReceive.
 */
package com.norvarix.palm.message.broadreceiver;

import android.content.BroadcastReceiver;

public abstract class BaseBroadCastReceiver extends BroadcastReceiver {
	
}
