/*
 * Receives, on the UI thread after FacebookParser finishes, the collected score entries and the
 * list of the user's own and friends' IDs.
 */
package ru.weltarix.slots.Resident.model;

import java.util.ArrayList;

import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValuesStore;

public interface OnNotifyUpdateFacebook {
	
	public void setOnNotifyUpdateFacebook(ArrayList <FacebookValuesStore> arrValues, ArrayList<String> friendID);

}
