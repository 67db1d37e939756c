/*
 * Holds an ObjectStore that survives configuration changes, and when the ViewModel is cleared
 * passes each stored value to FormHelper.check and then empties the store.
 */
package app.viewmodel;

import helper.FormHelper;

import androidx.lifecycle.ViewModel;

import collection.ObjectStore;

public final class StoreViewModel extends ViewModel {

	public static final StoreViewModelFactory FACTORY = new StoreViewModelFactory();

	public final ObjectStore entries = new ObjectStore();

	@Override
	public final void onCleared() {
		ObjectStore store = this.entries;
		int size = store.size;
		Object[] values = store.values;
		for (int index = 0; index < size; index++) {
			FormHelper.check(values[index]);
			// Only the first size slots are visited, and each one is nulled so the store no longer
			// holds the value.
			values[index] = null;
		}
		store.size = 0;
	}
}
