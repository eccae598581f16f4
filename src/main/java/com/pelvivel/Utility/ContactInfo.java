/*
 * Reads a picked contact's display name and phone number from the contacts provider, using the
 * data URI in the Intent returned by a contact picker. The returned array holds the name at index
 * 0 and the number at index 1, and either stays null when it is not found.
 */
package com.pelvivel.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;

public class ContactInfo {

	public static String[] getContactInfo(Context context, Intent intent) {
		String[] contact_info = new String[2];
		ContentResolver cr = context.getContentResolver();
		Cursor cur = null;
		try {
			cur = cr.query(intent.getData(),
					null, null, null, null);
			// If several rows came back, later rows overwrite earlier values.
			while (cur.moveToNext()) {
				String name = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				contact_info[0] = name;
				String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
				// HAS_PHONE_NUMBER is read as text and parsed. A value of 0 shows a toast and
				// leaves slot 1 null.
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
					// Only the first phone row is used, so a contact with several numbers yields
					// just one of them.
					pCur.moveToFirst();
					String phoneNo = pCur.getString(pCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					contact_info[1] = phoneNo;
					pCur.close();
				} else {
					Toast.makeText(context,
							"No contact", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (Exception e) {
		} finally {
			// Any exception ends the work early, and the slots filled so far are still returned.
			if (cur != null) {
				cur.close();
			}
		}

		return contact_info;
	}

}
