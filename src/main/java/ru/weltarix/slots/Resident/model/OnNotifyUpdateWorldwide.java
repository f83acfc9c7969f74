/*
 * Receives, once WorldWideScoreParser finishes, every score entry it collected from the feed
 * pages.
 */
package ru.weltarix.slots.Resident.model;

import java.util.ArrayList;

import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValuesStore;

public interface OnNotifyUpdateWorldwide {
	
	public void setOnNotifyUpdateWorldwide(ArrayList <FacebookValuesStore> arrValues);

}
