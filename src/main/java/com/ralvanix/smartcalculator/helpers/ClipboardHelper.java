package com.ralvanix.smartcalculator.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Copies text to the system clipboard and says so in a toast.
 */
public class ClipboardHelper {

	Context context;

	public ClipboardHelper(Context context) {
		this.context = context;
	}

	public void copyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
		Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
	}

}
