/*
 * A handler for a scanned contact card. Its one button opens the system insert-contact screen
 * prefilled from the parsed fields. Names, phones, emails and addresses each contribute only their
 * first entry through first; organisation, title and note are passed unchanged, null included.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;

/** 名片：添加到通讯录。 */
public final class AddressBookResultHandler extends ResultHandler {

	public AddressBookResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_add_contact);
	}

	@Override
	public void handleButtonPress(int index) {
		AddressBookParsedResult contact = (AddressBookParsedResult) getResult();
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		// The Insert extras hold one value each, so only the first entry of each array is used.
		// The index is ignored because there is a single button.
		intent.putExtra(ContactsContract.Intents.Insert.NAME, first(contact.getNames()));
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, first(contact.getPhoneNumbers()));
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, first(contact.getEmails()));
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL, first(contact.getAddresses()));
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getOrg());
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle());
		intent.putExtra(ContactsContract.Intents.Insert.NOTES, contact.getNote());
		launchIntent(intent);
	}

	private static String first(String[] values) {
		// Both null and an empty array give null, so that extra is put as null.
		return values == null || values.length == 0 ? null : values[0];
	}
}
