package vn.nct.data;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.vn.nct.constain.Constants;

/**
 * Keeps strings, one a record, in the record store Constants.RECORD_STORE_NAME.
 */
public class ReadWriteRecordStore {
	private RecordStore mRecordStore;

	public void openRecStore() {
		try {
			// true creates the store on first use.
			mRecordStore = RecordStore.openRecordStore(
					Constants.RECORD_STORE_NAME, true);
		} catch (RecordStoreException ex) {
			System.out.println(ex.getMessage());
		}
	}

	public void closeRecStore() {
		try {
			mRecordStore.closeRecordStore();
		} catch (RecordStoreException ex) {
			System.out.println(ex.getMessage());
		}
	}

	public void deleteRecStore() {
		try {
			RecordStore.deleteRecordStore(Constants.RECORD_STORE_NAME);
		} catch (RecordStoreException ex) {
			// nothing stored yet
			System.out.println(ex.getMessage());
		}
	}

	public void writeRecord(String str) {
		// Encoded with the platform's default encoding, the same one readRecords decodes with.
		byte[] rec = str.getBytes();
		try {
			mRecordStore.addRecord(rec, 0, rec.length);
		} catch (RecordStoreException ex) {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * The records' strings in the order they were written.
	 */
	public Vector readRecords() {
		Vector items = new Vector();
		try {
			// record ids start at 1 and grow as records are added
			for (int id = 1; id < mRecordStore.getNextRecordID(); id++) {
				byte[] rec = mRecordStore.getRecord(id);
				// A record with no data reads as "". A missing id throws, which ends the reading
				// there, keeping the strings read so far.
				items.addElement(rec == null ? "" : new String(rec));
			}
		} catch (RecordStoreException ex) {
			System.out.println(ex.getMessage());
		}
		return items;
	}
}
