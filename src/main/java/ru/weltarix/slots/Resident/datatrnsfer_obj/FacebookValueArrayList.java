/*
 * Wraps one list of FacebookValuesStore entries; getValuesStores returns that same list, which the
 * parsers fill page by page and pass to listeners.
 */
package ru.weltarix.slots.Resident.datatrnsfer_obj;

import java.util.ArrayList;

public class FacebookValueArrayList {
	ArrayList <FacebookValuesStore> valuesStores = new ArrayList<FacebookValuesStore>();

	public ArrayList<FacebookValuesStore> getValuesStores() {
		return valuesStores;
	}

	public void addValuesStore(FacebookValuesStore valuesStore) {
		valuesStores.add(valuesStore);
	}
	
	

}
